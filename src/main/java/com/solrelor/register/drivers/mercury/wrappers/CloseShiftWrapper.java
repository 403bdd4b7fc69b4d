/*
 * Closes the current shift on the cash device and reports progress as a Flowable of display
 * strings. It prepares the device, refuses with SessionAlreadyClosedException when no shift is
 * open, and otherwise closes the session.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.exceptions.SessionAlreadyClosedException;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.SessionInfo;

public class CloseShiftWrapper extends BaseWrapper<OperationParams> {
    public CloseShiftWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                CashboxCoreService coreService = getCore();
                if (coreService == null) {
                    throw new Exception("Driver not init");
                }

                prepare(coreService);

                // These session flags are only logged; whether to close rests on isSessionClosed.
                SessionInfo sessionInfo = coreService.getCurrentSession();
                AppLogger.log("sessionInfo.isMustBeOpened() --> " + sessionInfo.isMustBeOpened());
                AppLogger.log("sessionInfo.isMustBeClosed() --> " + sessionInfo.isMustBeClosed());
                AppLogger.log("coreService.getDeviceInfo().isSessionIsOpen() --> " + coreService.getDeviceInfo().isSessionIsOpen());

                // The status check still runs before the already-closed error is raised, so device
                // state is verified even when there is nothing to close.
                if (isSessionClosed(coreService)) {
                    checkStatus(coreService);

                    throw new SessionAlreadyClosedException();
                }

                emitter.onNext(getString(R.string.print_atol_state_printing));

                closeSession(coreService);

                emitter.onComplete();
            } catch (Exception ex) {
                // Every exception, including SessionAlreadyClosedException, passes through
                // convertError before reaching the subscriber.
                emitter.onError(convertError(ex));
            }
        }, BackpressureStrategy.DROP);
    }
}
