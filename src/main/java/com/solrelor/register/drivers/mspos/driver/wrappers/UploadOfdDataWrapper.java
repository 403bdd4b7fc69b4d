/*
 * Waits for the fiscal core's queue of unsent OFD messages to drain and reports the count as it
 * goes. After a network check and core preparation it reads the queued count, then polls it every
 * few seconds until it reaches zero. It fails when the network drops or when the count stops
 * moving for too long. Core errors go through convertError, while network and timeout failures are
 * raised directly with localized messages.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class UploadOfdDataWrapper extends BaseWrapper<OperationParams> {

    /**
     * While true, network availability is checked before the first read and again before every
     * poll.
     */
    private final boolean CHECK_CONNECTION = true;
    /**
     * Pause between polls, and also the amount added to the stall timer for each unchanged
     * reading.
     */
    private final int WAIT_TIMEOUT_IN_SECONDS = 3;
    /**
     * Stall limit: with the 3 s step, 10 consecutive polls returning the same count reach 30 and
     * end in a timeout error.
     */
    private final int MAX_WAIT_TIMEOUT_IN_SECONDS = 30;


    public UploadOfdDataWrapper(OperationParams data) {
        super(data);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable
                .create(emitter -> {
                    try {
                        // Returning right after onError keeps any further events from reaching the
                        // emitter.
                        if (CHECK_CONNECTION && !Util.isNetworkAvailable()) {
                            emitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                            return;
                        }
                        IFiscalCore fiscalCore = getCore();
                        prepare(fiscalCore);
                        emitter.onNext(getString(R.string.print_upload_ofd_data_title));
                        ExceptionCallback callback = new ExceptionCallback();
                        int messages = fiscalCore.OFDGetQueuedMessagesCount(callback);
                        callback.Complete();
                        // Each status line is the localized label, a space and the count, for
                        // example the label followed by " 4".
                        emitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + messages);
                        int timeout = 0;
                        int count;
                        // A starting count of zero skips the loop and completes at once.
                        while (messages > 0) {
                            if (CHECK_CONNECTION && !Util.isNetworkAvailable()) {
                                emitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                                return;
                            }
                            Thread.sleep(TimeUnit.SECONDS.toMillis(WAIT_TIMEOUT_IN_SECONDS));
                            count = fiscalCore.OFDGetQueuedMessagesCount(callback);
                            callback.Complete();
                            emitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + count);
                            // Any change in the count, up or down, resets the stall timer.
                            // Example: a start of 4 followed by readings 4 and 3 gives timeout 3
                            // and then 0. Ten readings of 4 in a row after a start of 4 reach 30
                            // and fail.
                            if (messages != count) {
                                timeout = 0;
                            } else {
                                timeout += WAIT_TIMEOUT_IN_SECONDS;
                                if (timeout >= MAX_WAIT_TIMEOUT_IN_SECONDS) {
                                    emitter.onError(new Throwable(getString(R.string.print_state_upload_ofd_timeout_error)));
                                    return;
                                }
                            }
                            // The latest reading becomes the base for the next comparison and for
                            // the loop condition.
                            messages = count;
                        }
                        emitter.onComplete();
                    } catch (Exception e1) {
                        emitter.onError(convertError(e1));
                    }
                }, BackpressureStrategy.DROP);
    }
}
