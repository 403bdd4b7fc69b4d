/*
 * Closes the current shift on an ATOL device as a Flowable that emits progress strings. If the
 * session is already closed, status is refreshed and SessionAlreadyClosedException is raised. If
 * it is open, it is prepared, closed through closeSession, and its shift and OFD status are
 * checked before completion.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.exceptions.SessionAlreadyClosedException;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CloseShiftWrapper extends BaseWrapper {


    public CloseShiftWrapper(OperationParams operationParams) {
        super(operationParams);

    }


    @Override
    public Flowable<String>  getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(flowableEmitter) {
                    @Override
                    public void onError(Throwable e) {
                        CloseShiftWrapper.this.onError();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        CloseShiftWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    AtolDriver driver = getAtolDriver();
                    // Status is refreshed even when the session is already closed; the thrown
                    // exception is caught below and emitted as an error through convertError.
                    if (!driver.isSessionOpen()) {
                        checkShiftAndOfdStatus(driver);
                        throw new SessionAlreadyClosedException();
                    }

                    prepare(driver);
                    // closeSession receives the emitter so it can report its own progress steps.
                    closeSession(driver, emitter);

                    // The status check runs only after a successful close, so a failure in
                    // closeSession skips it and goes straight to the error path.
                    emitter.onNext(Util.getString(R.string.print_atol_state_check_status));
                    checkShiftAndOfdStatus(driver);

                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
