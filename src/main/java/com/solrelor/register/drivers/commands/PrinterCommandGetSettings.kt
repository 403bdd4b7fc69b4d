/*
 * Represents a request to read a device's settings as a GET_SETTINGS command. The constructors
 * build ConnectionOperationData from a model, an optional settings string and the inverse of
 * PrinterStorage's isPrintLocal; execute hands that data to the presenter's getSettings, and the
 * two state methods give the messages shown after success or failure.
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

class PrinterCommandGetSettings : PrinterCommand<ConnectionOperationData> {

    /**
     * The model is declared nullable but forced with !!, so null throws NullPointerException;
     * settings start as an empty string, and the third value is true when printing is not local.
     */
    constructor(deviceModel: DeviceModel?) : super(PrinterCommandType.GET_SETTINGS, ConnectionOperationData("", deviceModel, !PrinterStorage.getInstance().isPrintLocal), deviceModel!!)
    constructor(deviceModel: DeviceModel?, settings: String?) : super(PrinterCommandType.GET_SETTINGS, ConnectionOperationData(settings, deviceModel, !PrinterStorage.getInstance().isPrintLocal), deviceModel!!)
    /**
     * Used by the factory when rebuilding from JSON; the device model is taken from the data
     * itself.
     */
    constructor(operationData: ConnectionOperationData) : super(PrinterCommandType.GET_SETTINGS, operationData, operationData.deviceModel)

    /**
     * Changes the settings on the held data object, so it must run before execute to take effect;
     * a null operationData makes !! throw.
     */
    fun setSettings(settings: String?) {
        operationData!!.settings = settings
    }

    override fun getSuccessState(): PrintingState {
        return PrintingState(Util.getString(R.string.print_success_title), Util.getString(R.string.printer_settings_loaded))
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        // A throwable without a message shows its string form instead.
        return PrintingState(Util.getString(R.string.print_error_connection_title), throwable.message ?: throwable.toString())
    }

    /**
     * Returns the subscriber made by the presenter; the processor may be null and is passed
     * through unchanged.
     */
    override fun execute(context: Context, printerPresenter: BasePrinterPresenter, processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.getSettings(operationData, processor)
    }
}
