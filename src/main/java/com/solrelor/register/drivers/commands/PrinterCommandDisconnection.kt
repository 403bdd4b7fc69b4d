/*
 * Describes removing the current printer or remote fiscalization device. The command carries empty
 * OperationParams, which execute passes with the optional processor to the presenter's disconnect.
 * The state methods report the outcome. No start state is overridden here, so that state comes
 * from the base command.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.OperationParams
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandDisconnection : PrinterCommand<OperationParams> {

    constructor() : super(PrinterCommandType.DISCONNECTION, OperationParams())

    override fun getSuccessState(): PrintingState {
        // Models other than REMOTE get printer_removed with the stored printer name, read when
        // this state is built; REMOTE gets the uninstall text.
        val message = if (deviceModel !== DeviceModel.REMOTE) Util.getString(R.string.printer_removed, PrinterStorage.getInstance().name) else Util.getString(R.string.remote_fiscalization_uninstall_success)
        val title = Util.getString(R.string.print_success_title)
        return PrintingState(title, message)
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        // Uses the connection error title, as the connect command does, with the exception text
        // standing in when the message is null.
        val title = Util.getString(R.string.print_error_connection_title)
        return PrintingState(title, throwable.message ?: throwable.toString())
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
            processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.disconnect(operationData, processor)
    }
}
