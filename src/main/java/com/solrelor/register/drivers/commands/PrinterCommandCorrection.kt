/*
 * Describes printing a correction receipt. The data starts without correction details, and the
 * caller fills them in through setCorrectionData. execute then passes the whole
 * CorrectionOperationData with the optional processor to the presenter's printCorrection. No start
 * state is overridden here, so that state comes from the base command; success and failure use the
 * generic print titles.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.correction.CorrectionData
import com.solrelor.register.drivers.data.CorrectionOperationData
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandCorrection : PrinterCommand<CorrectionOperationData> {

    /**
     * Correction details start as null; set them with setCorrectionData before execute so they
     * reach the presenter.
     */
    constructor(onlyElectronicDocument: Boolean) : super(PrinterCommandType.CORRECTION, CorrectionOperationData(null, onlyElectronicDocument))
    constructor(operationData: CorrectionOperationData?) : super(PrinterCommandType.CORRECTION, operationData)

    fun setCorrectionData(correctionData: CorrectionData?) {
        // Writes into the operation data held by this command; this throws if the command was
        // built with null data.
        operationData!!.correctionData = correctionData
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
            processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.printCorrection(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        val title = Util.getString(R.string.print_success_title)
        // Reports receipt_printed whatever the correction contained.
        return PrintingState(title, Util.getString(R.string.receipt_printed))
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        val title = Util.getString(R.string.print_error_title)
        // The error text is the exception message, or the exception itself when it has no
        // message, shown under the generic print error title.
        return PrintingState(title, throwable.message ?: throwable.toString())
    }
}
