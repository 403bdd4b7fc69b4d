/*
 * Android service that binds to a separate fiscal core service found by an intent action and
 * forwards cashbox commands to it over AIDL. The static start() starts this service, onCreate
 * resolves the remote service and binds, and onServiceConnected runs the remote init() before
 * releasing a token through the one-slot queue. Local clients bind through LocalBinder, call
 * init() off the main thread to wait for that token, then call the command methods directly. Each
 * command checks the shared aidlInterface, turns its arguments into JSON with Gson, makes the
 * remote call and passes the returned text to parseResult; a reported error becomes a
 * CommandExecutionException. Commands that produce a fiscal document then make a second remote
 * call through getDeviceInfo and return the last document's fiscal data.
 */
package ru.telrotor.cashbox.sdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import ru.telrotor.cashbox.core.fiscal.aidl.service.ICashboxAidlInterface;
import ru.telrotor.cashbox.sdk.domain.CashBoxSettings;
import ru.telrotor.cashbox.sdk.domain.CashboxMoneyInformation;
import ru.telrotor.cashbox.sdk.domain.CheckData;
import ru.telrotor.cashbox.sdk.domain.CheckItem;
import ru.telrotor.cashbox.sdk.domain.CorrectionInfo;
import ru.telrotor.cashbox.sdk.domain.CorrectionMoney;
import ru.telrotor.cashbox.sdk.domain.DeviceInfo;
import ru.telrotor.cashbox.sdk.domain.ErrorResult;
import ru.telrotor.cashbox.sdk.domain.FiscalData;
import ru.telrotor.cashbox.sdk.domain.InformationExchangeInfo;
import ru.telrotor.cashbox.sdk.domain.PrintFrag;
import ru.telrotor.cashbox.sdk.domain.RegisterData;
import ru.telrotor.cashbox.sdk.domain.SessionInfo;
import ru.telrotor.cashbox.sdk.exception.CommandExecutionException;

import timber.log.Timber;

public class CashboxCoreService extends Service {

    /**
     * Action used in onCreate to look up the remote service with PackageManager. The remote
     * service's intent filter has to declare it, and exactly one installed service may match, or
     * nothing is bound.
     */
    public static final String ACTION_AIDL = "ru.telrotor.cashbox.core.fiscal.aidl.service.ICashboxAidlInterface";

    /**
     * Null until the remote service connects, again after it disconnects, and when the remote
     * init() fails. Every public command checks it first and throws code -1 before making any
     * remote call.
     */
    private ICashboxAidlInterface aidlInterface;

