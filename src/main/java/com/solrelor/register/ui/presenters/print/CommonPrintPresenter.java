/*
 * Prepares one printer command before handing it to the printing-process screen, then turns the
 * process result into a finish of this screen. On first attach, a Bluetooth printer first needs
 * permission; init then routes by command type and device model. Depending on the route, it shows
 * a screen to search for a Bluetooth device, fill in ATOL settings, enter a fiscal account, enter
 * correction data, or enter a cash drawer amount. Each of those screens calls back into a listener
 * method here, which writes the data into the same command object and calls goToPrintingProcess.
 * The process screen reports back through onCancelProcess or onSuccessProcess, which may first
 * show a payment-success screen.
 */
package com.solrelor.register.ui.presenters.print;

import android.text.TextUtils;

import com.atol.drivers.fptr.settings.DeviceSettings;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandConnection;
import com.solrelor.register.drivers.commands.PrinterCommandCorrection;
import com.solrelor.register.drivers.commands.PrinterCommandCorrection12;
import com.solrelor.register.drivers.commands.PrinterCommandInsertion;
import com.solrelor.register.drivers.commands.PrinterCommandReceipt;
import com.solrelor.register.drivers.commands.PrinterCommandWithdrawal;
import com.solrelor.register.drivers.correction.Correction12Data;
import com.solrelor.register.drivers.correction.CorrectionData;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.ibox.IboxSettings;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.drivers.obnolor.driver.ObnolorSettings;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.pages.bill.payment.OnSuccessClickListener;
import com.solrelor.register.ui.pages.print.Correction12DataFragment;
import com.solrelor.register.ui.pages.print.CorrectionDataFragment;
import com.solrelor.register.ui.pages.print.FiscalAccountListener;
import com.solrelor.register.ui.pages.print.OnCancelSettingsListener;
import com.solrelor.register.ui.pages.print.ProcessFragment;
import com.solrelor.register.ui.pages.print.simple.SimpleBluetoothSearchFragment;
import com.solrelor.register.ui.pages.reports.DrawerOperationFragment;
import com.solrelor.register.ui.viewimpl.print.CommonPrintView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

