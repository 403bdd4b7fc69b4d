/*
 * Printer command that applies new OFD settings: the settings are wrapped in
 * OfdSettingsOperationData, and execute passes that data and the state processor to the
 * presenter's changeOfdSettings, returning its subscriber. It keeps the base start state, which
 * shows the command type's operation name, and overrides the success and error states with
 * settings-specific titles.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.OfdSettings
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.OfdSettingsOperationData
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandChangeOfdSettings : PrinterCommand<OfdSettingsOperationData> {

    /**
     * Construction reads the device model from PrinterStorage through the base constructor and
     * fails when none is stored.
     */
    constructor(ofdSettings: OfdSettings?) : super(
        PrinterCommandType.CHANGE_OFD_SETTINGS, OfdSettingsOperationData(ofdSettings)
    )

    constructor(operationData: OfdSettingsOperationData?) : super(
        PrinterCommandType.CHANGE_OFD_SETTINGS, operationData
    )

    override fun execute(
        context: Context,
        printerPresenter: BasePrinterPresenter,
        processor: FlowableProcessor<PrintingState>?
    ): Subscriber<PrintingState> {
        return printerPresenter.changeOfdSettings(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        val title = Util.getString(R.string.print_success_title)
        val description = Util.getString(R.string.ofd_change_settings_success_title)
        return PrintingState(title, description)
    }

    /**
     * Skips the base connection-error mapping. It falls back to the throwable's text if the throwable
     * carries no message.
     */
    override fun getErrorState(throwable: Throwable): PrintingState {
        val title = Util.getString(R.string.ofd_change_settings_error_title)
        val description = throwable.message ?: throwable.toString()
        return PrintingState(title, description)
    }
}
