/*
 * Keeps a single process-wide binding to PrinterService, started and bound through the context
 * given to initInstance. Callers get the service through getPrinterServiceSingle, which binds on
 * demand and polls once per second until onServiceConnected stores the service taken from the
 * binder. A fair single-permit semaphore makes concurrent subscribers take turns.
 * onServiceDisconnected clears the reference so the next request binds again, and deleteInstance
 * unbinds and drops the singleton, after which getInstance returns null until initInstance runs
 * again.
 */
package com.solrelor.register.drivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrelor.register.service.PrinterService;
import com.solrelor.register.service.ServiceTools;
import com.privevex.common.util.AppLogger;

import io.reactivex.Single;

import java.util.concurrent.Semaphore;

public class PrintingServiceConnection extends ContextWrapper implements ServiceConnection {

    private PrinterService printerService;
    private boolean isBound = false;
    /**
     * Set as soon as bindService is called, whatever its result, so that unbind calls
     * unbindService only after a bind attempt.
     */
    private boolean bindRequested = false;

    private static PrintingServiceConnection instance;

    final static Semaphore SEMAPHORE_WAIT_SERVICE = new Semaphore(1, true);

    public PrintingServiceConnection(Context base) {
        super(base);
    }

    /**
     * The unlocked null check is a fast path; later calls keep the first context and ignore the
     * new one.
     */
    public static void initInstance(Context context) {
        if (instance != null) {
            return;
        }
        synchronized (PrintingServiceConnection.class) {
            if (instance == null) {
                instance = new PrintingServiceConnection(context);
            }
        }
    }

    public static void deleteInstance() {
        AppLogger.logService("PrintingServiceConnection deleteInstance");
        if (instance != null) {
            instance.unbind();
            instance = null;
        }
    }

    public static PrintingServiceConnection getInstance() {
        return instance;
    }

    public PrinterService getPrinterService() {
        return printerService;
    }

    /**
     * The callable runs on each subscription, on whatever scheduler the caller uses, and its wait
     * loop blocks that thread with no timeout. An interrupt during the sleep is logged and
     * rethrown as the Single's error, and the permit is released in finally either way.
     */
    public Single<PrinterService> getPrinterServiceSingle() {
        return Single.fromCallable(() -> {
            try {
                SEMAPHORE_WAIT_SERVICE.acquire();
                if (printerService == null && !isBound) {
                    AppLogger.logService("getPrinterServiceSingle rebind");
                    bind();
                }
                while (printerService == null) {
                    AppLogger.logService("getPrinterServiceSingle wait 1000 millis");
                    Thread.sleep(1000);
                }
                AppLogger.logService("getPrinterServiceSingle printerService != null");
                return printerService;
            } catch (Exception e) {
                AppLogger.error("getPrinterServiceSingle ex = " + e);
                throw e;
            } finally {
                SEMAPHORE_WAIT_SERVICE.release();
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        AppLogger.logService("onServiceConnected");
        // The cast requires the binder to be PrinterService.MyBinder.
        PrinterService.MyBinder b = (PrinterService.MyBinder) binder;
        printerService = b.getService();
        isBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        AppLogger.logService("onServiceDisconnected");
        printerService = null;
        isBound = false;
    }

    private void bind() {
        if (isBound) {
            return;
        }
        AppLogger.logService("bind");
        // bindService is called with flags 0, which does not create the service, so the service is
        // started first if it is not already running.
        boolean isServiceRunning = ServiceTools.INSTANCE.isServiceRunning(this, PrinterService.class);
        AppLogger.logService("isServiceRunning = " + isServiceRunning);
        if (!isServiceRunning) {
            AppLogger.logService("startService");
            Intent intent = new Intent(this, PrinterService.class);
            this.startService(intent);
        }
        AppLogger.logService("isBound = " + isBound);
        Intent bindIntent = new Intent(this, PrinterService.class);
        boolean result = this.bindService(bindIntent, this, 0);
        bindRequested = true;
        AppLogger.logService("bind  result = " + result);
    }

    private void unbind() {
        AppLogger.logService("unbind");
        // Clears all state even when no bind was requested, so the next getPrinterServiceSingle
        // call binds again.
        if (bindRequested) {
            this.unbindService(this);
        }
        bindRequested = false;
        printerService = null;
        isBound = false;
    }

}
