/*
 * Declares the fiscal core's calls as abstract methods only, so any result, state or error report
 * comes from whatever implements them, such as a local binder that Stub.asInterface accepts.
 */
package com.multisoft.drivers.fiscalcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the MSPOS fiscal core service's interface (com.multisoft.drivers.fiscalcore.IFiscalCore):
 * the calls the MSPOS driver makes. A failed call reports through its IExceptionCallback.
 * Stub.asInterface accepts the local binder of FiscalCoreDevice.
 */
public interface IFiscalCore extends IInterface {
    boolean IsReady() throws RemoteException;
    int GetAidlVersion() throws RemoteException;
    String GetKKTRegisteredName() throws RemoteException;
    String GetSerial(IExceptionCallback cb) throws RemoteException;
    String GetFiscalModuleVersion(IExceptionCallback cb) throws RemoteException;
    String GetRegNum(IExceptionCallback cb) throws RemoteException;
    String GetTaxId(IExceptionCallback cb) throws RemoteException;
    String GetOrgName(IExceptionCallback cb) throws RemoteException;
    String GetOrgAddress(IExceptionCallback cb) throws RemoteException;
    String GetPhysicalAddress(IExceptionCallback cb) throws RemoteException;
    int GetTaxation(IExceptionCallback cb) throws RemoteException;
    void SetTaxationUsing(int taxation, IExceptionCallback cb) throws RemoteException;
    int GetCurrentFfdVersion(IExceptionCallback cb) throws RemoteException;
    String FNGetNumber(IExceptionCallback cb) throws RemoteException;
    int FNGetLastFDNumber(IExceptionCallback cb) throws RemoteException;
    long FNGetLastFiscalSign(IExceptionCallback cb) throws RemoteException;
    int FNGetCurrentDocType(IExceptionCallback cb) throws RemoteException;
    int FNGetDocDataStatus(IExceptionCallback cb) throws RemoteException;

    int GetDayState(IExceptionCallback cb) throws RemoteException;
    int GetDayNumber(IExceptionCallback cb) throws RemoteException;
    String GetDayOpenDateTime(IExceptionCallback cb) throws RemoteException;
    int GetDayLastReceiptNumber(IExceptionCallback cb) throws RemoteException;
    String GetPayTotal(int payType, IExceptionCallback cb) throws RemoteException;
    String GetDayPayTotal(int payType, IExceptionCallback cb) throws RemoteException;
    void OpenDay(String cashier, IExceptionCallback cb) throws RemoteException;
    void CloseDay(String cashier, IExceptionCallback cb) throws RemoteException;
    void PrintXReport(IExceptionCallback cb) throws RemoteException;
    void SetDayCloseAutoPayOut(boolean on, IExceptionCallback cb) throws RemoteException;
    void SetDateTime(String dateTime, IExceptionCallback cb) throws RemoteException;
    void CheckDrawerCash(String amount, IExceptionCallback cb) throws RemoteException;

    int GetRecState(IExceptionCallback cb) throws RemoteException;
    void OpenRec(int recType, IExceptionCallback cb) throws RemoteException;
    void PrintRecItem(String quantity, String price, String name, String description, IExceptionCallback cb) throws RemoteException;
    void SetItemTaxes(int tax, IExceptionCallback cb) throws RemoteException;
    void SetShowTaxes(boolean show, IExceptionCallback cb) throws RemoteException;
    void SetTagAttribute(int tag, String value, IExceptionCallback cb) throws RemoteException;
    void SetTagByteAttribute(int tag, byte[] value, IExceptionCallback cb) throws RemoteException;
    void SetCashierTaxId(String taxId, IExceptionCallback cb) throws RemoteException;
    void SetUserName(String name, IExceptionCallback cb) throws RemoteException;
    void SendClientAddress(String address, IExceptionCallback cb) throws RemoteException;
    void PrintRecTotal(IExceptionCallback cb) throws RemoteException;
    String GetRecTotal(IExceptionCallback cb) throws RemoteException;
    void PrintRecItemPay(int payType, String amount, String text, IExceptionCallback cb) throws RemoteException;
    void CloseRec(IExceptionCallback cb) throws RemoteException;
    void RecVoid(IExceptionCallback cb) throws RemoteException;
    void FNMakeCorrectionRec(int operationType, String cash, String card, String prepayment, String postpayment,
                             String barter, int vat, int correctionType, String reasonName, String reasonDate,
                             String reasonNumber, IExceptionCallback cb) throws RemoteException;
    void AddCorrectionRecItem1_1(int correctionType, String reasonDate, String reasonNumber, IExceptionCallback cb) throws RemoteException;

    void ForcePrintForm(boolean force, IExceptionCallback cb) throws RemoteException;
    void PrintLine(int align, String text, IExceptionCallback cb) throws RemoteException;
    void PrintLineAligned(String left, String right, IExceptionCallback cb) throws RemoteException;
    void PrintQRCode(String text, int align, IExceptionCallback cb) throws RemoteException;
    void Feed(int lines, IExceptionCallback cb) throws RemoteException;

    String GetOfdName(IExceptionCallback cb) throws RemoteException;
    String GetOfdHost(IExceptionCallback cb) throws RemoteException;
    int GetOfdPort(IExceptionCallback cb) throws RemoteException;
    String GetOfdTaxId(IExceptionCallback cb) throws RemoteException;
    void SetOfdName(String name, IExceptionCallback cb) throws RemoteException;
    void SetOfdHost(String host, IExceptionCallback cb) throws RemoteException;
    void SetOfdPort(int port, IExceptionCallback cb) throws RemoteException;
    void SetOfdTaxId(String taxId, IExceptionCallback cb) throws RemoteException;
    void SaveOptions(IExceptionCallback cb) throws RemoteException;
    int OFDGetConnectionStatus(IExceptionCallback cb) throws RemoteException;
    boolean OFDGetMessageStatus(IExceptionCallback cb) throws RemoteException;
    int OFDGetQueuedMessagesCount(IExceptionCallback cb) throws RemoteException;

    void SendMarkupCodeFnCheck(String code, int mode, int type, int status, IExceptionCallback cb) throws RemoteException;
    void SendMarkupCodeOismCheck(int mode, int estimatedStatus, String quantity, String measure, String fraction,
                                 String reserved, IExceptionCallback cb) throws RemoteException;
    void GetMarkupCodeOismResult(IExceptionCallback cb, IOismResultCallback result) throws RemoteException;
    void SaveMarkupCodeCheckResult(boolean save, IExceptionCallback cb) throws RemoteException;
    void ClearAllMarkupCodeCheckResult(IExceptionCallback cb) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this class registers no interface descriptor and overrides no
     * onTransact, so calls made from another process through this binder are never dispatched to
     * these methods.
     */
    abstract class Stub extends Binder implements IFiscalCore {
        public static IFiscalCore asInterface(IBinder binder) {
            // A real AIDL asInterface looks up the local interface by descriptor and otherwise
            // wraps a remote binder in a proxy; this stub instead returns null for any binder that
            // does not itself implement IFiscalCore, including one from another process.
            return binder instanceof IFiscalCore ? (IFiscalCore) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
