/*
 * Builds printer command objects in two ways: instance methods make new commands for the current
 * operation, and the companion rebuilds a command from a type code and a JSON string carried in an
 * Android Bundle. Most instance methods first ask PrinterFabric whether a device model is
 * configured and return null when none is, so callers must handle a missing command; connection
 * and getSettings skip that check. The onlyElectronicDocument flag given at construction goes into
 * the receipt, copy, slip, session close, insertion and withdrawal commands.
 * getPrinterCommandFromArgs reads the two ARG_ keys, turns the integer code into a
 * PrinterCommandType and hands both to get, which parses the parameters with Gson into the data
 * class for that type.
 */
package com.solrelor.register.drivers.commands

import android.os.Bundle
import com.google.gson.Gson
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.dao.Document
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.MarkingValidationData
import com.solrelor.register.drivers.OfdSettings
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.PrinterCommandType.*
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.data.ConnectionOperationData
import com.solrelor.register.drivers.data.Correction12OperationParams
import com.solrelor.register.drivers.data.CorrectionOperationData
import com.solrelor.register.drivers.data.DrawerOperationParams
import com.solrelor.register.drivers.data.OfdSettingsOperationData
import com.solrelor.register.drivers.data.OfdStatusOperationData
import com.solrelor.register.drivers.data.OperationParams
import com.solrelor.register.drivers.data.ReceiptOperationData
import com.solrelor.register.drivers.data.TerminalSlipOperationData
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion
import com.solrelor.register.drivers.obnolor.driver.ObnolorSettings
import com.solrelor.register.drivers.slip.TerminalSlipPrintable
import com.privevex.common.util.AppLogger

/**
 * The flag is fixed for the factory's lifetime, so every command that takes it gets the same value
 * from one factory.
 */
