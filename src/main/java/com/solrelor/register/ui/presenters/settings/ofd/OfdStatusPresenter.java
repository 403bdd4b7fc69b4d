/*
 * Loads the OFD status from the local printer through a shared PrintingCommandPresenter and shows
 * it on an OfdStatusListener view. On completion the view is refilled from
 * OfdStatus.getFromPreference, not from the command. onPause detaches only this presenter, and
 * detachView also detaches the PrintingCommandPresenter that onFirstViewAttached attached with the
 * same view.
 */
package com.solrelor.register.ui.presenters.settings.ofd;

import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.OfdStatusListener;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandLoadOfdStatus;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.privevex.common.ui.presenter.BasePresenter;

public class OfdStatusPresenter extends BasePresenter<OfdStatusListener>{
    private final PrintingCommandPresenter printingCommandPresenter;

    public OfdStatusPresenter(PrintingCommandPresenter printingCommandPresenter) {
        this.printingCommandPresenter = printingCommandPresenter;
    }

    public void onFirstViewAttached(OfdStatusListener view) {
        attachView(view);
        // Gives the command presenter the same view, so printer states can be shown on it.
        printingCommandPresenter.onFirstAttached(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        printingCommandPresenter.detachView();
    }

    public void onResume(OfdStatusListener view) {
        attachView(view);
        // Attaches the view again after onPause and redraws it from the stored status.
        updateFromPreference();

    }

    public void onPause() {
        // Skips this class's detachView so the PrintingCommandPresenter stays attached while
        // paused.
        super.detachView();
    }

    public void updateFromPreference() {
        if (baseView != null) {
            OfdStatus fromPreference = OfdStatus.getFromPreference();
            baseView.showOfdStatus(fromPreference);
        }
    }

    public void loadOfdStatus() {
        PrinterCommandLoadOfdStatus command = PrinterFabric.getLocalCommandFactory().loadOfdStatus();
        // Each callback checks baseView, so a status that arrives while paused shows up only after
        // the next onResume.
        printingCommandPresenter.sendLocalPrinterCommand(command, new PrinterSubscriber() {
            @Override
            public void onError(PrinterCommand<?> printerCommand, Throwable e) {
                PrintingState errorState = printerCommand.getErrorState(e);
                showError(errorState);
                // Progress is hidden after the error is shown, so the error shows before the bar
                // goes away.
                hideProgress();
            }

            @Override
            public void onComplete(PrinterCommand<?> printerCommand) {
                // Redraws from the stored status before the success state is shown.
                updateFromPreference();
                PrintingState successState = printerCommand.getSuccessState();
                showSuccess(successState);
                hideProgress();
            }

            @Override
            public void onSubscribe(PrinterCommand command, int maxId) {
                showProgress();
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
     * Takes a PrintingState, so command error states go straight to the view.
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
