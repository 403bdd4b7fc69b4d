/*
 * Builds cold Flowables for Star connection checks and printing. Each subscription creates a fresh
 * wrapper, and so a fresh driver, around that subscription's emitter.
 */
package com.solrelor.register.drivers.star.rx;

import android.content.Context;

import com.solrelor.register.dao.Document;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class StarRxHelper {
    private final Context context;

    public StarRxHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Flowable<String> createCheckConnectionObservable() {
        // With BackpressureStrategy.DROP, progress strings emitted while the subscriber has no
        // outstanding demand are discarded, while terminal events still arrive.
        return Flowable.create(fe -> new ConnectionRxWrapper(getContext(), fe).checkConnection(), BackpressureStrategy.DROP);
    }

    public Flowable<String> createPrintObservable(Document document) {
        return Flowable.create(fe -> new PrintRxWrapper(getContext(), fe).print(document), BackpressureStrategy.DROP);
    }
}
