/*
 * Collects an error that the fiscal core reports through HandleException and rethrows it as
 * MsposException when Complete is called. One callback can be passed to many core calls. Only the
 * last reported error is kept until Complete, which resets the error code before throwing.
 */
package com.solrelor.register.drivers.mspos;

import com.multisoft.drivers.fiscalcore.IExceptionCallback;

public class ExceptionCallback extends IExceptionCallback.Stub {
    /**
     * Sentinel meaning no error has been recorded; an err equal to 0xff is treated the same way.
     */
    private int Uninitialized = 0xff;

    int exterr; 				// дополнительный код ошибки
    String msg; 				// сообщение об ошибке
    String trace; 				// отладочная информация
    int err = Uninitialized;    // код ошибки

    public ExceptionCallback() {
    }

    @Override
    public void HandleException(int err, String msg, int exterr, String trace) {
        this.msg = msg;
        this.err = err;
        this.exterr = exterr;
        this.trace = trace;
    }

    /**
     * Does nothing if no error was recorded. Otherwise it builds the exception from the stored
     * values and resets err first, so the same callback can serve later calls. msg, exterr and
     * trace keep their old values.
     */
    public void Complete() throws Exception {
        if (err != Uninitialized) {
            MsposException e = new MsposException.Builder()
                    .errCode(err)
                    .extErrCode(exterr)
                    .message(msg)
                    .stackTrace(trace)
                    .build();
            err = Uninitialized;
            throw e;
        }
    }

}