class PrinterCommandFactory(
        private val onlyElectronicDocument: Boolean
) {

    /**
     * The check runs again on each call rather than once, so a factory made before any device is
     * saved starts returning commands once PrinterFabric reports a configured model.
     */
    private fun isDeviceConfigured(): Boolean {
        return PrinterFabric.getDeviceModelIfConfigured() != null
    }

    /**
     * There is no configuration check here, so a model can be connected before any device is
     * saved. Only OBNOLOR_INTEGRAL gets a preset settings string; other models start without one.
     */
    fun connection(model: DeviceModel): PrinterCommandConnection {
        return if (model == DeviceModel.OBNOLOR_INTEGRAL)
            PrinterCommandConnection(model, ObnolorSettings.createIntegral().toString())
        else
            PrinterCommandConnection(model)
    }

    /**
     * Rebuilds a connection from the saved ConnectionOperationData instead of from a given model,
     * so it needs the configuration check; with no configured device it returns null and
     * createFromSaved is never called.
     */
    fun connectionFromCash(): PrinterCommandConnection? {
        return if (isDeviceConfigured())
            PrinterCommandConnection(ConnectionOperationData.createFromSaved())
        else
            null
    }

    /**
     * Not guarded and accepts a null model, but PrinterCommandGetSettings applies !! to the model,
     * so passing null throws NullPointerException when the command is built.
     */
    fun getSettings(model: DeviceModel?): PrinterCommandGetSettings {
        return PrinterCommandGetSettings(model)
    }

    fun disconnection(): PrinterCommandDisconnection? {
        return if (isDeviceConfigured())
            PrinterCommandDisconnection()
        else
            null
    }

    fun validateMarkings(validationDataList: List<MarkingValidationData>): PrinterCommandValidateMarkings? {
        return if (isDeviceConfigured())
            PrinterCommandValidateMarkings(validationDataList)
        else
            null
    }

    /**
     * The document may be null; it goes into the command along with the success-screen choice and
     * the factory's electronic-only flag.
     */
    fun receipt(document: Document?, showSuccessPaymentScreen: Boolean): PrinterCommandReceipt? {
        return if (isDeviceConfigured())
            PrinterCommandReceipt(document, onlyElectronicDocument, showSuccessPaymentScreen)
        else
            null
    }

    fun receiptCopy(document: Document?): PrinterCommandCopy? {
        return if (isDeviceConfigured())
            PrinterCommandCopy(document, onlyElectronicDocument)
        else
            null
    }

    fun terminalSlip(terminalSlipPrintable: TerminalSlipPrintable?): PrintCommandTerminalSlip? {
        return if (isDeviceConfigured())
            PrintCommandTerminalSlip(terminalSlipPrintable, onlyElectronicDocument)
        else
            null
    }

    fun changeOfdSettings(ofdSettings: OfdSettings?): PrinterCommandChangeOfdSettings? {
        return if (isDeviceConfigured())
            PrinterCommandChangeOfdSettings(ofdSettings)
        else
            null
    }

    fun loadOfdSettings(): PrinterCommandLoadOfdSettings? {
        return if (isDeviceConfigured())
            PrinterCommandLoadOfdSettings()
        else
            null
    }

    fun loadOfdStatus(): PrinterCommandLoadOfdStatus? {
        return if (isDeviceConfigured())
            PrinterCommandLoadOfdStatus()
        else
            null
    }

    fun uploadOfdData(): PrinterCommandUploadOfdData? {
        return if (isDeviceConfigured())
            PrinterCommandUploadOfdData()
        else
            null
    }

    fun ofdDiagnosticSupport(): PrinterCommandOfdDiagnosticReport? {
        return if (isDeviceConfigured())
            PrinterCommandOfdDiagnosticReport()
        else
            null
    }

    fun closeSession(): PrinterCommandCloseSession? {
        return if (isDeviceConfigured())
            PrinterCommandCloseSession(onlyElectronicDocument)
        else
            null
    }

    /**
     * Passes the literal false instead of the factory's onlyElectronicDocument, so the X report
     * does not follow the factory's flag.
     */
    fun xReport(): PrinterCommandXReport? {
        return if (isDeviceConfigured())
            PrinterCommandXReport(false)
        else
            null
    }

    fun syncTime(): PrinterCommandSyncTime? {
        return if (isDeviceConfigured())
            PrinterCommandSyncTime()
        else
            null
    }

    /**
     * Chooses the command class from the fiscal data format version kept in PrinterStorage, which
     * is why the return type is PrinterCommand<*>. For example V_1_0_5 gives
     * PrinterCommandCorrection, while any version outside the list gives
     * PrinterCommandCorrection12. Both receive false rather than the factory's flag.
     */
    fun correction(): PrinterCommand<*>? {
        return if (isDeviceConfigured()) {
            val fiscalDataFormatVersion = PrinterStorage.getInstance().fiscalDataFormatVersion
            // UNKNOWN is grouped with the old versions, so a device whose version was never
            // determined gets the older correction command.
            if (listOf(FiscalDataFormatVersion.UNKNOWN, FiscalDataFormatVersion.V_1_0, FiscalDataFormatVersion.V_1_0_5).contains(fiscalDataFormatVersion)) {
                PrinterCommandCorrection(false)
            } else {
                PrinterCommandCorrection12(false)
            }
        } else null
    }

    fun insertion(): PrinterCommandInsertion? {
        return if (isDeviceConfigured())
            PrinterCommandInsertion(onlyElectronicDocument)
        else
            null
    }

    fun withdrawal(): PrinterCommandWithdrawal? {
        return if (isDeviceConfigured())
            PrinterCommandWithdrawal(onlyElectronicDocument)
        else
            null
    }

    companion object {
        /**
         * The params key holds the JSON text of the operation data, and the type key holds the
         * integer code that PrinterCommandType.getByCode maps back to a type.
         */
        const val ARG_PRINT_COMMAND_PARAMS = "ARG_PRINT_COMMAND_PARAMS"
        const val ARG_PRINT_COMMAND_TYPE = "ARG_PRINT_COMMAND_TYPE"

        /**
         * A null type is logged and gives null. Each branch parses operationParams into the data
         * class its command expects, and one class can serve several types: OperationParams is
         * used for the X report, OFD settings load, OFD diagnostic, OFD upload, Z report and time
         * sync. Gson returns null for null or empty JSON text, so in that case the command is
         * built with null data.
         */
        fun get(printerCommandType: PrinterCommandType?, operationParams: String?): PrinterCommand<*>? {
            if (printerCommandType == null) {
                AppLogger.error("PrinterCommandFactory get printerCommandType = null")
                return null
            }
            return when (printerCommandType) {
                CONNECTION -> {
                    val connectionOperationData = Gson().fromJson(operationParams, ConnectionOperationData::class.java)
                    PrinterCommandConnection(connectionOperationData)
                }
                // No data is parsed here; operationParams is ignored for a disconnection.
                DISCONNECTION -> {
                    PrinterCommandDisconnection()
                }
                GET_SETTINGS -> {
                    val connectionOperationData = Gson().fromJson(operationParams, ConnectionOperationData::class.java)
                    PrinterCommandGetSettings(connectionOperationData)
                }
                REPORT_X -> {
                    // The new val shadows the String parameter, but its initializer still reads
                    // the parameter because a local is not in scope until after its own
                    // initializer.
                    val operationParams = Gson().fromJson(operationParams, OperationParams::class.java)
                    PrinterCommandXReport(operationParams)
                }
                REPORT_RECEIPT -> {
                    val connectionOperationData = Gson().fromJson(operationParams, ReceiptOperationData::class.java)
                    PrinterCommandReceipt(connectionOperationData)
                }
                CORRECTION -> {
                    val correctionOperationData = Gson().fromJson(operationParams, CorrectionOperationData::class.java)
                    PrinterCommandCorrection(correctionOperationData)
                }
                // Parses into Correction12OperationParams, the data of the same command that
                // correction() picks for newer format versions.
                CORRECTION_1_2 -> {
                    val correctionOperationData = Gson().fromJson(operationParams, Correction12OperationParams::class.java)
                    PrinterCommandCorrection12(correctionOperationData)
                }
                INSERTION -> {
                    val drawerOperationParams = Gson().fromJson(operationParams, DrawerOperationParams::class.java)
                    PrinterCommandInsertion(drawerOperationParams)
                }
                WITHDRAWAL -> {
                    val drawerOperationParams = Gson().fromJson(operationParams, DrawerOperationParams::class.java)
                    PrinterCommandWithdrawal(drawerOperationParams)
                }
                LOAD_OFD_SETTINGS -> {
                    val operationParams = Gson().fromJson(operationParams, OperationParams::class.java)
                    PrinterCommandLoadOfdSettings(operationParams)
                }
                CHANGE_OFD_SETTINGS -> {
                    val ofdSettingsOperationData = Gson().fromJson(operationParams, OfdSettingsOperationData::class.java)
                    PrinterCommandChangeOfdSettings(ofdSettingsOperationData)
                }
                LOAD_OFD_STATUS -> {
                    val ofdStatusOperationData = Gson().fromJson(operationParams, OfdStatusOperationData::class.java)
                    PrinterCommandLoadOfdStatus(ofdStatusOperationData)
                }
                REPORT_OFD_DIAGNOSTIC -> {
                    val operationParams = Gson().fromJson(operationParams, OperationParams::class.java)
                    PrinterCommandOfdDiagnosticReport(operationParams)
                }
                UPLOAD_OFD_DATA -> {
                    val operationParams = Gson().fromJson(operationParams, OperationParams::class.java)
                    PrinterCommandUploadOfdData(operationParams)
                }
                PRINT_TERMINAL_SLIP -> {
                    val terminalSlipOperationData = Gson().fromJson(operationParams, TerminalSlipOperationData::class.java)
                    PrintCommandTerminalSlip(terminalSlipOperationData)
                }
                // A copy reuses ReceiptOperationData, the same class as REPORT_RECEIPT.
                COPY_RECEIPT -> {
                    val receiptOperationData = Gson().fromJson(operationParams, ReceiptOperationData::class.java)
                    PrinterCommandCopy(receiptOperationData)
                }
                // REPORT_Z produces PrinterCommandCloseSession, the same class that closeSession()
                // creates.
                REPORT_Z -> {
                    val operationParams = Gson().fromJson(operationParams, OperationParams::class.java)
                    PrinterCommandCloseSession(operationParams)
                }
                SYNC_TIME -> {
                    val operationParams = Gson().fromJson(operationParams, OperationParams::class.java)
                    PrinterCommandSyncTime(operationParams)
                }
                else -> {
                    null
                }
            }
        }

        @JvmStatic
        fun getPrinterCommandFromArgs(bundle: Bundle?): PrinterCommand<*>? {
            AppLogger.log("getPrinterCommandFromArgs " + bundle)

            return if (bundle != null) {
                // Missing keys fall back to defaults: no params gives an empty string, which Gson
                // turns into null data, and no type gives -1, which is handed to getByCode; get
                // returns null if getByCode yields null.
                val params = bundle.getString(PrinterCommandFactory.ARG_PRINT_COMMAND_PARAMS, "")
                val code = bundle.getInt(PrinterCommandFactory.ARG_PRINT_COMMAND_TYPE, -1)
                AppLogger.log("getPrinterCommandFromArgs params = $params")
                AppLogger.log("getPrinterCommandFromArgs code = $code " + PrinterCommandType.getByCode(code))
                // getByCode is called a second time here after the log line; the type logged and
                // the type used come from the same code.
                val printerCommand = get(PrinterCommandType.getByCode(code), params)
                AppLogger.log("PrinterCommand = $printerCommand")
                printerCommand
            } else null
        }
    }
}
