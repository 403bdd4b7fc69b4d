/*
 * Abstract base for printer commands: each carries a command type, optional operation data and a
 * device model, either passed in or read from PrinterStorage. Callers run a command through the
 * public execute, which gets a presenter for that model from PrinterFabric and delegates to the
 * protected execute that subclasses override. The start, success and error states describe the
 * run. The setters forward flags to the operation data before execution.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.google.gson.Gson
import com.solrelor.register.R
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.data.DrawerOperationData
import com.solrelor.register.drivers.data.OperationParams
import com.solrelor.register.drivers.exceptions.PrinterException
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.AppLogger
import com.privevex.common.util.ObjectAnalyzer
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import java.io.IOException

import org.reactivestreams.Subscriber

abstract class PrinterCommand<OpParams : OperationParams> {

    val printCommandType: PrinterCommandType
    val operationData: OpParams?
    val deviceModel: DeviceModel

    protected constructor(type: PrinterCommandType, operationData: OpParams?, deviceModel: DeviceModel) {
        this.printCommandType = type
        this.operationData = operationData
        this.deviceModel = deviceModel
    }

    protected constructor(type: PrinterCommandType, operationData: OpParams?) {
        this.printCommandType = type
        this.operationData = operationData
        val printerStorage = PrinterStorage.getInstance()
        // The !! throws a NullPointerException when no model is stored, so the printer model has
        // to be set before this constructor runs.
        this.deviceModel = printerStorage.getModel()!!
        AppLogger.logService("deviceModel = $deviceModel")
    }

    open fun getStartState(): PrintingState {
        return PrintingState("", printCommandType.operationName)
    }

    open fun getErrorState(throwable: Throwable): PrintingState {
        if (throwable is PrinterException) {
            // Only a PrinterException wrapping an IOException gets the connection-error title, and
            // its message is replaced by a fixed connection message. Any other throwable keeps its
            // own text under the generic print error title.
            if (throwable.actualThrowable is IOException) {
                val title = Util.getString(R.string.print_error_connection_title)
                val exception = IOException(Util.getString(R.string.printer_error_connection_message))
                return PrintingState.createError(title, exception)
            }
        }
        val title = Util.getString(R.string.print_error_title)
        return PrintingState.createError(title, throwable)
    }

    abstract fun getSuccessState(): PrintingState

    fun setRepeatOperation(repeatOperation: Boolean) {
        // Unlike the other setters, this one throws when the command has no operation data,
        // because of the !!.
        operationData!!.setRepeatOperation(repeatOperation)
    }

    fun setDrawerOperation(drawerOperation: DrawerOperationData?) {
        operationData?.run { this.drawerOperation = drawerOperation }
    }

    fun setDoPayout(doPayout: Boolean) {
        operationData?.run { this.setDoPayout(doPayout) }
    }

    fun setDoSettlement(doSettlement: Boolean) {
        operationData?.run { this.setDoSettlement(doSettlement) }
    }

    open fun getPrintManager(context: Context?): BasePrinterPresenter? {
        return PrinterFabric.getPrintManager(context, deviceModel)
    }

    fun execute(context: Context, processor: FlowableProcessor<PrintingState>): Subscriber<PrintingState>? {
        // Returns null without running anything when no presenter exists for the device model.
        // Otherwise it returns the result of the overridable execute.
        val printerPresenter = getPrintManager(context) ?: return null
        return execute(context, printerPresenter, processor)
    }

    /**
     * The base version does nothing and returns null. Subclasses override it to call the matching
     * presenter method.
     */
    protected open fun execute(
        context: Context,
        printerPresenter: BasePrinterPresenter,
        processor: FlowableProcessor<PrintingState>?
    ): Subscriber<PrintingState>? {
        return null
    }

    override fun toString(): String {
        return ObjectAnalyzer().toString(this)
    }

    fun getOperationParamsAsString(): String {
        // Gives an empty string for a command without data, otherwise the Gson JSON of the
        // operation data.
        return if (operationData != null) {
            val gson = Gson()
            gson.toJson(operationData)
        } else {
            ""
        }
    }
}
