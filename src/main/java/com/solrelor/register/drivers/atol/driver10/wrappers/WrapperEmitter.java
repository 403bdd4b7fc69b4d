package com.solrelor.register.drivers.atol.driver10.wrappers;

import io.reactivex.FlowableEmitter;

/**
 * The ATOL 10 wrappers' emitter: the same as the ATOL driver's.
 */
public class WrapperEmitter<T> extends com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter<T> {
    public WrapperEmitter(FlowableEmitter<T> emitter) {
        super(emitter);
    }
}
