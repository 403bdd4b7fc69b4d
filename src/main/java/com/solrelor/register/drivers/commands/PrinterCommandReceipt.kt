/*
 * Models a receipt print command whose ReceiptOperationData carries the document, its number and
 * hash, and flags for electronic-only output and the success-payment screen. execute chooses the
 * presenter's refund or buy printing from the isRefund flag. The start, success and error states
 * are built from the document number and the device model. Only the start state switches to
 * remote-fiscalization wording when PrinterFabric reports remote fiscalization. The class is open,
 * and its protected constructors let subclasses supply their own command type.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.dao.Document
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.data.ReceiptOperationData
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

open class PrinterCommandReceipt : PrinterCommand<ReceiptOperationData> {

    /**
     * Each accessor reads through operationData with !!, so it throws NullPointerException when
     * the command holds no operation data.
     */
    val documentHash: Long
        get() = operationData!!.documentHash

    val document: Document
        get() = operationData!!.document

    val documentNumber: String
        get() = operationData!!.documentNumber

    val isShowSuccessPaymentScreen: Boolean
        get() = operationData!!.isShowSuccessPaymentScreen()

    protected constructor(printerCommandType: PrinterCommandType, receiptOperationData: ReceiptOperationData) : super(printerCommandType, receiptOperationData)

    protected constructor(printerCommandType: PrinterCommandType, document: Document, onlyElectronic: Boolean, showSuccessPaymentScreen: Boolean) : super(printerCommandType, ReceiptOperationData(document, onlyElectronic, showSuccessPaymentScreen))

    /**
     * The public constructors fix the type to REPORT_RECEIPT. A null document is handed to
     * ReceiptOperationData as is.
     */
    constructor(document: Document?, onlyElectronic: Boolean, showSuccessPaymentScreen: Boolean) : super(PrinterCommandType.REPORT_RECEIPT, ReceiptOperationData(document, onlyElectronic, showSuccessPaymentScreen))

    constructor(receiptOperationData: ReceiptOperationData) : super(PrinterCommandType.REPORT_RECEIPT, receiptOperationData)

    override fun getStartState(): PrintingState {
        // Remote fiscalization replaces the device's own model, so even a fiscal device gets
        // remote wording while that setting is on.
        val model = if (PrinterFabric.useRemoteFiscalization()) DeviceModel.REMOTE else deviceModel
        // The title and the message use the same order of checks: remote first, then fiscal, then
        // plain print. For example, a fiscal model that is not remote gets the fiscal title and a
        // start message with documentNumber formatted in.
        val stateTitle: Int =
                if (model.isRemote) R.string.remote_fiscalize_check_title
                else if (model.isFiscal) R.string.printer_command_title_fiscal
                else R.string.printer_command_title_print

        val stateMessage: String =
                if (model.isRemote) Util.getString(R.string.remote_status_in_progress)
                else if (model.isFiscal) Util.getString(R.string.printer_document_fiscal_start_message, documentNumber)
                else Util.getString(R.string.printer_document_print_start_message, documentNumber)

        return PrintingState(Util.getString(stateTitle), stateMessage)
    }

    override fun getSuccessState(): PrintingState {
        // Success and error use deviceModel directly, without the remote check from getStartState.
        // Both factories receive false in the same position.
        return PrintingState.createSuccess(documentNumber, false, deviceModel)
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        return PrintingState.createError(throwable, documentNumber, false, deviceModel)
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        AppLogger.log("printerPresenter = $printerPresenter")
        // Both branches pass the same operationData and processor. Only the presenter method
        // differs.
        return if (operationData!!.isRefund)
            printerPresenter.printRefund(operationData, processor)
        else
            printerPresenter.printBuy(operationData, processor)
    }

    override fun toString(): String {
        // Identifies the command by document number, which reads operationData and so needs it to
        // be non-null.
        return "PrinterCommandReceipt: $documentNumber"
    }
}
