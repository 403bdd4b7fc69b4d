/*
 * Runs a cash drawer operation on an Atol printer and exposes it as a Flowable of state strings.
 * On subscribe it logs the current operator in, then prepares the driver and the session. It
 * prints the drawer operation only when the operation data asks for a payout; otherwise it
 * completes right after preparation.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.DrawerOperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class DrawerOperationWrapper extends BaseWrapper<DrawerOperationParams> {

    public DrawerOperationWrapper(final DrawerOperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        // BackpressureStrategy.DROP discards state strings emitted while the subscriber has no
        // outstanding request.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                // Wraps the emitter so that the wrapper's own onError and onComplete hooks run
                // before each terminal signal is forwarded downstream.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(e) {
                    @Override
                    public void onError(Throwable t) {
                        DrawerOperationWrapper.this.onError();
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        DrawerOperationWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));
                    AtolDriver10 atolDriver = getAtolDriver();
                    atolDriver.logOperatorIn(PrinterUtil.getCurrentOperatorData());
                    prepare(atolDriver);
                    prepareSession(atolDriver, e);
                    if (getOperationData().doPayOut()) {
                        printDrawerOperation(atolDriver, wrapperEmitter, getOperationData().getDrawerOperation());
                    }
                    wrapperEmitter.onComplete();
                } catch (Exception ex) {
                    wrapperEmitter.onError(convertError(ex));
                }

            }
        }, BackpressureStrategy.DROP);

    }
}
