/*
 * Base set of flags shared by every operation-data type: payout, settlement, electronic-only and
 * repeat markers, plus an optional drawer operation. Defaults come from global state read when
 * each instance is constructed. Later changes to that state therefore leave existing instances
 * unchanged, and callers override the defaults through the setters.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.payment.DeviceHelper;
import com.privevex.common.util.ObjectAnalyzer;

public class OperationParams {
    /**
     * The two payout flags start as opposites: when PrinterFabric.isAutoPayout is true, auto
     * payout is on and plain payout off.
     */
    private boolean doAutoPayout = PrinterFabric.isAutoPayout();
    private boolean doPayOut = !PrinterFabric.isAutoPayout();
    /**
     * Settlement defaults to on only when the payment account is activated and the device supports
     * ttk.
     */
    private boolean doSettlement = PaymentAccount.isActivated() && DeviceHelper.supportsTtk();
    protected boolean onlyElectronicDocument = false;
    private boolean isRepeatOperation;
    /**
     * Package-private so classes in this package can read it directly; null unless
     * setDrawerOperation is called.
     */
    DrawerOperationData drawerOperation;

    public OperationParams() {
    }

    public OperationParams(boolean onlyElectronicDocument) {
        this.onlyElectronicDocument = onlyElectronicDocument;
    }

    public void setRepeatOperation(boolean isRepeatOperation) {
        this.isRepeatOperation = isRepeatOperation;
    }

    public boolean isRepeatOperation() {
        return isRepeatOperation;
    }

    public DrawerOperationData getDrawerOperation() {
        return drawerOperation;
    }

    public void setDrawerOperation(DrawerOperationData operation) {
        this.drawerOperation = operation;
    }

    public boolean isOnlyElectronicDocument() {
        return onlyElectronicDocument;
    }

    public boolean doAutoPayout() {
        return doAutoPayout;
    }

    public boolean doPayOut() {
        return doPayOut;
    }

    /**
     * Only plain payout has a setter; the auto payout result can differ from its default only
     * through overrides such as ReceiptOperationData.doAutoPayout.
     */
    public void setDoPayout(boolean doPayout) {
        this.doPayOut = doPayout;
    }

    public void setDoSettlement(boolean doSettlement) {
        this.doSettlement = doSettlement;
    }

    public boolean doSettlement() {
        return doSettlement;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}
