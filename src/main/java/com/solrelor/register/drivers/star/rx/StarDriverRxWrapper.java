/*
 * Base for the Star Rx wrappers: it holds the emitter that subclasses report progress and terminal
 * events to, and it creates one StarDriver per wrapper from the given context.
 */
package com.solrelor.register.drivers.star.rx;

import android.content.Context;

import com.solrelor.register.drivers.star.StarDriver;

import io.reactivex.FlowableEmitter;

import java.lang.ref.WeakReference;

public class StarDriverRxWrapper {
    protected final FlowableEmitter<String> emitter;

    protected WeakReference<StarDriver> driverReference;

    /**
     * This strong field keeps the driver reachable as long as the wrapper is, so driverReference
     * is not cleared in that time.
     */
    private final StarDriver driver;


    public StarDriverRxWrapper(Context context, FlowableEmitter<String> emitter) {
        this.emitter = emitter;
        this.driver = new StarDriver(context);
        this.driverReference = new WeakReference<>(this.driver);
    }

    protected StarDriver getDriver() {
        return this.driverReference.get();
    }
}
