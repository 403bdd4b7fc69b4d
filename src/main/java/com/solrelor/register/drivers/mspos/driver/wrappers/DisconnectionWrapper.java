/*
 * Disconnects the MSPOS printer by emitting one fixed status string, destroying the presenter
 * instance and then completing; an exception from destroyInstance is delivered by Flowable.create
 * as the stream's error.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.content.Context;

import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.MsposPrinterPresenter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class DisconnectionWrapper extends BaseWrapper<OperationParams> {


    private final Context context;

    public DisconnectionWrapper(Context context, OperationParams params) {
        super(params);
        this.context = context;
    }


    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {

            emitter.onNext("Отключение принтера");
            MsposPrinterPresenter.destroyInstance();
            emitter.onComplete();


        }, BackpressureStrategy.DROP);
    }
}
