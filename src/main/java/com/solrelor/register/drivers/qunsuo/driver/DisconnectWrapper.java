/*
 * Represents disconnecting from the printer as a Flowable that emits no items and runs
 * synchronously in subscribe. It reads the driver's state, then disconnects and destroys the
 * driver. It completes right after those calls, or completes immediately when there is nothing to
 * disconnect.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class DisconnectWrapper extends BaseWrapper<OperationParams>
{
    public DisconnectWrapper(OperationParams data) {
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
                try
                {
                    // When the state is 0, the step completes without calling disconnect or
                    // destroy. A second disconnect in a row therefore only reads the state.
                    AppLogger.log("state = "+getQunsuoDriver().getState());
                    // 0: нечего отключать
                    if(getQunsuoDriver().getState() == 0)
                    {
                        emitter.onComplete();
                        return;
                    }


                    // Disconnect runs first and destroy second. Completion is signalled directly
                    // afterwards; it does not wait for any listener callback.
                    getQunsuoDriver().disconnect();
                    getQunsuoDriver().destroy();


                    AppLogger.log("state = "+getQunsuoDriver().getState());
                    emitter.onComplete();
                } catch (Exception e)
                {
                    // Any exception from the driver calls becomes an error, so a later step in a
                    // concat chain is never subscribed.
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
