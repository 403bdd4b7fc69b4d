/*
 * Waits for the device to send its queued OFD documents, polling the unsent count and reporting it
 * as progress. The loop stops when the count reaches zero, when the network is lost, or when the
 * count stays unchanged for the maximum wait. Every exit other than zero ends the stream with an
 * error. After a successful drain it checks shift and OFD state and completes.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.concurrent.TimeUnit;

public class UploadOfdDataWrapper extends BaseWrapper<OperationParams> {

    /**
     * Kept true, so network availability is checked before starting and before every poll.
     */
    private final boolean CHECK_CONNECTION = true;

    /**
     * Poll interval. Each unchanged poll adds this to the accumulated wait, which is compared
     * against the maximum below.
     */
    private final int WAIT_TIMEOUT_IN_SECONDS = 10;
    private final int MAX_WAIT_TIMEOUT_IN_SECONDS = 60;

    public UploadOfdDataWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {

                WrapperEmitter wrapperEmitter = new WrapperEmitter<String>(emitter) {

                    @Override
                    public void onError(Throwable t) {
                        UploadOfdDataWrapper.this.onError();

                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        UploadOfdDataWrapper.this.onComplete();

                        super.onComplete();
                    }
                };

                try {

                    // Checked before the driver is touched, so an offline device returns an error
                    // without prepare running.
                    if(CHECK_CONNECTION && !Util.isNetworkAvailable()){
                        wrapperEmitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                        return;
                    }

                    AtolDriver10 driver = getAtolDriver();

                    prepare(driver);

                    wrapperEmitter.onNext(getString(R.string.print_upload_ofd_data_title));

                    int currentUnsentCount = driver.getUnsentOfdCount();

                    wrapperEmitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentUnsentCount);

                    // Seconds spent without any change in the unsent count.
                    int waitSeconds = 0;

                    while (currentUnsentCount > 0){

                        if(CHECK_CONNECTION && !Util.isNetworkAvailable()){
                            wrapperEmitter.onError(new Throwable(getString(R.string.print_state_network_error)));
                            return;
                        }

                        // Sleeps on the subscribing thread; an interruption throws and is reported
                        // through the catch below.
                        Thread.sleep(TimeUnit.SECONDS.toMillis(WAIT_TIMEOUT_IN_SECONDS));

                        int currentUnsentCountNew = driver.getUnsentOfdCount();

                        wrapperEmitter.onNext(getString(R.string.print_state_unsent_ofd_count) + " " + currentUnsentCountNew);

                        // Any change, up or down, resets the wait. Example: starting at 5, six
                        // further readings of 5 raise the wait to 10, 20 and on up to 60, and the
                        // sixth fails with a timeout about a minute after the first. A reading of
                        // 3 instead resets it to 0.
                        if(currentUnsentCountNew != currentUnsentCount){
                            waitSeconds = 0;
                        }else{

                            waitSeconds += WAIT_TIMEOUT_IN_SECONDS;

                            if(waitSeconds >= MAX_WAIT_TIMEOUT_IN_SECONDS) {

                                wrapperEmitter.onError(new Throwable(getString(R.string.print_state_upload_ofd_timeout_error)));
                                return;
                            }
                        }

                        currentUnsentCount = currentUnsentCountNew;
                    }

                    // Reached only once the unsent count is zero or below.
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_check_status));

                    checkShiftAndOfdStatus(driver);

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
