/*
 * Wraps uploading OFD data as a printer command. execute passes the operation parameters and the
 * progress processor to the presenter's uploadOfdData and returns its Subscriber. On success the
 * state shows fixed upload text; on failure it shows an upload error title with the exception's
 * detail.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.OperationParams
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandUploadOfdData : PrinterCommand<OperationParams> {

    /**
     * The no-argument form uses OperationParams() defaults and sets no electronic-only flag.
     */
    constructor() : super(PrinterCommandType.UPLOAD_OFD_DATA, OperationParams())

    /**
     * A null operationParams is handed to the base constructor unchanged.
     */
    constructor(operationParams: OperationParams?) : super(PrinterCommandType.UPLOAD_OFD_DATA, operationParams)

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        // The presenter does the upload and builds the Subscriber. This command only supplies
        // operationData and the processor.
        return printerPresenter.uploadOfdData(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        // Pairs the generic print success title with a message specific to the upload.
        return PrintingState(Util.getString(R.string.print_success_title),
                Util.getString(R.string.print_upload_ofd_data_finished))
    }

    /**
     * The error title is upload-specific. When the throwable has no message, its string
     * form is shown instead.
     */
    override fun getErrorState(throwable: Throwable): PrintingState {
        return PrintingState(Util.getString(R.string.print_upload_ofd_data_error), throwable.message ?: throwable.toString())
    }

}
