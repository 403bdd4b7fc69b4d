/*
 * Closes the current shift when the Flowable is subscribed. It sets the print mode from the
 * electronic-only flag, voids any open document, and then checks the shift state. An already
 * closed shift refreshes the stored shift data and fails with SessionAlreadyClosedException. An
 * open one goes through closeSession's payout and settlement handling, and every error reaches
 * onError through convertError.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.exceptions.SessionAlreadyClosedException;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CloseShiftWrapper extends BaseWrapper<OperationParams> {

    public CloseShiftWrapper(final OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                try {
                    final ExceptionCallback callback = new ExceptionCallback();

                    final IFiscalCore fiscalCore = getCore();
                    if (fiscalCore == null) {
                        throw new Exception("Driver not init");
                    }

                    // The result of this print-mode call is not completed through the callback
                    // before prepare runs.
                    fiscalCore.ForcePrintForm(!isOnlyElectronicDocument(), callback);

                    prepare(fiscalCore);

                    if (isSessionClosed(fiscalCore)) {
                        checkStatus(fiscalCore);
                        // The shift data is refreshed before the throw, so the app's stored state
                        // shows the shift as closed even though this close fails.
                        throw new SessionAlreadyClosedException();
                    } else {
                        closeSession(fiscalCore);
                    }

                    emitter.onComplete();
                } catch (final Exception ex) {
                    emitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
