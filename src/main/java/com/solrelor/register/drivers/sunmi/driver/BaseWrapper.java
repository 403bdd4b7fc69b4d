package com.solrelor.register.drivers.sunmi.driver;

import android.os.RemoteException;

import com.solrelor.register.drivers.sunmi.SunmiServiceConnection;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Base for the Sunmi printer operations; each subclass exposes its work as a Flowable of progress
 * messages.
 */
public abstract class BaseWrapper {
    public abstract Flowable<String> getObservable();

    protected String getString(int resId) {
        return Util.getString(resId);
    }

    /**
     * Blocks the calling thread until the service is bound, polling every 50 ms with no timeout;
     * an interrupt ends the wait with an InterruptedException.
     */
    protected IWoyouService GetCore() throws RemoteException, InterruptedException {
        IWoyouService iWoyouService = SunmiServiceConnection.GetCore();
        // Wait until the printer service is bound
        while (iWoyouService == null) {
            try {
                Thread.sleep(50);
                iWoyouService = SunmiServiceConnection.GetCore();
            } catch (InterruptedException e) {
                throw e;
            }
        }
        return iWoyouService;
    }
}
