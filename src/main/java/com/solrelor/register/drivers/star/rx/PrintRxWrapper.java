/*
 * Prints a Document on a Star printer and maps the driver's result onto a Flowable of progress
 * strings. print emits progress, wraps the document as a SimplePrintableDocument and hands it to
 * the driver with this object as the SendCallback. The driver then calls onStatus, which completes
 * or fails the same emitter. Terminal events come from onStatus or from the not-connected branch.
 */
package com.solrelor.register.drivers.star.rx;

import android.content.Context;

import com.solrelor.register.R;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.simple_print.SimplePrintableDocument;
import com.solrelor.register.drivers.star.core.StarCommunication;
import com.privevex.common.util.Util;

import io.reactivex.FlowableEmitter;

public class PrintRxWrapper extends StarDriverRxWrapper implements StarCommunication.SendCallback {
    public PrintRxWrapper(Context context, FlowableEmitter<String> emitter) {
        super(context, emitter);
    }

    public void print(Document document) {
        emitter.onNext(Util.getString(R.string.print_state_start_connection));
        // Without a connected driver nothing is sent and the stream errors at once.
        if (getDriver().isConnected()) {
            emitter.onNext(Util.getString(R.string.print_state_connected));
            SimplePrintableDocument printableDocument = new SimplePrintableDocument(document);
            getDriver().print(printableDocument, this);
        } else {
            emitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
        }
    }

    @Override
    public void onStatus(boolean isSuccess, StarCommunication.Result result) {
        // A false isSuccess errors whatever the result. When it is true, only Success completes,
        // and each listed error result gives the same message as a failed connection.
        if (isSuccess)
            switch (result) {
                case Success:
                    emitter.onComplete();
                    break;
                case ErrorUnknown:
                case ErrorOpenPort:
                case ErrorBeginCheckedBlock:
                case ErrorEndCheckedBlock:
                case ErrorWritePort:
                case ErrorReadPort:
                    emitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
                    break;
            }
        else
            emitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
    }
}
