/*
 * Runs a cash drawer operation on the register as a Flowable of status strings. It announces
 * printing, sets the operator name from the stored staff name, and prepares the driver and
 * session. It then prints the drawer operation only when the operation data asks for a payout.
 * Through a WrapperEmitter subclass, the wrapper's own onError and onComplete hooks run before the
 * downstream emitter receives the terminal event. Any exception is converted before it is
 * reported.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.DrawerOperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Prints a cash drawer operation
 */
public class DrawerOperationWrapper extends BaseWrapper<DrawerOperationParams> {

    public DrawerOperationWrapper(DrawerOperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Overriding both terminal calls makes the wrapper's own hooks run first, before
                // the subscriber sees the stream end.
                WrapperEmitter<String> e = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        DrawerOperationWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        DrawerOperationWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    e.onNext(getString(R.string.print_atol_state_printing));
                    AtolDriver driver = getAtolDriver();
                    // The operator name is set on the driver before any preparation, session or
                    // printing step runs.
                    driver.setOperatorName(AccountStorage.getStaffName());
                    prepare(driver);
                    prepareSession(driver, emitter);
                    // When doPayOut is false nothing is printed, but the stream still completes
                    // normally after preparation.
                    if (getOperationData().doPayOut()) {
                        printDrawerOperation(driver, e, getOperationData().getDrawerOperation());
                    }
                    e.onComplete();
                } catch (Exception exception) {
                    // convertError maps the exception before it reaches the subscriber, and the
                    // override above runs the wrapper's onError hook first.
                    e.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