    /**
     * One Gson instance serves every command, both to build request JSON and to read responses.
     * Gson instances are thread-safe, so concurrent callers can share it.
     */
    private Gson gson = new Gson();
    /**
     * Single-slot handoff between onServiceConnected and init(). The token is true once the
     * remote init() succeeds and false when it fails, so a caller blocked in init() wakes either
     * way and learns whether the connection can be used.
     */
    BlockingQueue<Boolean> queue = new ArrayBlockingQueue<>(1);
    /**
     * Returned from onBind, so only clients in the same process can use it. They get the service
     * object itself, and each command runs on the caller's thread.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Gives a bound local client direct access to this service instance; it carries no state of
     * its own.
     */
    public class LocalBinder extends Binder {
        public CashboxCoreService getService() {
            return CashboxCoreService.this;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The system delivers both callbacks on
     * the main thread.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the remote binder in a proxy. If the binder lives in this process,
            // it returns the local object.
            aidlInterface = ICashboxAidlInterface.Stub.asInterface(service);
            try {
                // The remote side is initialised before the token is released. If init() or put()
                // throws, the interface is dropped and a false token wakes any caller waiting in
                // init().
                aidlInterface.init();
                queue.put(true);
            } catch (Exception e) {
                Timber.w(e);
                aidlInterface = null;
                // offer does not block, so the main thread never stalls here. If the slot already
                // holds a token, the false token is dropped.
                queue.offer(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Commands fail fast with code -1 from here on. Clearing the queue drops any true
            // token a caller never took. Without that, an init() called after this disconnect
            // would return true at once. With BIND_AUTO_CREATE the binding stays, so
            // onServiceConnected runs again when the remote service comes back.
            aidlInterface = null;
            queue.clear();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder; the intent is not inspected.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Defers to Service's default, which returns false, so onRebind is not called for later
        // binds.
        return super.onUnbind(intent);
    }

    /**
     * Starting the service triggers onCreate, which does the binding, and then onStartCommand. The
     * isRunning check skips a second start request when the service already runs.
     */
    public static void start(Context ctx) {
        if (!isRunning(ctx)) {
            ctx.startService(new Intent(ctx.getApplicationContext(), CashboxCoreService.class));
        }
    }

    /**
     * Stops only when isRunning finds the service. onDestroy then unbinds from the remote side if
     * it is connected.
     */
    public static void stop(Context ctx) {
        if (isRunning(ctx)) {
            ctx.stopService(new Intent(ctx.getApplicationContext(),
                    CashboxCoreService.class));
        }
    }

    /**
     * Scans running services for one whose class name and package both match this service in the
     * caller's package. On newer Android versions getRunningServices lists only the caller's own
     * services, which is enough for this check.
     */
    public static boolean isRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfos = manager
                .getRunningServices(Integer.MAX_VALUE);

        // Treats a null list like an empty one: the service counts as not running.
        if (serviceInfos == null) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            // Both names must match, so a class with the same name in another package is not
            // counted.
            if (CashboxCoreService.class.getName().equals(
                    serviceInfo.service.getClassName())
                    && ctx.getPackageName().equals(
                    serviceInfo.service.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // bindService needs an explicit intent on Android 5.0 and later, so the implicit action is
        // first resolved to one component. When that fails, nothing is bound, aidlInterface stays
        // null and every command throws code -1.
        Intent explicitIntent = createExplicitIntent(this, new Intent(ACTION_AIDL));
        if (explicitIntent != null) {
            bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Unbinds only while aidlInterface is set, that is, after a successful connection and
        // remote init and before any disconnect.
        if (aidlInterface != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Returns a copy of the implicit intent with its component set to the single matching service.
     * With one match it returns that copy; with zero matches or with two or more it returns null.
     */
    private Intent createExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Refuses to choose between candidates. Two installed services that answer the action are
        // treated the same as none.
        if (resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copying keeps the action and extras of the original and leaves the caller's intent
        // unchanged.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills it. The new instance
        // runs onCreate again and rebinds. The intent may then be null, which is fine because it
        // is ignored here.
        return START_STICKY;
    }

    /**
     * Blocks until onServiceConnected hands over a token. ServiceConnection callbacks arrive on
     * the main thread, so calling this from the main thread before the connection exists would
     * wait forever. Returns true only when it waited and the remote init() succeeded. It returns
     * false when that init() failed, when already connected or when interrupted.
     */
    public boolean init() {
        try {
            if (aidlInterface == null) {
                // take removes the token. If two callers wait at once, only one of them returns
                // after a connection; the other waits for the next one.
                return queue.take();
            }
        } catch (InterruptedException ignore) {

        }
        return false;
    }

    /**
     * Serializes RegisterData to JSON and throws on any error the remote side reports. A null
     * registerData is not rejected here; Gson turns it into the text null.
     */
    public void processRegister(RegisterData registerData) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        // Common pattern: the remote call returns text, and parseResult yields null for success or
        // the error. Code and message come from the remote side unchanged.
        ErrorResult resp = parseResult(aidlInterface.processRegister(gson.toJson(registerData)));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * After the session opens, a second remote call through getDeviceInfo fetches the last
     * document's fiscal data. If that call throws, the session is already open, but the caller
     * only sees the exception. The result is null when the device info response is empty.
     */
    public FiscalData processOpenSession(String cashierName, String cashierINN) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processOpenSession(cashierName, cashierINN));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Same as processOpenSession, with the noPrinting flag passed to the remote call.
     */
    public FiscalData processOpenSession_n(String cashierName, String cashierINN, boolean noPrinting) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processOpenSession_n(cashierName, cashierINN, noPrinting));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Mirrors processOpenSession for closing a session, including the follow-up device info call.
     */
    public FiscalData processCloseSession(String cashierName, String cashierINN) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCloseSession(cashierName, cashierINN));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Close-session variant that passes noPrinting through.
     */
    public FiscalData processCloseSession_n(String cashierName, String cashierINN, boolean noPrinting) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCloseSession_n(cashierName, cashierINN, noPrinting));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Checks run in order: connection, then check data, then items. All three use code -1, so only
     * the message tells them apart. An empty item list passes; only null is rejected.
     */
    public FiscalData processPrintCheck(CheckData checkData, List<CheckItem> checkItems) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        if (checkData == null) {
            throw new CommandExecutionException(-1, getString(R.string.check_data_empty_message));
        }

        if (checkItems == null) {
            throw new CommandExecutionException(-1, getString(R.string.check_item_empty_message));
        }
        // The header and the item list are sent as two separate JSON strings.
        ErrorResult resp = parseResult(aidlInterface.processPrintCheck(gson.toJson(checkData), gson.toJson(checkItems)));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Report command with no fiscal data to return. Success only means parseResult found no error.
     */
    public void processCalculationReport() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCalculationReport());
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Like processPrintCheck, with a third null check for the correction info, which is sent as a
     * third JSON string.
     */
    public FiscalData processPrintCheckCorrection(CheckData checkData, List<CheckItem> checkItems, CorrectionInfo correctionInfo) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        if (checkData == null) {
            throw new CommandExecutionException(-1, getString(R.string.check_data_empty_message));
        }

        if (checkItems == null) {
            throw new CommandExecutionException(-1, getString(R.string.check_item_empty_message));
        }

        if (correctionInfo == null) {
            throw new CommandExecutionException(-1, getString(R.string.correction_data_empty_message));
        }
        ErrorResult resp = parseResult(aidlInterface.processPrintCheckCorrection(
                gson.toJson(checkData),
                gson.toJson(checkItems),
                gson.toJson(correctionInfo)
        ));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * The cashier fields and both ids go to the remote call unchecked. Money is checked before
     * info, so if both are null the caller gets the money message.
     */
    public FiscalData processCorrection(String cashierName,
                                             String cashierINN,
                                             int taxModeId,
                                             int calcTypeId,
                                             CorrectionInfo correctionInfo,
                                             CorrectionMoney correctionMoney) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        if (correctionMoney == null) {
            throw new CommandExecutionException(-1, getString(R.string.correction_money_empty_message));
        }

        if (correctionInfo == null) {
            throw new CommandExecutionException(-1, getString(R.string.correction_data_empty_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCorrection(cashierName,
                cashierINN,
                taxModeId,
                calcTypeId,
                gson.toJson(correctionInfo),
                gson.toJson(correctionMoney)));

        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * An empty response means no device info and returns null rather than an error. Otherwise the
     * same text is parsed twice, first as ErrorResult and then as DeviceInfo. A valid payload must
     * therefore leave the fields ErrorResult reads unset, or it is taken for an error.
     */
    public DeviceInfo getDeviceInfo() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        String resp = aidlInterface.getDeviceInfo();
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        ErrorResult error = parseResult(resp);
        if (error != null) {
            throw new CommandExecutionException(error.getCode(), error.getMessage());
        }

        return gson.fromJson(resp, DeviceInfo.class);
    }

    /**
     * Same empty, error and parse steps as getDeviceInfo, applied to the registration data.
     */
    public RegisterData getRegisterData() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        String resp = aidlInterface.getRegisterData();
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        ErrorResult error = parseResult(resp);
        if (error != null) {
            throw new CommandExecutionException(error.getCode(), error.getMessage());
        }

        return gson.fromJson(resp, RegisterData.class);
    }

    /**
     * Forwards to the remote processCloseFiscalDocument; nothing is returned on success.
     */
    public void processCloseFiscalReport(String cashierName, String cashierINN) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCloseFiscalDocument(cashierName, cashierINN));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Passes the document number as given to the remote processOfdTicketFiscalDocument.
     */
    public void processOfdTicketFiscalReport(Long fnDocNum) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processOfdTicketFiscalDocument(fnDocNum));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Passes the document number and the archive flag to the remote call unchanged.
     */
    public void processAnyReportFiscalDocument(Long docNum, boolean isArchive) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processAnyReportFiscalDocument(docNum, isArchive));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Has no empty-response check, unlike the other getters. For empty text parseResult returns
     * null and Gson's fromJson also returns null, so the caller gets null settings.
     */
    public CashBoxSettings readSettings() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        String cashboxSettings = aidlInterface.readSettings();
        ErrorResult resp = parseResult(cashboxSettings);
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
        return gson.fromJson(cashboxSettings, CashBoxSettings.class);
    }

    /**
     * A null argument is sent as the JSON text null; whether that is accepted is up to the remote
     * side.
     */
    public void saveSettings(CashBoxSettings cashBoxSettings) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(
                aidlInterface.saveSettings(
                        gson.toJson(cashBoxSettings)));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Forwards to the remote processClearFiscal.
     */
    public void resetFn() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.processClearFiscal());

        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Success or failure is judged by parseResult alone; no data comes back.
     */
    public void diagnosticReport() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.diagnosticReport());

        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Same forward-and-check pattern as diagnosticReport.
     */
    public void continuePrinting() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.continuePrinting());

        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * The sum is passed to the remote incomingCash unchanged; there is no range check here.
     */
    public void processIncomingCash(Long sum) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.incomingCash(sum));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Mirror of processIncomingCash for the remote extractCash.
     */
    public void processExtractCash(Long sum) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.extractCash(sum));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Extended deposit that also carries source and reason texts to the remote call.
     */
    public void processIncomingCashExt(Long sum, String source, String reason) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.incomingCashExt(sum, source, reason));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Extended withdrawal with destination and reason texts.
     */
    public void processExtractCashExt(Long sum, String destination, String reason) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.extractCashExt(sum, destination, reason));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Forwards to the remote xReport; nothing is returned.
     */
    public void processXReport() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.xReport());
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Forwards to the remote makeEncashment; nothing is returned.
     */
    public void processMakeEncashment() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        ErrorResult resp = parseResult(aidlInterface.makeEncashment());
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }
    }

    /**
     * Reads the remote getSessionStateNow. An empty response returns null, and an error response
     * throws.
     */
    public SessionInfo getCurrentSession() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        String resp = aidlInterface.getSessionStateNow();
        if (TextUtils.isEmpty(resp)) {
            return null;
        }

        ErrorResult error = parseResult(resp);
        if (error != null) {
            throw new CommandExecutionException(error.getCode(), error.getMessage());
        }
        return gson.fromJson(resp, SessionInfo.class);
    }

    /**
     * Taken only by printFragments. Other commands do not synchronize, so they can run alongside a
     * fragment print.
     */
    private final Object lock = new Object();

    public void printFragments(List<PrintFrag> printFrags) throws RemoteException, CommandExecutionException {
        // Serializes fragment printing so concurrent callers don't interleave
        synchronized (lock) {
            if (aidlInterface == null) {
                throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
            }
            // The whole fragment list goes over as one JSON string in a single remote call.
            ErrorResult error = parseResult(aidlInterface.printFragments(gson.toJson(printFrags)));
            if (error != null) {
                throw new CommandExecutionException(error.getCode(), error.getMessage());
            }
        }
    }


    /**
     * Passes the registration number to the remote call and throws on a reported error.
     */
    public void processRegistrationReportShortDocument(Long regNumber) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));

        }

        ErrorResult error = parseResult(aidlInterface.processRegistrationReportShortDocument(regNumber));
        if (error != null) {
            throw new CommandExecutionException(error.getCode(), error.getMessage());
        }
    }

    /**
     * Same empty, error and parse steps as the other getters, for the remote
     * getInformationExchangeState.
     */
    public InformationExchangeInfo getInformationExchangeInfo() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        String resp = aidlInterface.getInformationExchangeState();
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        ErrorResult error = parseResult(resp);
        if (error != null) {
            throw new CommandExecutionException(error.getCode(), error.getMessage());
        }
        return gson.fromJson(resp, InformationExchangeInfo.class);
    }

    /**
     * Close-session variant with the auto-encashment flag. Like the other close variants, it then
     * reads device info for the fiscal data.
     */
    public FiscalData processCloseSessionAutoEncashment(String cashierName, String cashierINN, boolean useAutoEncashment) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCloseSessionAutoEncashment(cashierName, cashierINN, useAutoEncashment));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }

        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Adds noPrint to the auto-encashment close. The follow-up device info call is the same.
     */
    public FiscalData processCloseSessionAutoEncashment_n(String cashierName, String cashierINN, boolean useAutoEncashment, boolean noPrint) throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }

        ErrorResult resp = parseResult(aidlInterface.processCloseSessionAutoEncashment_n(cashierName, cashierINN, useAutoEncashment, noPrint));
        if (resp != null) {
            throw new CommandExecutionException(resp.getCode(), resp.getMessage());
        }

        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo != null ? deviceInfo.getLastDocumentFiscalData() : null;
    }

    /**
     * Reads the remote getCurrentMoneyValue. Empty returns null, an error throws, and anything
     * else is parsed as CashboxMoneyInformation.
     */
    public CashboxMoneyInformation getCashboxMoneyInformation() throws RemoteException, CommandExecutionException {
        if (aidlInterface == null) {
            throw new CommandExecutionException(-1, getString(R.string.not_remote_service_connect_message));
        }
        String resp = aidlInterface.getCurrentMoneyValue();
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        ErrorResult error = parseResult(resp);
        if (error != null) {
            throw new CommandExecutionException(error.getCode(), error.getMessage());
        }
        return gson.fromJson(resp, CashboxMoneyInformation.class);
    }

    /**
     * Turns remote text into an error or null. Null or empty text means success. Otherwise the
     * JSON is read as ErrorResult, and it counts as an error if either the code or the message is
     * set, even when only one of them is. Malformed text makes Gson throw its unchecked
     * JsonSyntaxException, which none of the methods declare.
     */
    private ErrorResult parseResult(String resultText) {
        if (TextUtils.isEmpty(resultText)) {
            return null;
        }
        ErrorResult error = gson.fromJson(resultText, ErrorResult.class);
        // Example: a success payload that has neither error field parses to an ErrorResult whose
        // code and message are both null, so the method returns null.
        if (error.getCode() == null && error.getMessage() == null) {
            return null;
        }
        return error;
    }
}
