/*
 * Waits for the cashbox to send its queued documents to the OFD by polling the unsent count and
 * reporting it as progress strings. It fails at once if there is no network. It then polls every
 * WAIT_TIMEOUT_IN_SECONDS, resets a stall timer whenever the count changes, and fails once the
 * count has stayed the same for MAX_WAIT_TIMEOUT_IN_SECONDS. It completes when the count is zero
 * or less.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class UploadOfdDataWrapper extends BaseWrapper<OperationParams> {

    /**
     * When true, the network is checked again before every poll, not only at the start.
     */
    private final boolean CHECK_CONNECTION = true;
    /**
     * Interval between polls, and also the amount added to the stall timer after each unchanged
     * poll.
     */
    private final int WAIT_TIMEOUT_IN_SECONDS = 3;
    /**
     * Stall limit. With a 3 second step, ten unchanged polls in a row (3, 6, … 30) end the job
     * with a timeout error.
     */
    private final int MAX_WAIT_TIMEOUT_IN_SECONDS = 30;

    public UploadOfdDataWrapper(OperationParams baseOperationData) {
        super(baseOperationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(e -> {
            try {
                if (!Util.isNetworkAvailable()) {
                    e.onError(new Throwable(getString(R.string.print_state_network_error)));
                    return;
                }
                CashboxCoreService coreService = getCore();
                coreService
                        .readSettings()
                        .getOfdSettings();

                prepare(coreService);
                e.onNext(getString(R.string.print_upload_ofd_data_title));

                long documentCount = coreService.getInformationExchangeInfo().getDocumentsCount();
                int currentDocumentCount = (int) documentCount;
                long newDocumentCount;
                int timeOut = 0;

                e.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentDocumentCount);

                // The loop ends only when the device reports no unsent documents. A starting count
                // of zero completes at once, without polling.
                while (currentDocumentCount > 0) {
                    if (CHECK_CONNECTION && !Util.isNetworkAvailable()) {
                        e.onError(new Throwable(getString(R.string.print_state_network_error)));
                        return;
                    }

                    // Thread.sleep blocks whatever thread runs the subscription. An interrupt
                    // throws InterruptedException, which ends in convertError.
                    Thread.sleep(TimeUnit.SECONDS.toMillis(WAIT_TIMEOUT_IN_SECONDS));

                    newDocumentCount = coreService.getInformationExchangeInfo().getDocumentsCount();
                    currentDocumentCount = (int) newDocumentCount;
                    e.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentDocumentCount);

                    // Any change counts as progress, including a rise. For example, counts 5, 5, 4
                    // after a start of 5 give a timer of 3 and then 0. Ten polls in a row that
                    // read 5 reach 30 and fail.
                    if (newDocumentCount != documentCount) {
                        AppLogger.log("!!!Message queue decrease");
                        timeOut = 0;
                    } else {
                        AppLogger.log("!!!Message queue does not decrease");
                        timeOut += WAIT_TIMEOUT_IN_SECONDS;

                        if (timeOut >= MAX_WAIT_TIMEOUT_IN_SECONDS) {
                            AppLogger.log("Timeout");
                            e.onError(new Throwable(getString(R.string.print_state_upload_ofd_timeout_error)));
                            return;
                        }
                    }
                    // Keeps the latest count, so each poll is compared with the previous poll and
                    // not with the starting count.
                    documentCount = newDocumentCount;
                }
                e.onComplete();
            } catch (Exception ex) {
                e.onError(convertError(ex));
            }
        }, BackpressureStrategy.DROP);
    }


}
