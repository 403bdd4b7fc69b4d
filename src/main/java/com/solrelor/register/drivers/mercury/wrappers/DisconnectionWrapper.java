/*
 * Disconnects the Mercury printer: emits one progress message, destroys the service connection and
 * presenter instances in that order, then completes. Flowable.create routes an exception thrown by
 * either destroy call to onError.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import android.content.Context;

import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mercury.MercuryPrinterPresenter;
import com.solrelor.register.drivers.mercury.MercuryServiceConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Extends the BaseWrapper from the mspos package rather than the one in this package.
 */
public class DisconnectionWrapper extends com.solrelor.register.drivers.mspos.driver.wrappers.BaseWrapper<OperationParams>{

    private final Context context;

    public DisconnectionWrapper(final Context context, final OperationParams data) {
        super(data);
        this.context = context;
    }

    @Override
    public Flowable<String> getObservable() {

        return Flowable.create(emitter -> {
            emitter.onNext("Отключение принтера");
            MercuryServiceConnection.destroyInstance();
            MercuryPrinterPresenter.destroyInstance();
             emitter.onComplete();
        }, BackpressureStrategy.DROP);
    }
}
