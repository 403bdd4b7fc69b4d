/*
 * Releases the printer service binding in one step, sending one status string and then completing.
 */
package com.solrelor.register.drivers.sunmi.driver;

import android.content.Context;

import com.solrelor.register.drivers.sunmi.SunmiServiceConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class DisconnectionWrapper extends BaseWrapper {

    private final Context context;

    public DisconnectionWrapper(Context context) {
        this.context = context;
    }

    public Flowable<String> getObservable() {
        // The steps run in order: status, then release, then completion; nothing here reports an
        // error.
        return Flowable.create(emitter -> {
            emitter.onNext("Отключение принтера");

            SunmiServiceConnection.destroyInstance();

            emitter.onComplete();
        }, BackpressureStrategy.DROP);
    }

}
