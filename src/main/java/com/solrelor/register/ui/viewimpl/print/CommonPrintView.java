/*
 * Contract for the host screen of the receipt printing flow. It opens settings and data screens
 * such as fiscal account, Bluetooth device search, ATOL settings, drawer operations and correction
 * data, and it shows payment or refund success. Each sub-screen method takes a listener for its
 * result and usually an OnCancelSettingsListener for backing out, so control returns to the caller
 * through callbacks. The flow ends with finishWithResult or finishCancel, which carry the
 * PrinterCommand involved.
 */
package com.solrelor.register.ui.viewimpl.print;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.ui.pages.bill.payment.OnSuccessClickListener;
import com.solrelor.register.ui.pages.print.Correction12DataFragment;
import com.solrelor.register.ui.pages.print.CorrectionDataFragment;
import com.solrelor.register.ui.pages.print.FiscalAccountListener;
import com.solrelor.register.ui.pages.print.OnCancelSettingsListener;
import com.solrelor.register.ui.pages.print.ProcessFragment;
import com.solrelor.register.ui.pages.print.atol.CustomSettingsFragment;
import com.solrelor.register.ui.pages.print.simple.SimpleBluetoothSearchFragment;
import com.solrelor.register.ui.pages.reports.DrawerOperationFragment;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Базовое View для печати чеков
 */
public interface CommonPrintView extends BaseView {
    void showFiscalAccountFragment(FiscalAccountListener fiscalAccountListener);

    void paymentSuccess(Document document, OnSuccessClickListener listener);

    /**
     * The chosen device comes back through the Bluetooth listener, and cancelling goes through
     * onCancelSettingsListener.
     */
    void showSimpleBluetoothSearch(SimpleBluetoothSearchFragment.OnSimpleBluetoothDeviceListener onSimpleBluetoothDeviceListener, OnCancelSettingsListener onCancelSettingsListener);

    /**
     * deviceAddress tells the ATOL settings screen which device it is configuring.
     */
    void showAtolSettingsScreen(String deviceAddress, CustomSettingsFragment.OnAtolSettingsListener onAtolSettingsListener, OnCancelSettingsListener onCancelSettingsListener);

    void checkBluetoothPermission();

    void refundSuccess(Document document, OnSuccessClickListener listener);

    /**
     * The DrawerOperationType argument selects which drawer operation screen is shown.
     */
    void showDrawerOperationScreen(DrawerOperationType ip, DrawerOperationFragment.DrawerOperationDataListener drawerOperationDataListener, OnCancelSettingsListener onCancelSettingsListener);

    void finishWithResult(PrinterCommand printCommand);

    void finishCancel(PrinterCommand printCommand);

    /**
     * Starts printing the command. cause carries an earlier error, if any, and the outcome is
     * reported through onPrinterResultListener.
     */
    void goToPrintingProcess(PrinterCommand printCommand, Throwable cause, ProcessFragment.OnPrinterResultListener onPrinterResultListener);

    void showCorrectionDataScreen(CorrectionDataFragment.CorrectionDataListener correctionDataListener, OnCancelSettingsListener onCancelSettingsListener);

    /**
     * The order-based success calls carry the Order together with its fiscal Document.
     */
    void orderPaymentSuccess(Document document, Order order, OnSuccessClickListener listener);

    void orderRefundSuccess(Document document, Order order, OnSuccessClickListener listener);

    /**
     * There are two correction screens, each with its own data listener type.
     */
    void showCorrection12DataScreen(Correction12DataFragment.Correction12DataListener correction12DataListener, OnCancelSettingsListener onCancelSettingsListener);

    void goToPrintingQueue();
}
