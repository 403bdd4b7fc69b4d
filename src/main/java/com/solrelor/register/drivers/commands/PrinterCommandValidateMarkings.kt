/*
 * Packages a list of marking validation entries into MarkingValidationOperationData and passes it
 * to the presenter's validateMarkings. Only the success state and execute are overridden here, so
 * the start and error states come from PrinterCommand.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.MarkingValidationData
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.MarkingValidationOperationData
import com.solrelor.register.drivers.states.PrintingState

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

/**
 * The list is also held as a private property, but execute reads only the operationData built from
 * it. An empty list is wrapped as is.
 */
class PrinterCommandValidateMarkings(private val validationDataList: List<MarkingValidationData>)
    : PrinterCommand<MarkingValidationOperationData>(
        PrinterCommandType.MARKING_VALIDATION,
        MarkingValidationOperationData(validationDataList)
) {

    override fun getSuccessState(): PrintingState {
        // Uses the one-argument PrintingState constructor with a literal string, not a string
        // resource.
        return PrintingState("Markings validation complete")
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        // The presenter's Subscriber is returned unchanged to the caller.
        return printerPresenter.validateMarkings(operationData, processor)
    }

}
