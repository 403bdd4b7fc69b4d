/*
 * Exposes printer connection checks and document printing as RxJava Flowables of strings, built
 * with the Android context given at construction. Nothing runs until subscription; each subscriber
 * gets a fresh wrapper holding the emitter, so any strings, errors or completion come from that
 * wrapper.
 */
package com.solrelor.register.drivers.simple_print;

import android.content.Context;

import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.simple_print.driver.wrappers.ConnectionWrapper;
import com.solrelor.register.drivers.simple_print.driver.wrappers.PrintWrapper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class SimplePrintAdapter {

    private final Context mContext;

    public SimplePrintAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Flowable<String> createCheckConnectObservable(final String printerAddress) {
        return Flowable.create(emitter -> {
            final ConnectionWrapper wrapper = new ConnectionWrapper(mContext, emitter);
            wrapper.checkConnection(printerAddress);
        }, BackpressureStrategy.DROP);
    }

    public Flowable<String> createPrintObservable(final Document document) {
        return Flowable.create(emitter -> {
            final PrintWrapper wrapper = new PrintWrapper(mContext, emitter);
            wrapper.print(document);
        }, BackpressureStrategy.DROP);
    }

}
