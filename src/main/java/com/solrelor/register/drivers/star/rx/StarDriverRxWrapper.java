package com.solrelor.register.drivers.star.rx;

import android.content.Context;

import com.solrelor.register.drivers.star.StarDriver;

import io.reactivex.FlowableEmitter;

import java.lang.ref.WeakReference;

/**
 * Base for the Star Rx wrappers: holds the emitter subclasses report to, and a new driver per
 * wrapper.
 */
public class StarDriverRxWrapper {
    protected final FlowableEmitter<String> emitter;

    protected WeakReference<StarDriver> driverReference;


    public StarDriverRxWrapper(Context context, FlowableEmitter<String> emitter) {
        this.emitter = emitter;
        this.driverReference = new WeakReference<>(new StarDriver(context));
    }

    protected StarDriver getDriver() {
        return this.driverReference.get();
    }
}
