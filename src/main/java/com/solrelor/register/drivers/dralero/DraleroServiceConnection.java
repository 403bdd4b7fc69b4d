/*
 * Holds one static binding to the Dralero smart-POS service, through which it obtains the device
 * manager and then the printer device, and reports the result to a listener. initInstance tears
 * down any previous binding, then starts and binds the remote service. onServiceConnected fetches
 * the printer and notifies the listener, and onServiceDisconnected clears the manager and binds
 * again. The static getters expose the current instance's fields, and BaseWrapper.getCore polls
 * them until a printer appears.
 */
package com.solrelor.register.drivers.dralero;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;
import com.dralero.smartpos.util.CompactUtil;
import com.privevex.common.util.AppLogger;

import java.util.List;

public class DraleroServiceConnection extends ContextWrapper implements ServiceConnection {

    private final static String REMOTE_SERVICE_PACKAGE_NAME = "com.dralero.smartposservice";
    /**
     * Used as the class name in the ComponentName, so the service is addressed explicitly by
     * package and class.
     */
    private final static String REMOTE_SERVICE_ACTION_NAME = REMOTE_SERVICE_PACKAGE_NAME + ".ManagerService";

    private static DraleroServiceConnection instance;

    private final DraleroServiceListener serviceListener;

    private AidlDeviceManager manager;
    private AidlPrinter printer;
    private boolean bound;

    /**
     * Any exception from the lookup, including a missing package, yields false rather than
     * propagating.
     */
    public static boolean exists(final Context context) {
        boolean installed = false;
        try {
            installed = context.getPackageManager().getApplicationInfo(REMOTE_SERVICE_PACKAGE_NAME, 8192) != null;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }


    public static void initInstance(final Context context, final DraleroServiceListener listener) {

        AppLogger.log("initInstance ");

        CompactUtil.instance(context);

        // The old instance is unbound before replacement, so at most one binding is held through
        // this class.
        destroyInstance();

        instance = new DraleroServiceConnection(context, listener);

        instance.initialize();
    }

    public static void destroyInstance() {

        if (instance != null) {
            instance.uninitialize();
            instance = null;
        }
    }

    private DraleroServiceConnection(final Context context, final DraleroServiceListener listener) {

        super(context);

        serviceListener = listener;
    }

    /**
     * Null before initInstance, after destroyInstance, and while the service is disconnected.
     */
    public static AidlDeviceManager getManager() {

        if (instance == null) return null;

        return instance.manager;
    }

    public static AidlPrinter getPrinter() {

        if (instance == null) return null;

        return instance.printer;
    }

    private void initialize() {

        AppLogger.log("initialize ");

        // Logs every installed package with its services for diagnostics; the result does not
        // affect binding.
        List<PackageInfo> packages = this.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);

        for (PackageInfo packageInfo : packages) {

            String serviceNames = "";

            if (packageInfo.services != null) {
                for (ServiceInfo service : packageInfo.services) {
                    serviceNames += service.name + "\n";
                }
            }

            AppLogger.log(packageInfo.packageName + "\n" + serviceNames);
        }

        // A fresh instance always takes the bind path; the else branch reports the cached printer
        // at once when a manager is already held.
        if (manager == null) {

            Intent intent = new Intent();
            ComponentName comp = new ComponentName(REMOTE_SERVICE_PACKAGE_NAME, REMOTE_SERVICE_ACTION_NAME);
            intent.setComponent(comp);
            // The service is started as well as bound, so under platform rules it keeps running
            // after this client unbinds.
            startService(intent);

            // When bindService returns false, bound stays false and the listener gets an error
            // instead of a connection.
            if (!bindService(intent, this, Context.BIND_AUTO_CREATE)) {

                if (serviceListener != null) {
                    serviceListener.onServiceError(new Throwable("System couldn't find the service or client doesn't have permission to bind to it"));
                }
            } else {
                bound = true;
            }

        } else {

            if (serviceListener != null) {
                serviceListener.onServiceConnected(printer);
            }

        }
    }

    public void uninitialize() {

        // Unbinds whenever a binding is held, whether connected or not.
        if (bound) {

            unbindService(this);

            bound = false;

        }

        manager = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        // A failure to read the interface descriptor is only logged; the connection still
        // proceeds.
        try {

            AppLogger.log("onServiceConnected: " + componentName.toString() + ", service: " + iBinder.getInterfaceDescriptor());

        } catch (RemoteException e) {

            e.printStackTrace();
        }

        manager = AidlDeviceManager.Stub.asInterface(iBinder);

        try {

            // 8195 is the printer device type of the Dralero device manager
            printer = AidlPrinter.Stub.asInterface(manager.getDevice(8195));

            if (serviceListener != null) {
                serviceListener.onServiceConnected(printer);
            }

        } catch (Exception e) {

            AppLogger.error("onServiceConnected error " + e);

            if (serviceListener != null) {
                serviceListener.onServiceError(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

        AppLogger.log("onServiceDisconnected: " + componentName.toString());

        // Clearing the manager makes initialize take the bind path again instead of re-reporting
        // the cached printer.
        manager = null;

        initialize();
    }
}
