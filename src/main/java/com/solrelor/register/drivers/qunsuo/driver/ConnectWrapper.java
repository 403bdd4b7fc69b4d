/*
 * Represents connecting to the printer as a Flowable that emits no items. It completes once the
 * driver reports success and fails with a localized message if connecting fails or the connection
 * is lost. On subscribe it registers a state listener on the driver and then either completes at
 * once, when the driver's state is 3, or starts connect with the saved settings. In the connect
 * case, completion arrives later through the listener callbacks rather than in this method.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ConnectWrapper extends BaseWrapper<ConnectionOperationData>
{
    public ConnectWrapper(ConnectionOperationData data) {
        super(data);
    }

    @Override
    public Flowable<String> getObservable()
    {
        return Flowable.create(new FlowableOnSubscribe<String>()
        {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter)
            {
                ConnectionOperationData operationData = getOperationData();
                // The overrides only delegate to WrapperEmitter. Each callback below reports
                // through this one emitter.
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(flowableEmitter) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                // Registered before connect is called, so a result reported by the driver is not
                // missed.
                setOnStateListener(new OnStateListener()
                {
                    @Override
                    public void onSuccessConnect()
                    {
                        // Once the subscriber has cancelled, for example because a downstream step
                        // was disposed, driver callbacks are ignored and nothing is emitted.
                        if(flowableEmitter.isCancelled())
                        {
                            return;
                        }
                        emitter.onComplete();

                    }

                    @Override
                    public void onFailedConnect()
                    {
                        if(flowableEmitter.isCancelled())
                        {
                            return;
                        }
                        emitter.onError(new Throwable(Util.getString(R.string.print_error_failed_connect)));
                    }

                    @Override
                    public void onLostConnect()
                    {
                        if(flowableEmitter.isCancelled())
                        {
                            return;
                        }
                        // A connection dropped after this step has already completed still reaches
                        // this listener, which only checks isCancelled before emitting.
                        emitter.onError(new Throwable(Util.getString(R.string.print_error_lost_connect)));
                    }
                });
                try
                {
                    QunsuoDriver qunsuoDriver = getQunsuoDriver();
                    AppLogger.log("state = "+qunsuoDriver.getState());
                    if(qunsuoDriver.getState() == 3)
                    {
                        //  уже подключен
                        emitter.onComplete();
                        return;
                    }
                    // Returns without completing the emitter; the step ends only when one of the
                    // listener callbacks fires.
                    qunsuoDriver.connect(operationData.getSettings());
                } catch (Exception e)
                {
                    // An exception thrown by getState or connect becomes an error, and that error
                    // stops any concat chain this step belongs to.
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
