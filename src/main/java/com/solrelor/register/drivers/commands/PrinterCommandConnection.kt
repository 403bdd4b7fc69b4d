/*
 * Describes connecting the register to a printer or a remote fiscalization device. The
 * constructors assemble ConnectionOperationData from the device model, optional settings and a
 * flag read from PrinterStorage. execute passes that data with the optional processor to the
 * presenter's tryConnect. The state methods word the start, success and error messages, with
 * remote-specific success text for DeviceModel.REMOTE.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.ConnectionOperationData
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandConnection : PrinterCommand<ConnectionOperationData> {

    /**
     * Stores an empty settings string. The !! makes a null deviceModel throw here, and the
     * PrinterStorage flag is read once, when the command is built.
     */
    constructor(deviceModel: DeviceModel?) : super(PrinterCommandType.CONNECTION, ConnectionOperationData("", deviceModel, !PrinterStorage.getInstance().isPrintLocal), deviceModel!!)
    constructor(deviceModel: DeviceModel?, settings: String?) : super(PrinterCommandType.CONNECTION, ConnectionOperationData(settings, deviceModel, !PrinterStorage.getInstance().isPrintLocal), deviceModel!!)
    /**
     * Takes the device model from the given data instead of a separate argument.
     */
    constructor(operationData: ConnectionOperationData) : super(PrinterCommandType.CONNECTION, operationData, operationData.deviceModel)

    fun setSettings(settings: String?) {
        // Overwrites the settings in the existing operation data; this throws if the command holds
        // null data.
        operationData!!.settings = settings
    }

    override fun getStartState(): PrintingState {
        return PrintingState(printCommandType.operationName, deviceModel.getName())
    }

    override fun getSuccessState(): PrintingState {
        // Any model other than REMOTE shows printer_connected with the printer name, which is read
        // from PrinterStorage when this state is built.
        val message = if (deviceModel !== DeviceModel.REMOTE) Util.getString(R.string.printer_connected, PrinterStorage.getInstance().name) else Util.getString(R.string.remote_fiscalization_install_success)
        val title = Util.getString(R.string.print_success_title)
        return PrintingState(title, message)
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        val title = Util.getString(R.string.print_error_connection_title)
        // Unlike the other commands, the error text here is built by PrintingState.createError
        // from the throwable.
        return PrintingState.createError(title, throwable)
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
            processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.tryConnect(operationData, processor)
    }
}