public class CommonPrintPresenter extends BasePresenter<CommonPrintView> implements
        SimpleBluetoothSearchFragment.OnSimpleBluetoothDeviceListener,
        OnCancelSettingsListener,
        CorrectionDataFragment.CorrectionDataListener,
        Correction12DataFragment.Correction12DataListener,
        DrawerOperationFragment.DrawerOperationDataListener,
        ProcessFragment.OnPrinterResultListener {

    /**
     * Fixed for the presenter's life but changed in place by the setters the listener callbacks
     * call.
     */
    private final PrinterCommand printerCommand;
    /**
     * A non-null value means an earlier attempt failed, so init skips data collection and goes
     * straight to the printing process.
     */
    private final Throwable throwable;

    private PrintingCommandPresenter printingCommandPresenter;

    public CommonPrintPresenter(PrinterCommand printerCommand, Throwable throwable) {
        this.printerCommand = printerCommand;
        this.throwable = throwable;
        this.printingCommandPresenter = new PrintingCommandPresenter();
    }

    public void onFirstViewAttached(CommonPrintView view) {
        // The view is attached before isBluetoothPrinter and init run, because both paths use
        // baseView.
        super.attachView(view);
        printingCommandPresenter.onFirstAttached(view);

        if (isBluetoothPrinter()) {
            baseView.checkBluetoothPermission();
        } else {
            init();
        }
    }

    @Override
    public void detachView() {
        printingCommandPresenter.detachView();
        super.detachView();
    }

    /**
     * ATOL counts as Bluetooth only when its stored XML config is non-empty and its Port is
     * BLUETOOTH. An ATOL with an empty config, or with another port, falls through to the last
     * check, which is false for ATOL. SIMPLY_PRINT, OBNOLOR and QUNSUO always count as Bluetooth.
     */
    private boolean isBluetoothPrinter() {

        if (printerCommand == null) {
            return false;
        }

        DeviceModel deviceModel = printerCommand.getDeviceModel();

        if (deviceModel == null) {
            return false;
        }

        if (deviceModel == DeviceModel.ATOL) {
            String config = PrinterStorage.getInstance().getAtolConfig();
            DeviceSettings settings = new DeviceSettings();

            if (!TextUtils.isEmpty(config)) {
                settings.fromXML(config);
                if (settings.get("Port").equals("BLUETOOTH")) {
                    return true;
                }
            }
        }

        return deviceModel == DeviceModel.SIMPLY_PRINT
                || deviceModel == DeviceModel.OBNOLOR
                || deviceModel == DeviceModel.QUNSUO;
    }

    public void onPermissionsGranted() {
        init();
    }

    /**
     * Without Bluetooth permission the command cannot go on, so the screen closes as cancelled.
     */
    public void onPermissionsDenied() {
        if (baseView != null) {
            baseView.finishCancel(printerCommand);
        }
    }

    private void init() {

        // With no command there is nothing to prepare, so the user is sent to the printing queue.
        if (printerCommand == null) {
            if (baseView != null) {
                baseView.goToPrintingQueue();
            }
            return;
        }

        if (throwable != null) {
            goToPrintingProcess();
            return;
        }

        DeviceModel deviceModel = printerCommand.getDeviceModel();

        switch (printerCommand.getPrintCommandType()) {
            case CONNECTION:
                switch (deviceModel) {
                    case OBNOLOR:
                    case QUNSUO:
                    case SIMPLY_PRINT:
                        baseView.showSimpleBluetoothSearch(this, this);
                        break;

                    case ATOL:
                        // ATOL first runs a local settings command. Only when that completes is
                        // the settings screen opened with the stored config. The screen's result
                        // goes to setSettings, and this presenter handles a cancel. An error only
                        // shows a toast and opens no screen.
                        printingCommandPresenter.sendLocalPrinterCommand(
                                PrinterFabric.getLocalCommandFactory().getSettings(deviceModel),
                                new PrinterSubscriber() {
                                    @Override
                                    public void onSubscribe(PrinterCommand<?> printerCommand, int initialState) {
                                    }

                                    @Override
                                    public void onError(PrinterCommand<?> printerCommand, Throwable throwable) {
                                        Util.showToast(throwable.getMessage());
                                    }

                                    @Override
                                    public void onComplete(PrinterCommand<?> printerCommand) {
                                        if (baseView != null) {
                                            baseView.showAtolSettingsScreen(
                                                    PrinterStorage.getInstance().getAtolConfig(),
                                                    CommonPrintPresenter.this::setSettings,
                                                    CommonPrintPresenter.this
                                            );
                                        }
                                    }

                                    @Override
                                    public void onNext(PrinterCommand<?> printerCommand, PrintingState state) {
                                    }
                                });
                        break;

                    // STAR needs no settings input and connects straight away.
                    case STAR:
                        goToPrintingProcess();
                        break;
                    case REMOTE:
                        connectRemote();
                        break;
                    // Other device models get no screen here and do not start printing.
                    default:
                        break;
                }
                break;
            case CORRECTION:
                baseView.showCorrectionDataScreen(this, this);
                break;
            case CORRECTION_1_2:
                baseView.showCorrection12DataScreen(this, this);
                break;
            case INSERTION:
                baseView.showDrawerOperationScreen(DrawerOperationType.INSERTION, this, this);
                break;
            case WITHDRAWAL:
                baseView.showDrawerOperationScreen(DrawerOperationType.WITHDRAWAL, this, this);
                break;
            // Command types that need no extra input go straight to printing.
            default:
                goToPrintingProcess();
                break;
        }
    }

    /**
     * If the payment account has no usable settings, or storage asks for remote fiscalization, the
     * user enters a login and password. Otherwise the payment account's settings are used as they
     * are.
     */
    private void connectRemote() {

        IboxSettings settings = IboxSettings.fromPaymentAccount();

        if (settings.isEmpty() || PrinterStorage.getInstance().useRemoteFiscalization()) {

            baseView.showFiscalAccountFragment(new FiscalAccountListener() {
                @Override
                public void onCancel() {
                    Util.showToast(R.string.user_break_setup);
                    if (baseView != null) {
                        baseView.finishCancel(printerCommand);
                    }
                }

                @Override
                public void onSuccess(String login, String password) {
                    IboxSettings settings1 = new IboxSettings(login, password);
                    setSettings(settings1.toString());
                }
            });
        } else {

            // Only the CONNECTION branch of init reaches this method, so the command is cast to a
            // connection command.
            PrinterCommandConnection connection = (PrinterCommandConnection) printerCommand;
            connection.setSettings(settings.toString());
            goToPrintingProcess();
        }
    }

    /**
     * Public because the ATOL settings screen calls it as a method reference. It applies only to
     * connection commands; any other command is left as it is and printing is not started.
     */
    public void setSettings(String settings) {

        if (printerCommand == null) {
            return;
        }

        if (printerCommand instanceof PrinterCommandConnection) {
            PrinterCommandConnection connection = (PrinterCommandConnection) printerCommand;
            connection.setSettings(settings);
            goToPrintingProcess();
        }
    }

    @Override
    public void onCancelSettings(boolean useEmulator) {
        // Choosing the emulator clears the current printer settings before the screen closes as
        // cancelled.
        if (useEmulator) {
            PrinterFabric.removeCurrentPrinterSettings();
        }
        baseView.finishCancel(printerCommand);
    }

    @Override
    public void onSimpleBluetoothSettings(String deviceAddress, String duplicateLogin) {

        if (printerCommand == null) {
            return;
        }

        DeviceModel deviceModel = printerCommand.getDeviceModel();

        // The settings are applied only to a connection command; any other command returns without
        // going on to printing.
        if (printerCommand instanceof PrinterCommandConnection) {
            PrinterCommandConnection printerCommandConnection = (PrinterCommandConnection) printerCommand;

            // OBNOLOR gets a Bluetooth settings string built from the address; SIMPLY_PRINT and
            // QUNSUO take the raw address. Other models keep their settings but still proceed to
            // printing.
            switch (deviceModel) {
                case OBNOLOR:
                    AppLogger.log("deviceAddress = " + deviceAddress);
                    String settings = ObnolorSettings.createBluetooth(deviceAddress).toString();
                    AppLogger.log("settings = " + settings);
                    printerCommandConnection.setSettings(settings);
                    break;
                case SIMPLY_PRINT:
                case QUNSUO:
                    printerCommandConnection.setSettings(deviceAddress);
                    break;
            }
            goToPrintingProcess();
        }
    }

    @Override
    public void onCorrectionData(CorrectionData correctionData) {
        // The correction, correction 1.2 and drawer callbacks check the command's class. A
        // mismatch ends the callback without starting printing.
        if (printerCommand == null) {
            return;
        }

        if (printerCommand instanceof PrinterCommandCorrection) {
            PrinterCommandCorrection correction = (PrinterCommandCorrection) printerCommand;
            correction.setCorrectionData(correctionData);
            goToPrintingProcess();
        }
    }

    @Override
    public void onCorrection12Data(Correction12Data correction12Data) {
        if (printerCommand == null) {
            return;
        }

        if (printerCommand instanceof PrinterCommandCorrection12) {
            PrinterCommandCorrection12 correction12 = (PrinterCommandCorrection12) printerCommand;
            correction12.setCorrectionData(correction12Data);
            goToPrintingProcess();
        }
    }

    @Override
    public void onDrawerOperationData(DrawerOperationData drawerOperationData) {
        if (printerCommand == null) {
            return;
        }

        if (printerCommand instanceof PrinterCommandInsertion ||
                printerCommand instanceof PrinterCommandWithdrawal) {
            // Marks the drawer operation as still to be performed, so the process carries out the
            // insertion or withdrawal along with its data.
            printerCommand.setDoPayout(true);
            printerCommand.setDrawerOperation(drawerOperationData);
            goToPrintingProcess();
        }
    }

    private void goToPrintingProcess() {
        if (baseView == null) return;

        // This presenter is passed as the result listener, so the process screen's outcome returns
        // to onCancelProcess or onSuccessProcess.
        baseView.goToPrintingProcess(printerCommand, throwable, this);
    }

    @Override
    public void onCancelProcess(PrinterCommand printerCommand, boolean isSuccess) {

        if (printerCommand == null) return;

        // For correction commands this callback does nothing and the screen stays open.
        if (printerCommand.getPrintCommandType() == PrinterCommandType.CORRECTION
                || printerCommand.getPrintCommandType() == PrinterCommandType.CORRECTION_1_2) {
            return;
        }

        // A successful receipt first shows the payment-success screen, and the screen closes as
        // cancelled only after the user leaves it. Any other case closes at once.
        if (isSuccess && printerCommand instanceof PrinterCommandReceipt) {
            showSuccessPayment(((PrinterCommandReceipt) printerCommand).getDocument(), () -> {
                if (baseView != null) {
                    baseView.finishCancel(printerCommand);
                }
            });
        } else {
            if (baseView != null) {
                baseView.finishCancel(printerCommand);
            }
        }
    }

    @Override
    public void onSuccessProcess(PrinterCommand printerCommand, boolean isSuccess) {
        // A null command still finishes the screen, with a null result.
        if (printerCommand == null) {
            if (baseView != null) {
                baseView.finishWithResult(null);
            }
            return;
        }

        if (isSuccess && printerCommand instanceof PrinterCommandReceipt) {
            showSuccessPayment(((PrinterCommandReceipt) printerCommand).getDocument(), () -> {
                if (baseView != null) {
                    baseView.finishWithResult(printerCommand);
                }
            });
        } else {
            if (baseView != null) {
                baseView.finishWithResult(printerCommand);
            }
        }
    }

    /**
     * Chooses one of four success screens: refund or payment, each with or without the order
     * linked to the document. Example: a refund with no order opens refundSuccess. The listener
     * passed in runs when the user leaves the screen.
     */
    private void showSuccessPayment(Document document, OnSuccessClickListener listener) {
        Order order = Documents.getOrderForDocument(document);

        if (document.isRefund()) {
            if (order != null) {
                baseView.orderRefundSuccess(document, order, listener);
            } else {
                baseView.refundSuccess(document, listener);
            }
        } else {
            if (order != null) {
                baseView.orderPaymentSuccess(document, order, listener);
            } else {
                baseView.paymentSuccess(document, listener);
            }
        }
    }
}
