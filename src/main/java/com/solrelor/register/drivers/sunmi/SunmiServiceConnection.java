/*
 * Binds to the on-device print service over AIDL and publishes its interface through one static
 * instance. initInstance replaces any previous instance, then starts and binds the service. The
 * listener receives either the connected IWoyouService or a bind error. GetCore returns the
 * current interface, or null until onServiceConnected has run, and destroyInstance unbinds and
 * clears the instance.
 */
package com.solrelor.register.drivers.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiServiceConnection extends ContextWrapper implements ServiceConnection {
    private static final String REMOTE_SERVICE_PACKAGE_NAME = "woyou.aidlservice.jiuiv5";
    private static final String REMOTE_SERVICE_ACTION_NAME = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * getApplicationInfo throws for a package that is not installed; any exception is swallowed
     * and treated as absent.
     */
    public static boolean exists(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(REMOTE_SERVICE_PACKAGE_NAME, PackageManager.GET_UNINSTALLED_PACKAGES);
            return appInfo != null;
        } catch (Exception ignore) {
        }
        return false;
    }

    private static volatile SunmiServiceConnection instance = null;

    private final SunmiServiceListener serviceListener;

    /**
     * Volatile, so an interface written by the binding callbacks is visible to any thread that
     * calls GetCore.
     */
    private volatile IWoyouService core = null;

    /**
     * Records whether bindService succeeded, so that uninitialize unbinds only a connection that
     * was actually bound.
     */
    private boolean bound = false;

    public static void initInstance(Context context, SunmiServiceListener serviceListener) {
        // Any existing instance is unbound before it is replaced.
        destroyInstance();
        instance = new SunmiServiceConnection(context, serviceListener);
        instance.initialize();
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.uninitialize();
            instance = null;
        }
    }

    private SunmiServiceConnection(Context context, SunmiServiceListener serviceListener) {
        super(context);
        this.serviceListener = serviceListener;
    }

    public static IWoyouService GetCore() {
        return instance == null ? null : instance.core;
    }

    private void initialize() {
        // A new instance always starts with a null core, so a call from initInstance always binds;
        // the else path reports an existing interface directly.
        if (core == null) {
            Intent intent = new Intent();
            intent.setPackage(REMOTE_SERVICE_PACKAGE_NAME);
            intent.setAction(REMOTE_SERVICE_ACTION_NAME);
            // The intent names the service package explicitly, as Android requires for binding to
            // a service, and the service is started as well as bound.
            startService(intent);
            bound = bindService(intent, this, Context.BIND_AUTO_CREATE);
            if(!bound) {
                if (serviceListener != null) {
                    serviceListener.onServiceError(new Throwable("System couldn't find the service or client doesn't have permission to bind to it"));
                }
            }
        } else {
            if (serviceListener != null) {
                serviceListener.onServiceConnected(core);
            }
        }
    }

    public void uninitialize() {
        if (bound) {
            unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Converts the binder into the IWoyouService proxy before notifying the listener, so
        // GetCore already returns it during the callback.
        core = IWoyouService.Stub.asInterface(iBinder);
        if (serviceListener != null) {
            serviceListener.onServiceConnected(core);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only clears the interface. bound stays true, so uninitialize still unbinds, and the
        // system may reconnect and call onServiceConnected again.
        core = null;
    }
}
