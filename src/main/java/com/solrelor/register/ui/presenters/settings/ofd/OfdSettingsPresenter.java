/*
 * Reads and changes OFD settings on the local printer through a shared PrintingCommandPresenter
 * and shows the results on an OfdSettingsListener view. Both commands go to the local printer, and
 * when one completes the view is refilled from OfdSettings.getFromPreference, not from the command
 * itself. onResume and onPause attach and detach only this presenter, while detachView also
 * detaches the PrintingCommandPresenter, which onFirstViewAttached attached with the same view.
 */
package com.solrelor.register.ui.presenters.settings.ofd;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.OfdSettingsListener;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandChangeOfdSettings;
import com.solrelor.register.drivers.commands.PrinterCommandLoadOfdSettings;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.privevex.common.ui.presenter.BasePresenter;

public class OfdSettingsPresenter extends BasePresenter<OfdSettingsListener> {
    private final PrintingCommandPresenter printingCommandPresenter;

    public OfdSettingsPresenter(PrintingCommandPresenter printingCommandPresenter) {
        this.printingCommandPresenter = printingCommandPresenter;
    }

    public void onFirstViewAttached(OfdSettingsListener view) {
        attachView(view);
        // The command presenter gets the same view, so printer progress and states can reach it
        // too.
        printingCommandPresenter.onFirstAttached(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        printingCommandPresenter.detachView();
    }

    public void onResume(OfdSettingsListener view) {
        attachView(view);
        // Redraws from preferences on resume, so values saved while the screen was paused are
        // shown.
        updateFromPreference();

    }

    public void onPause() {
        // Calls the base detachView directly, not the override, so the PrintingCommandPresenter
        // keeps its view while paused.
        super.detachView();
    }

    public void updateFromPreference() {
        if (baseView != null) {
            OfdSettings fromPreference = OfdSettings.getFromPreference();
            baseView.showOfdSettings(fromPreference);
        }
    }

    public void loadOfdSettings() {
        PrinterCommandLoadOfdSettings command = PrinterFabric.getLocalCommandFactory().loadOfdSettings();
        // Every callback checks baseView, so a result that arrives while paused changes nothing on
        // screen until onResume redraws from preferences.
        printingCommandPresenter.sendLocalPrinterCommand(command, new PrinterSubscriber() {
            @Override
            public void onSubscribe(PrinterCommand command, int maxId) {
                showProgress();
            }

            @Override
            public void onError(PrinterCommand<?> printerCommand, Throwable e) {
                PrintingState errorState = printerCommand.getErrorState(e);
                showError(errorState);
                hideProgress();
            }

            @Override
            public void onComplete(PrinterCommand<?> printerCommand) {
                // The view is refilled before the success state is shown, so the message appears
                // over current values.
                updateFromPreference();
                PrintingState successState = printerCommand.getSuccessState();
                showSuccess(successState);
                hideProgress();
            }

            @Override
            public void onNext(PrinterCommand<?> printerCommand, PrintingState state) {}
        });
    }

    /**
     * checkAddress is not part of the printer command; it is stored only after the printer accepts
     * the new settings, so a failed change leaves the stored address as it was.
     */
    public void changeOfdSettings(OfdSettings ofdSettings, String checkAddress) {
        PrinterCommandChangeOfdSettings command = PrinterFabric.getLocalCommandFactory()
            .changeOfdSettings(ofdSettings);
        printingCommandPresenter.sendLocalPrinterCommand(command, new PrinterSubscriber() {
            @Override
            public void onSubscribe(PrinterCommand<?> command, int maxId) {
                showProgress();
            }

            @Override
            public void onError(PrinterCommand printerCommand, Throwable e) {
                PrintingState errorState = printerCommand.getErrorState(e);
                showError(errorState);
                hideProgress();
            }

            @Override
            public void onComplete(PrinterCommand printerCommand) {
                // Saving before updateFromPreference means the redraw below already sees the new
                // address if the view reads it.
                PrinterStorage.getInstance().saveOfdCheckAddress(checkAddress);
                updateFromPreference();
                PrintingState successState = printerCommand.getSuccessState();
                showSuccess(successState);
                hideProgress();
            }

            @Override
            public void onNext(PrinterCommand<?> printerCommand, PrintingState state) {}
        });
    }

    @Override
    protected void showProgress() {
        if (baseView != null) {
            baseView.showProgressBar();
        }
    }

    @Override
    protected void hideProgress() {
        if (baseView != null) {
            baseView.hideProgressBar();
        }
    }

    /**
     * Takes a PrintingState, unlike the base error display, so a command's error state goes
     * straight to the view.
     */
    protected void showError(PrintingState printingState) {
        if (baseView != null) {
            baseView.showError(printingState);
        }
    }

    protected void showSuccess(PrintingState printingState) {
        if (baseView != null) {
            baseView.showSuccess(printingState);
        }
    }
}
