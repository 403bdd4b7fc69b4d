/*
 * Represents a request to load OFD settings from the device as a LOAD_OFD_SETTINGS command. The
 * data is a plain OperationParams, execute passes it to the presenter's loadOfdSettings, and the
 * two state methods give the success and failure texts.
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

class PrinterCommandLoadOfdSettings(operationParams: OperationParams?) : PrinterCommand<OperationParams>(PrinterCommandType.LOAD_OFD_SETTINGS, operationParams) {

    /**
     * The factory's instance method uses this form with a fresh OperationParams; the Bundle path
     * supplies parsed, possibly null, data through the primary constructor.
     */
    constructor() : this(OperationParams())

    /**
     * Returns the presenter's subscriber; the nullable processor is passed through as given.
     */
    override fun execute(context: Context, printerPresenter: BasePrinterPresenter, processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.loadOfdSettings(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        return PrintingState(Util.getString(R.string.print_success_title), Util.getString(R.string.ofd_loading_settings_success_title))
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        // Failure uses an OFD-specific title rather than the generic print error title. A null
        // throwable message gives the throwable's string form.
        return PrintingState(Util.getString(R.string.ofd_loading_settings_error_title), throwable.message ?: throwable.toString())
    }
}
