/*
 * Describes reprinting an existing document as a copy under the COPY_RECEIPT type. It reuses
 * PrinterCommandReceipt for its receipt data and document number. execute passes that data to the
 * presenter's printCopy. The state methods label start, success and errors with the document
 * number and the device model.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.dao.Document
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.ReceiptOperationData
import com.solrelor.register.drivers.states.PrintingState

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandCopy : PrinterCommandReceipt {

    /**
     * The !! makes a null document throw when the command is built.
     */
    constructor(document: Document?, onlyElectronic: Boolean) : super(PrinterCommandType.COPY_RECEIPT, document!!, onlyElectronic, false)
    /**
     * A null receipt data argument throws here because of the !!.
     */
    constructor(receiptOperationData: ReceiptOperationData?) : super(PrinterCommandType.COPY_RECEIPT, receiptOperationData!!)

    override fun getStartState(): PrintingState {
        // The start text is a fixed literal rather than a string resource, with the document
        // number appended.
        return PrintingState("Печать копии документа $documentNumber")
    }

    override fun getSuccessState(): PrintingState {
        return PrintingState.createSuccess(documentNumber, true, deviceModel)
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        return PrintingState.createError(throwable, documentNumber, true, deviceModel)
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
            processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.printCopy(operationData, processor)
    }

    override fun toString(): String {
        // The safe call prints null instead of throwing when there is no operation data.
        return "PrinterCommandCopy: " + operationData?.documentNumber
    }
}
