/*
 * Handler for Flowable.retryWhen. It turns each upstream error into one of two things: a timer,
 * which resubscribes the source after the fixed delay, or the same error, which ends the retries.
 * The attempt count is an instance field, so it is shared by every chain this object is passed to.
 */
package com.solrelor.register.utils.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int retryDelayInUnits;
    private final TimeUnit timeUnit;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayInUnits, final TimeUnit timeUnit) {
        this.maxRetries = maxRetries;
        this.retryDelayInUnits = retryDelayInUnits;
        this.timeUnit = timeUnit;
        retryCount = 0;
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> throwableFlowable) {
        return throwableFlowable.flatMap(new Function<Throwable, Flowable<?>>() {
            @Override
            public Flowable<?> apply(Throwable throwable) {
                // The pre-increment counts the first failure too. With maxRetries = 3, errors 1
                // and 2 schedule a retry and error 3 is passed on, so the source runs at most
                // three times; a maxRetries of 0 or 1 never retries.
                if (++retryCount < maxRetries) {
                    return Flowable.timer(retryDelayInUnits, timeUnit);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
