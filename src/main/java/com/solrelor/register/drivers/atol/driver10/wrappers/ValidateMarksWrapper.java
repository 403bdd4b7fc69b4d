/*
 * Validates marking codes from the operation data on the device, emitting a progress message and
 * then completing, or ending with the converted error if any step throws.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.MarkingValidationOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ValidateMarksWrapper extends BaseWrapper<MarkingValidationOperationData> {

    /**
     * Sixty, passed to validateMarks as its timeout argument.
     */
    private final int TIMEOUT_IN_SECONDS = 1 * 60;

    public ValidateMarksWrapper(MarkingValidationOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {

                // Routes completion and errors through this wrapper's hooks before forwarding
                // them.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        ValidateMarksWrapper.this.onError();

                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        ValidateMarksWrapper.this.onComplete();

                        super.onComplete();
                    }
                };

                try {
                    AtolDriver10 atolDriver = getAtolDriver();

                    // Emitted before prepare, so it reaches the subscriber even when preparation
                    // fails.
                    wrapperEmitter.onNext(ValidateMarksWrapper.this.getString(R.string.print_fiscal_marking_validation_in_progress));

                    prepare(atolDriver);

                    // prepareSession receives the wrapping emitter, so anything it signals goes
                    // through the hooks above.
                    prepareSession(atolDriver, wrapperEmitter);

                    // The whole validation list goes in one driver call; completion follows only
                    // if it returns normally.
                    atolDriver.validateMarks(TIMEOUT_IN_SECONDS, getOperationData().getValidationDataList());

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
