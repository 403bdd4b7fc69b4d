/*
 * Closes the current shift on an ATOL register and reports progress as strings. If the shift is
 * already closed, it still refreshes shift and OFD status and then fails with
 * SessionAlreadyClosedException, which convertError handles like any other error. Otherwise it
 * prepares the driver and closes the session, passing the emitter so closeSession can report
 * progress. It then refreshes status and completes.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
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
    public Flowable<String> getObservable(){
        return Flowable.create( new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> e) throws Exception {

                WrapperEmitter<String> emitter = new WrapperEmitter<String>(e){
                    @Override
                    public void onError(Throwable throwable) {
                        CloseShiftWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        CloseShiftWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    AtolDriver10 driver = getAtolDriver();

                    // Status is refreshed even when the shift is already closed, so stored state
                    // matches the register before the error is raised.
                    boolean isOpen = driver.isShiftOpen();
                    if (!isOpen) {
                        checkShiftAndOfdStatus( driver);
                        throw new SessionAlreadyClosedException();
                    }

                    prepare(driver);
                    closeSession(driver, emitter);

                    // The status check runs after closing, so the saved shift state reflects the
                    // closed shift.
                    emitter.onNext(Util.getString(R.string.print_atol_state_check_status));
                    checkShiftAndOfdStatus(driver);
                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP );
    }
}
