/*
 * Waits for the register to send its unsent OFD documents and reports the count as status strings.
 * It fails early without network. After that, every ten seconds it rechecks the network and the
 * count. The wait fails if the count stays unchanged for a total of sixty seconds, and any change
 * resets that budget. Once the count reaches zero or below, it checks shift and OFD status and
 * completes.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.concurrent.TimeUnit;

public class UploadOfdDataWrapper extends BaseWrapper<OperationParams> {

    /**
     * Constant true, so both network checks always run.
     */
    private final boolean CHECK_CONNECTION = true;
    /**
     * Poll interval, and also the amount added to the stall timer on each poll that shows no
     * change.
     */
    private final int WAIT_TIMEOUT_IN_SECONDS = 10;
    /**
     * Stall limit: with a 10-second interval, six unchanged polls in a row (10, 20, ... 60)
     * trigger the timeout error.
     */
    private final int MAX_WAIT_TIMEOUT_IN_SECONDS = 60;

    public UploadOfdDataWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {

            @Override
            public void subscribe(FlowableEmitter<String> emitterInternal) {
                // Routes terminal events through the wrapper's hooks before the real emitter sees
                // them.
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(emitterInternal) {
                    @Override
                    public void onError(Throwable throwable) {
                        UploadOfdDataWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        UploadOfdDataWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    // The network is checked before the driver is touched; the return after
                    // onError stops any further work.
                    if (CHECK_CONNECTION && !Util.isNetworkAvailable()) {
                        emitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                        return;
                    }
                    AtolDriver driver = getAtolDriver();
                    prepare(driver);

                    //проверяем количество неотосланных документов
                    emitter.onNext(getString(R.string.print_upload_ofd_data_title));
                    int unsentDocumentsCount = driver.getUnsentOfdCount();
                    emitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + unsentDocumentsCount);

                    // When the first count is zero or negative, the loop is skipped and the
                    // wrapper goes straight to the status check.
                    if (unsentDocumentsCount > 0) {
                        int timeout = 0;
                        do {
                            // The network is rechecked on every pass, so a lost connection ends
                            // the wait with the network error rather than counting toward the
                            // timeout.
                            if (CHECK_CONNECTION && !Util.isNetworkAvailable()) {
                                emitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                                return;
                            }
                            //sleep 10 seconds
                            Thread.sleep(TimeUnit.SECONDS.toMillis(WAIT_TIMEOUT_IN_SECONDS));

                            //проверяем количество неотосланных документов
                            int currentUnsentDocumentsCount = driver.getUnsentOfdCount();
                            emitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentUnsentDocumentsCount);
                            // The comparison is against the previous poll, not the first count.
                            // For example, counts 5, 5, 3, 3 give a timer of 10, then 0 after the
                            // reset, then 10. Any change, even an increase, resets the timer.
                            if (currentUnsentDocumentsCount == unsentDocumentsCount) {
                                timeout += WAIT_TIMEOUT_IN_SECONDS;
                                if (timeout >= MAX_WAIT_TIMEOUT_IN_SECONDS) {
                                    //таймаут отправки
                                    emitter.onError(new Throwable(getString(R.string.print_state_upload_ofd_timeout_error)));
                                    return;
                                }
                            } else {
                                //сбрасываем общий таймаут
                                timeout = 0;
                            }
                            // Updating the baseline on each pass keeps the stall test relative to
                            // the last poll; the loop ends once the count is zero or below.
                            unsentDocumentsCount = currentUnsentDocumentsCount;
                        } while (unsentDocumentsCount > 0);
                    }
                    emitter.onNext(getString(R.string.print_atol_state_check_status));
                    checkShiftAndOfdStatus(driver);
                    emitter.onComplete();
                } catch (Exception exception) {
                    // Also catches the InterruptedException that Thread.sleep can throw, and
                    // converts it like any other failure.
                    emitter.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
