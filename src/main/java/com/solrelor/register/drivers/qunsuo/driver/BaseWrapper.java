/*
 * Base class for wrappers that turn one driver operation on stored parameters into a
 * Flowable<String>. It holds those parameters and the driver instance that subclasses use through
 * getQunsuoDriver.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;

public abstract class BaseWrapper<OpData extends OperationParams>
{
    private final OpData operationData;
    /**
     * Fetched once, when the wrapper is constructed. A wrapper created before
     * QunsuoDriver.destroyInstance keeps the reference it already holds.
     */
    private QunsuoDriver qunsuoDriver = QunsuoDriver.getInstance();

    protected BaseWrapper(OpData operationData) {
        this.operationData = operationData;
    }

    public abstract Flowable<String> getObservable();

    public OpData getOperationData() {
        return operationData;
    }

    public void setOnStateListener(OnStateListener listener) {
        qunsuoDriver.setOnStateListener(listener);
    }

    protected String getString(int resId)
    {
        return Util.getString(resId);
    }

    public QunsuoDriver getQunsuoDriver() {
        return qunsuoDriver;
    }
}
