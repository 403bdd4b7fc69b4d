/*
 * Tears down the Dralero printer in one synchronous Flowable that emits a single progress message,
 * unbinds the service connection, clears the presenter singleton and completes.
 */
package com.solrelor.register.drivers.dralero.wrappers;

import android.content.Context;

import com.solrelor.register.drivers.dralero.DraleroPrinterPresenter;
import com.solrelor.register.drivers.dralero.DraleroServiceConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class DisconnectionWrapper extends com.solrelor.register.drivers.sunmi.driver.BaseWrapper {

    private final Context context;

    public DisconnectionWrapper(final Context context) {

        this.context = context;
    }

    public Flowable<String> getObservable() {

        Flowable<String> observable = Flowable.create(emitter -> {

            emitter.onNext("Отключение принтера");

            // The binding is released before the presenter is dropped; the next
            // DraleroPrinterPresenter.getInstance then builds a new presenter, which must connect
            // again before printing.
            DraleroServiceConnection.destroyInstance();
            DraleroPrinterPresenter.destroyInstance();

            emitter.onComplete();

        }, BackpressureStrategy.DROP);

        return  observable;
    }
}
