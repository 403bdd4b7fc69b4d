/*
 * Runs a print job and shows its progress, success, or error through a ProcessPrintView.
 * newInstance stores the command as a params string plus a type code, and optionally a throwable,
 * in the arguments; the result listener goes into a field. onViewCreated wires the hide and error
 * handlers. For a printer whose address is "USB", it waits for a USB permission result before
 * printing; any other address starts right away. onPrintProceed rebuilds the command from the
 * arguments and picks the queue presenter when there is none, or the single-command presenter
 * otherwise. The presenter then drives the screen through the PrinterProcessView methods. On
 * teardown the fragment posts PRINTING_COMPLETE and detaches the presenter.
 */
package com.solrelor.register.ui.pages.print;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandFactory;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.print.views.PrintAutoPayoutView;
import com.solrelor.register.ui.pages.print.views.PrintErrorView;
import com.solrelor.register.ui.pages.print.views.PrintSuccessView;
import com.solrelor.register.ui.pages.print.views.ProcessPrintView;
import com.solrelor.register.ui.presenters.print.BaseProcessPrintingPresenter;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.print.ProcessPrintingPresenter;
import com.solrelor.register.ui.presenters.print.ProcessPrintingQueuePresenter;
import com.solrelor.register.ui.viewimpl.print.PrinterProcessView;
import com.solrelor.register.utils.usb.AppUsbManager;
import com.solrelor.register.utils.usb.AtolUsbPermissionData;
import com.solrelor.register.utils.usb.UsbPermissionData;
import com.solrelor.register.utils.usb.UsbPermissionListener;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProcessFragment extends BaseFragment implements PrinterProcessView {

    /**
     * Bundle key for the optional Throwable passed to the single-command presenter.
     */
    private static final String ARG_THROWABLE = "ARG_THROWABLE";

    /**
     * Both callbacks carry the command together with whether printing came from the queue, so the
     * receiver can tell the two modes apart.
     */
    public interface OnPrinterResultListener {
        void onSuccessProcess(PrinterCommand printerCommand, boolean printingFromQueue);
        void onCancelProcess(PrinterCommand printerCommand, boolean printingFromQueue);
    }

    @BindView(R.id.view_process)
    ProcessPrintView viewProcess;

    /**
     * Assigned only in onPrintProceed, so it stays null while a USB permission request is pending
     * and after a device-not-found result.
     */
    private BaseProcessPrintingPresenter printingPresenter;
    private PrintingCommandPresenter printingCommandPresenter;
    private OnPrinterResultListener onPrinterResultListener;

    private DialogSelectTaxation dialogSelectTaxation;

    private PrintErrorView.OnErrorClickListener errorClickListener;

    /**
     * Created only for USB printers. It is destroyed and nulled when the permission result
     * arrives, or in onDestroyView if that happens first.
     */
    private AppUsbManager mAppUsbManager;
    private UsbPermissionData mUsbPermissionData;
    

    /**
     * Passing a null printerCommand selects queue mode, because then no command arguments are
     * written and onPrintProceed finds no command.
     */
    public static ProcessFragment newInstance(
            PrinterCommand printerCommand,
            Throwable throwable,
            OnPrinterResultListener onPrinterResultListener) {

        ProcessFragment processFragment = new ProcessFragment();
        Bundle bundle = new Bundle();
        if (printerCommand != null) {
            // The command is stored as a params string plus a type code, so PrinterCommandFactory
            // can rebuild an equivalent command from the Bundle.
            bundle.putString("ARG_PRINT_COMMAND_PARAMS", printerCommand.getOperationParamsAsString());
            bundle.putInt("ARG_PRINT_COMMAND_TYPE", printerCommand.getPrintCommandType().getCode());
        }
        if (throwable!=null) {
            bundle.putSerializable(ARG_THROWABLE, throwable);
        }
        processFragment.setArguments(bundle);
        processFragment.onPrinterResultListener = onPrinterResultListener;
        return processFragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragmnet_print_setup;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells the presenter printing was hidden before leaving the screen.
        viewProcess.setProgressOnHideClickListener(() -> {
            printingPresenter.onHidePrinting();
            onParentHome();
        });

        errorClickListener = initErrorClickListener();
        viewProcess.setOnErrorClickListener(errorClickListener);

        // Printing starts only after a permission callback for USB, or at once for any other
        // address.
        if (PrinterStorage.getInstance().getAddress().equals("USB")) {
            mAppUsbManager = new AppUsbManager(getContext().getApplicationContext());
            AtolUsbPermissionData permissionData = new AtolUsbPermissionData("АТОЛ", getUsbPermissionListener());
            mUsbPermissionData = permissionData;
            mAppUsbManager.checkUsbPermission(permissionData);
        } else {
            onPrintProceed();
        }

    }

    private void onPrintProceed() {
        Throwable throwable = null;
        PrinterCommand printerCommand = null;
        Bundle bundle = getArguments();

        if (bundle != null) {
            // When the factory builds no command from the arguments, the queue presenter is chosen
            // below.
            printerCommand = PrinterCommandFactory.getPrinterCommandFromArgs(bundle);
            throwable = (Throwable)bundle.getSerializable(ARG_THROWABLE);
        }

        printingCommandPresenter = new PrintingCommandPresenter();

        // Example: newInstance(null, null, l) gives the queue presenter, while a non-null command
        // gives ProcessPrintingPresenter, which also receives the stored throwable (possibly
        // null).
        printingPresenter = (printerCommand == null)
                ? new ProcessPrintingQueuePresenter(printingCommandPresenter, onPrinterResultListener)
                : new ProcessPrintingPresenter(printingCommandPresenter, printerCommand, throwable, onPrinterResultListener);
        printingPresenter.onFirstViewAttached(this);
    }

    @Override
    public void onDestroyView() {
        // Posted on every view teardown, whatever the outcome, before the USB manager and the
        // presenter are released.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.PRINTING_COMPLETE));
        if (mAppUsbManager != null) {
            mAppUsbManager.destroy();
            mAppUsbManager = null;
        }
        if (printingPresenter != null) {
            printingPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void skipOrCancelButton(int textResId) {
        viewProcess.setErrorCancelButtonText(textResId);
    }

    // ------------------ PrinterProcessView implementation -------------------

    @Override
    public void closeScreen() {
        onParentHome();
    }

    @Override
    public void changeStatus(MessageItem status) {
        AppLogger.log("changeStatus "+status);
        viewProcess.showProgress(status);
    }

    @Override
    public void showAutoPayoutDialog(BigDecimal cash) {
        AppLogger.log("showAutoPayoutDialog");
        // Continue performs the payout and then starts printing, skip records no payout and then
        // starts printing, and cancel ends the process without printing.
        viewProcess.showAutoPayout(cash.doubleValue(),new PrintAutoPayoutView.OnAutoPayoutClickListener() {
            @Override
            public void onContinue(DrawerOperationData drawerOperationData) {
                printingPresenter.doPayout(drawerOperationData);
                printingPresenter.onStartPrinting();
            }

            @Override
            public void onSkip() {
                printingPresenter.notDoPayout();
                printingPresenter.onStartPrinting();
            }

            @Override
            public void onCancel() {
                printingPresenter.cancelProcess();
            }
        });
    }

    @Override
    public void showSelectTaxationDialog(DialogSelectTaxation.TaxationDialogListener listener,
                                         List<String> values) {
        dialogSelectTaxation = DialogSelectTaxation.newInstance(values, listener);
        dialogSelectTaxation.show(getChildFragmentManager(), DialogSelectTaxation.TAG);
    }

    @Override
    public void taxationUnselected() {
        if (dialogSelectTaxation != null && dialogSelectTaxation.isVisible()) {
            dialogSelectTaxation.dismiss();
            dialogSelectTaxation = null;
        }
        showError(null, new MessageItem(Util.getString(R.string.taxation_unselected_error),
                new TaxationUnselectedException()));
    }

    @Override
    public void taxationUnknownError() {
        // Uses the same exception type as the unselected case, but with the unknown-error message.
        showError(null, new MessageItem(Util.getString(R.string.taxation_unknown_error),
                new TaxationUnselectedException()));
    }

    @Override
    public void showSuccess(MessageItem status, String result, PrintSuccessView.OnSuccessClickListener clickListener) {
        viewProcess.showSuccess(status, result, clickListener);
    }

    @Override
    public void showAlreadyExistsError(MessageItem messageItem) {
        // Disables repeat and relabels the cancel button, so the user can only close the screen.
        viewProcess.showError(messageItem);
        viewProcess.setErrorRepeatEnable(false);
        viewProcess.setErrorCancelButtonText(R.string.print_error_button_ready);
    }

    @Override
    public void showBreakPaperError(MessageItem messageItem, boolean resumePrintingAvailable) {
        viewProcess.showError(messageItem);
        viewProcess.setErrorRepeatEnable(true);
        if (resumePrintingAvailable) {
            viewProcess.setErrorRepeatButtonText(R.string.print_error_button_continue);
        }
    }

    @Override
    public void showError(MessageItem messageItem) {
        // Enables repeat without touching either button label, so labels set by an earlier error
        // call remain.
        viewProcess.showError(messageItem);
        viewProcess.setErrorRepeatEnable(true);
    }

    @Override
    public void showProgressBar() {
        // Shown as a status line through changeStatus with the please-wait text.
        changeStatus(new MessageItem(Util.getString(R.string.please_wait)));
    }

    @Override
    public void hideProgressBar() {
    }

    private PrintErrorView.OnErrorClickListener initErrorClickListener() {
        return new PrintErrorView.OnErrorClickListener() {
            @Override
            public void onRepeat() {
                // Disables repeat before restarting, so a second tap cannot start another run
                // until an error enables it again.
                viewProcess.setErrorRepeatEnable(false);
                printingPresenter.onStartPrinting();
            }

            @Override
            public void onCancel() {
                printingPresenter.cancelProcess();
            }
        };
    }

    private UsbPermissionListener getUsbPermissionListener() {
        return new UsbPermissionListener() {
            @Override
            public void onUsbPermissionsGranted() {
                // A grant and a denial both continue to printing; the manager is released only
                // after onPrintProceed returns.
                onPrintProceed();
                mAppUsbManager.destroy();
                mAppUsbManager = null;
            }

            @Override
            public void onUsbPermissionsDenied() {
                onPrintProceed();
                mAppUsbManager.destroy();
                mAppUsbManager = null;
            }

            @Override
            public void onUsbDeviceNotFound() {
                // No presenter is created in this case. The error is posted 100 ms later on the
                // calling thread's looper.
                mAppUsbManager.destroy();
                mAppUsbManager = null;
                new Handler().postDelayed(() -> showError(null, new MessageItem(R.string.error_usb_device_not_found)),100);

            }
        };
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }


}
