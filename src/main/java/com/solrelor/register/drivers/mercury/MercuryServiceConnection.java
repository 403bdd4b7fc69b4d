/*
 * Binds to the cashbox SDK's CashboxCoreService and, once bound, runs the service's init on an IO
 * thread before handing it to a MercuryServiceListener on the main thread. A single static
 * connection holds the service. GetCore returns it only after init has succeeded, and returns null
 * before that, after a failure, and after a disconnect or teardown. initInstance either reports an
 * already-ready service straight away or replaces the current connection with a new binding, and
 * destroyInstance unbinds and forgets it.
 */
package com.solrelor.register.drivers.mercury;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrelor.register.drivers.DeviceModel;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

/**
 * Класс, для подключения библиотеки кассы Меркурий
 */
public class MercuryServiceConnection extends ContextWrapper implements ServiceConnection {

    /**
     * Shared connection, read by GetCore under the class lock; initInstance and destroyInstance
     * replace or clear it.
     */
    private static MercuryServiceConnection instance;
    private CashboxCoreService coreService;
    /**
     * True only while bindService has reported success and Uninitialize has not yet unbound, so
     * unbindService is called only when a binding is held.
     */
    private boolean bound;
    private final DeviceModel deviceModel;
    private final CompositeDisposable compositeDisposable;
    private final MercuryServiceListener serviceListener;

    private MercuryServiceConnection(Context baseContext,
                                     DeviceModel deviceModel,
                                     MercuryServiceListener serviceListener) {
        super(baseContext);
        this.deviceModel = deviceModel;
        this.compositeDisposable = new CompositeDisposable();
        this.serviceListener = serviceListener;
    }

    /**
     * When a core already exists, the listener is told at once and the existing connection is
     * kept, so the deviceModel and listener passed here are not stored.
     */
    public static void initInstance(
            Context baseContext,
            DeviceModel deviceModel,
            MercuryServiceListener serviceListener) {
        AppLogger.log("initInstance " + baseContext);
        CashboxCoreService service = GetCore();
        if (service != null) {
            if (serviceListener != null) {
                serviceListener.onServiceConnected(service);
            }
        } else {
            // Tears down the previous connection, which may still be binding, before the new one
            // replaces it.
            if (instance != null) {
                instance.Uninitialize();
            }
            instance = new MercuryServiceConnection(baseContext, deviceModel, serviceListener);
            instance.initialize();
        }
    }

    public static void destroyInstance() {
        AppLogger.log("destroyInstance ");
        if (instance != null) {
            instance.Uninitialize();
            instance = null;
        }
    }

    public static CashboxCoreService GetCore() {
        synchronized (MercuryServiceConnection.class) {
            if (instance == null) return null;
            else return instance.coreService;
        }
    }

    private void initialize() {
        AppLogger.log("initialize coreService = " + coreService);
        if (coreService == null) {
            AppLogger.log("bindService " + deviceModel);

            // BIND_AUTO_CREATE starts the service if needed; a false result means no
            // onServiceConnected will follow, so the error is reported here instead.
            boolean status = bindService(new Intent(this, CashboxCoreService.class), this, Context.BIND_AUTO_CREATE);
            bound = status;
            if (!status) {
                if (serviceListener != null) {
                    serviceListener.onServiceError(new Throwable("System couldn't find the service or client doesn't have permission to bind to it"));
                }
            }
        } else {
            if (serviceListener != null) {
                serviceListener.onServiceConnected(coreService);
            }
        }
    }

    /**
     * Unbinds only while a binding is held. Clearing the flag makes a second call do nothing.
     */
    public void Uninitialize() {
        if (bound) {
            unbindService(this);
            bound = false;
        }
        compositeDisposable.clear();
        coreService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppLogger.log("onServiceConnected");
        // Service init runs on the IO scheduler; the result and any error are delivered on the
        // main thread, which is where coreService is assigned.
        compositeDisposable.add(
                Single.fromCallable(() -> {
                    final CashboxCoreService.LocalBinder binder = (CashboxCoreService.LocalBinder) iBinder;
                    final CashboxCoreService service = binder.getService();
                    service.init();
                    return service;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> compositeDisposable.clear())
                        .subscribe(service -> {
                                    AppLogger.log("MercuryServiceConnection Complete");
                                    coreService = service;
                                    if (serviceListener != null) {
                                        serviceListener.onServiceConnected(service);
                                    }
                                },
                                error -> {
                                    AppLogger.error("MercuryServiceConnection error " + error);
                                    Util.showToast(error.getMessage());
                                    if (serviceListener != null) {
                                        // Uninitialize runs before the listener hears the error,
                                        // so the binding is already released and GetCore returns
                                        // null by the time it is notified.
                                        Uninitialize();
                                        serviceListener.onServiceError(error);
                                    }
                                })
        );
    }

    public static boolean exists(Context context) {
        return true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        AppLogger.log("onServiceDisconnected");
        // Only the cached service is cleared; bound stays true, so a later Uninitialize still
        // unbinds.
        coreService = null;
    }
}
