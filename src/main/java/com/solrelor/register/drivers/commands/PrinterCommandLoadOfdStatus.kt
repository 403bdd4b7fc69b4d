/*
 * Represents a request to read OFD status as a LOAD_OFD_STATUS command. It carries
 * OfdStatusOperationData, execute passes it to the presenter's loadOfdStatus, and the state
 * methods give the texts for success and for failure.
 */
package com.solrelor.register.drivers.commands

import android.content.Context
import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.OfdStatusOperationData
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util
import io.reactivex.processors.FlowableProcessor
import org.reactivestreams.Subscriber

class PrinterCommandLoadOfdStatus(operationData: OfdStatusOperationData?) : PrinterCommand<OfdStatusOperationData>(PrinterCommandType.LOAD_OFD_STATUS, operationData) {

    /**
     * The factory's instance method uses this form, which always passes true; the Bundle path
     * instead takes whatever value the parsed JSON holds.
     */
    constructor() : this(OfdStatusOperationData(true))

    /**
     * Returns the presenter's subscriber, passing the nullable processor on unchanged.
     */
    override fun execute(context: Context, printerPresenter: BasePrinterPresenter, processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.loadOfdStatus(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        return  PrintingState(Util.getString(R.string.print_success_title), Util.getString(R.string.ofd_loading_status_success_title))
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        // The title is specific to OFD status; a throwable without a message shows its string form.
        return PrintingState(Util.getString(R.string.ofd_loading_status_error_title), throwable.message ?: throwable.toString())
    }
}
