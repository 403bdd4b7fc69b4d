/*
 * Waits until the printer has sent its pending documents to the OFD, reporting progress as a
 * Flowable of strings. The network is checked before starting and on every polling round. The
 * unsent count is polled every 10 seconds, and the flow fails with a timeout once the count stays
 * unchanged for 60 seconds. When the count reaches zero, a status check runs and the flow
 * completes.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class UploadOfdDataWrapper extends BaseWrapper<OperationParams> {

    /**
     * Gates both network checks: the one before start and the one on each polling round.
     */
    private final boolean CHECK_CONNECTION = true;

    /**
     * Polling interval, and the longest stretch the unsent count may stay unchanged before giving
     * up.
     */
    private final int WAIT_TIMEOUT_IN_SECONDS = 10;
    private final int MAX_WAIT_TIMEOUT_IN_SECONDS = 60;

    public UploadOfdDataWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                if (CHECK_CONNECTION) {
                    if (!Util.isNetworkAvailable()) {
                        emitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                        return;
                    }
                }

                final ObnolorDriver printer = getPrinter();
                prepare(printer);

                emitter.onNext(getString(R.string.print_upload_ofd_data_title));

                // A count of zero skips the loop entirely and goes straight to the status check.
                int currentUnsentDocuments = printer.fsReadCommStatus().getUnsentDocumentsCount();
                int previousUnsentDocuments = currentUnsentDocuments;
                int startTime = 0;
                emitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentUnsentDocuments);
                while (currentUnsentDocuments > 0) {
                    if (CHECK_CONNECTION) {
                        if (!Util.isNetworkAvailable()) {
                            emitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                            return;
                        }
                    }
                    // Blocks the subscribing thread for the whole interval on every round.
                    Thread.sleep(TimeUnit.SECONDS.toMillis(WAIT_TIMEOUT_IN_SECONDS));
                    currentUnsentDocuments = printer.fsReadCommStatus().getUnsentDocumentsCount();
                    emitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentUnsentDocuments);
                    // Any change in the count resets the stall timer, and each unchanged reading
                    // adds 10 s. Example: readings 5 then 4 reset the timer; six more readings of
                    // 4 reach 60 and end with the timeout error.
                    if (currentUnsentDocuments != previousUnsentDocuments) {
                        startTime = 0;
                    } else {
                        startTime += WAIT_TIMEOUT_IN_SECONDS;
                        if (startTime >= MAX_WAIT_TIMEOUT_IN_SECONDS) {
                            emitter.onError(new Throwable(getString(R.string.print_state_upload_ofd_timeout_error)));
                            return;
                        }
                    }
                    previousUnsentDocuments = currentUnsentDocuments;
                }
                checkStatus();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }

}
