/*
 * Sets the fiscal core's clock to the device's current time. The subscribe body checks and
 * prepares the core, emits one progress string, formats the current date, sends it through
 * SetDateTime and completes. Any exception goes through convertError to onError.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSyncWrapper extends BaseWrapper<OperationParams> {

    public TimeSyncWrapper(OperationParams data) {
        super(data);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable
                .create(emitter -> {
                    try {
                        ExceptionCallback callback = new ExceptionCallback();

                        IFiscalCore fiscalCore = getCore();
                        if (fiscalCore == null) {
                            throw new Exception("Driver not init");
                        }
                        prepare(fiscalCore);

                        emitter.onNext(getString(R.string.print_time_sync_in_progress));
                        // The pattern includes milliseconds and, through Z, the device's numeric
                        // zone offset such as +0300, so the core receives local time together with
                        // its offset. A fresh formatter is created for each subscription.
                        SimpleDateFormat mDateFormatNoTimeZone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        String value = mDateFormatNoTimeZone.format(new Date());
                        fiscalCore.SetDateTime(value ,callback);
                        // Completion is emitted only after Complete() has been called on the
                        // callback used by SetDateTime.
                        callback.Complete();
                        emitter.onComplete();
                    } catch (Exception e1) {
                        emitter.onError(convertError(e1));
                    }
                }, BackpressureStrategy.DROP);
    }
}
