// Stands in for the cashbox core's remote AIDL interface (ru.telrotor.cashbox.core, a device
// service that no registry serves), as the AIDL compiler gives it: the interface, and a Stub that
// a service implements and asInterface finds in this process. Requests and answers are JSON
// strings; an answer holding "code" or "message" is an error. CashboxCoreDevice answers it.
package ru.telrotor.cashbox.core.fiscal.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICashboxAidlInterface extends IInterface {

    void init() throws RemoteException;

    String processRegister(String registerData) throws RemoteException;

    String processOpenSession(String cashierName, String cashierINN) throws RemoteException;

    String processOpenSession_n(String cashierName, String cashierINN, boolean noPrinting) throws RemoteException;

    String processCloseSession(String cashierName, String cashierINN) throws RemoteException;

    String processCloseSession_n(String cashierName, String cashierINN, boolean noPrinting) throws RemoteException;

    String processPrintCheck(String checkData, String checkItems) throws RemoteException;

    String processCalculationReport() throws RemoteException;

    String processPrintCheckCorrection(String checkData, String checkItems, String correctionInfo) throws RemoteException;

    String processCorrection(String cashierName, String cashierINN, int taxModeId, int calcTypeId, String correctionInfo, String correctionMoney) throws RemoteException;

    String getDeviceInfo() throws RemoteException;

    String getRegisterData() throws RemoteException;

    String processCloseFiscalDocument(String cashierName, String cashierINN) throws RemoteException;

    String processOfdTicketFiscalDocument(long fnDocNum) throws RemoteException;

    String processAnyReportFiscalDocument(long docNum, boolean isArchive) throws RemoteException;

    String readSettings() throws RemoteException;

    String saveSettings(String settings) throws RemoteException;

    String processClearFiscal() throws RemoteException;

    String diagnosticReport() throws RemoteException;

    String continuePrinting() throws RemoteException;

    String incomingCash(long sum) throws RemoteException;

    String extractCash(long sum) throws RemoteException;

    String incomingCashExt(long sum, String source, String reason) throws RemoteException;

    String extractCashExt(long sum, String destination, String reason) throws RemoteException;

    String xReport() throws RemoteException;

    String makeEncashment() throws RemoteException;

    String getSessionStateNow() throws RemoteException;

    String printFragments(String printFrags) throws RemoteException;

    String processRegistrationReportShortDocument(long regNumber) throws RemoteException;

    String getInformationExchangeState() throws RemoteException;

    String processCloseSessionAutoEncashment(String cashierName, String cashierINN, boolean useAutoEncashment) throws RemoteException;

    String processCloseSessionAutoEncashment_n(String cashierName, String cashierINN, boolean useAutoEncashment, boolean noPrint) throws RemoteException;

    String getCurrentMoneyValue() throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one overrides no onTransact, so calls that reach it
     * through transact are not dispatched to its methods.
     */
    abstract class Stub extends Binder implements ICashboxAidlInterface {
        private static final String DESCRIPTOR = "ru.telrotor.cashbox.core.fiscal.aidl.service.ICashboxAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICashboxAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder that is not local gives null here, whereas AIDL-generated code wraps it in
            // a Stub.Proxy that forwards each call over transact.
            return local instanceof ICashboxAidlInterface ? (ICashboxAidlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
