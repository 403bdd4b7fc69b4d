/*
 * Builds a Flowable that blocks its subscribing thread and polls the Qunsuo driver's state every
 * five seconds. It emits a wait message each round and completes once the state reads 0 or 1. Any
 * exception, an interrupt included, ends it with onError.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.concurrent.TimeUnit;

public class WaitWrapper extends BaseWrapper<OperationParams> {

    public WaitWrapper() {
        super(null);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter) {
                try {
                    QunsuoDriver driver = getQunsuoDriver();
                    // Poll every 5 seconds until the printer state becomes 0 or 1
                    while (true) {
                        // Each getState call queries the service again, so the logged value and
                        // the two compared below can differ.
                        AppLogger.log("state = " + driver.getState());
                        // The first check comes only after a five-second sleep.
                        Thread.sleep(TimeUnit.SECONDS.toMillis(5));
                        flowableEmitter.onNext("Wait......");
                        if (driver.getState() == 0
                                || driver.getState() == 1) {
                            break;
                        }
                    }
                    flowableEmitter.onComplete();
                } catch (Exception e) {
                    flowableEmitter.onError(e);
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
