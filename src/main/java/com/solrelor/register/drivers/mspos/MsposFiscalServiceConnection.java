/*
 * Binds to an external fiscal-core Android service and keeps one process-wide connection whose
 * IFiscalCore proxy other code reads through GetCore(). initInstance creates the shared instance
 * and at once starts and binds the service. The outcome reaches the listener in one of two ways:
 * as an error, or, after onServiceConnected stores the current fiscal data format version in
 * PrinterStorage, as the connected core. destroyInstance unbinds and clears the shared instance,
 * and core stays null until the system calls back.
 */
package com.solrelor.register.drivers.mspos;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.privevex.common.util.AppLogger;

public class MsposFiscalServiceConnection extends ContextWrapper implements ServiceConnection {
    static final String TAG = "FCServiceConnection";
    static final String REMOTE_SERVICE_PACKAGE_NAME = "com.multisoft.drivers.fiscalcore";
    static final String REMOTE_SERVICE_ACTION_NAME = REMOTE_SERVICE_PACKAGE_NAME + ".IFiscalCore";
    static final String REMOTE_SERVICE_COMPONENT_NAME = "com.multisoft.fiscalcore";

    private static MsposFiscalServiceConnection instance;
    private final MsposServiceListener serviceListener;
    private IFiscalCore core;
    private boolean bound;

    /**
     * Returns true only when the package manager resolves the fiscal-core package; a not-found
     * error or any other exception leaves the result false.
     */
    public static boolean exists(Context context) {
        boolean result = false;
        try {
            // 8192: also match packages that are not fully installed
            ApplicationInfo ai =
                    context.getPackageManager().getApplicationInfo(REMOTE_SERVICE_PACKAGE_NAME, 8192);
            result = ai != null;
        } catch (Exception e) {
            // package not found: the fiscal core is not present
        }
        return result;
    }

    /**
     * Stores a new connection as the shared instance and starts binding with language "Ru-ru" and
     * an empty environment; the core arrives later through the asynchronous onServiceConnected
     * callback, so GetCore can still return null right after this call.
     */
    public static void initInstance(Context context, MsposServiceListener serviceListener) {
        instance = new MsposFiscalServiceConnection(context, serviceListener);
        instance.Initialize("Ru-ru", "");
    }

    public static void destroyInstance() {
        MsposFiscalServiceConnection connection = instance;
        if (connection != null) {
            connection.Uninitialize();
            instance = null;
        }
    }

    private MsposFiscalServiceConnection(Context base, MsposServiceListener serviceListener) {
        super(base);
        this.serviceListener = serviceListener;
    }

    /**
     * Null when no instance exists, before the system delivers the binder, after a disconnect, or
     * after a failed version read.
     */
    public static IFiscalCore GetCore() {
        return instance == null ? null : instance.core;
    }

    private void Initialize(String lang, String env) {
        // A core that is already held goes straight to the listener; otherwise the service is
        // started, then bound, and a false result from bindService is reported as an error because
        // no connection callback follows it.
        if (core == null) {
            Intent intent = new Intent();
            intent.setPackage(REMOTE_SERVICE_PACKAGE_NAME);
            intent.setAction(REMOTE_SERVICE_ACTION_NAME);
            intent.setComponent(new ComponentName(REMOTE_SERVICE_PACKAGE_NAME,
                    REMOTE_SERVICE_COMPONENT_NAME));
            Bundle params = new Bundle();
            params.putString("lang", lang);
            params.putString("env", env);
            intent.putExtras(params);
            startService(intent);
            bound = bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                if (serviceListener != null) {
                    serviceListener.onServiceError(new Throwable("System couldn't find the service"
                            + " or client doesn't have permission to bind to it"));
                }
            }
        } else {
            if (serviceListener != null) {
                serviceListener.onServiceConnected(core);
            }
        }
    }

    /**
     * Unbinds only while a binding is held, so repeated calls do nothing extra.
     */
    public void Uninitialize() {
        if (bound) {
            bound = false;
            unbindService(this);
        }
        // Cleared even when no binding was held, so GetCore returns null afterwards in every case.
        core = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppLogger.log("onServiceConnected");
        // core is set before the version read, which uses it.
        core = IFiscalCore.Stub.asInterface(service);

        try {
            ExceptionCallback exc = new ExceptionCallback();
            FiscalDataFormatVersion ffdVersion =
                    FiscalDataFormatVersion.Companion.getByCode(core.GetCurrentFfdVersion(exc));
            PrinterStorage.getInstance().setFiscalDataFormatVersion(ffdVersion);
            exc.Complete();
        } catch (Exception ex) {
            // An exception from the remote read, the version lookup, the storage write or
            // exc.Complete() unbinds and drops the core, so the listener gets the error instead of
            // the core.
            Uninitialize();

            ex.printStackTrace();
            AppLogger.error("onServiceConnected ex = " + ex);
            if (serviceListener != null) {
                serviceListener.onServiceError(ex);
            }

            return;
        }

        if (serviceListener != null) {
            serviceListener.onServiceConnected(core);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the core is cleared: bound stays true, so a later Uninitialize still unbinds, and
        // the listener is not notified.
        core = null;
    }
}
