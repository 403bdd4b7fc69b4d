/*
 * Drives an Atol fiscal printer through the Fptr library. Almost every call follows one pattern:
 * setParam fills numbered driver parameters, a driver method runs, checkResult turns a negative
 * result into an AtolException, and getParam* reads the output. A receipt is built by openReceipt
 * or openReceiptWithShiftCheck, then registerItem for each position, then payment, then
 * closeCurrentReceipt. Under FFD 1.2, validateMarks must run before registerItem, because marks
 * are attached only from entries that MarkingValidationDataCache holds as finished. Correction
 * receipts and mark checks go through processJson instead, passing JSON in parameter 65645. Five
 * lateinit caches are filled on first use and then kept for the life of the instance.
 */
package com.solrelor.register.drivers.atol.driver10

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solrelor.register.R
import com.solrelor.register.components.enums.MarkingProductType
import com.solrelor.register.components.enums.Taxation
import com.solrelor.register.components.marking.MarkingDecoderHelper
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.dao.ShiftUtils
import com.solrelor.register.drivers.MarkingValidationData
import com.solrelor.register.drivers.MarkingValidationDataCache
import com.solrelor.register.drivers.MarkingValidationState
import com.solrelor.register.drivers.OfdSettings
import com.solrelor.register.drivers.PrinterUtil
import com.solrelor.register.drivers.atol.AtolConstants
import com.solrelor.register.drivers.atol.AtolCorrectionData
import com.solrelor.register.drivers.atol.AtolPrintableDocument
import com.solrelor.register.drivers.atol.AtolPrintableItem
import com.solrelor.register.drivers.atol.Utils
import com.solrelor.register.drivers.atol.driver.AtolException
import com.solrelor.register.drivers.atol.driver10.dto.FfdVersions
import com.solrelor.register.drivers.atol.driver10.dto.ModelInfo
import com.solrelor.register.drivers.atol.driver10.dto.OfdParams
import com.solrelor.register.drivers.atol.driver10.dto.PrintParams
import com.solrelor.register.drivers.atol.driver10.dto.RegistrationInfo
import com.solrelor.register.drivers.atol.driver10.json.AdditionalAttribute
import com.solrelor.register.drivers.atol.driver10.json.Item
import com.solrelor.register.drivers.atol.driver10.json.Operator
import com.solrelor.register.drivers.atol.driver10.json.Payment
import com.solrelor.register.drivers.atol.driver10.json.Position
import com.solrelor.register.drivers.atol.driver10.json.Tax
import com.solrelor.register.drivers.atol.driver10.json.commands.AddMarksToBufferCommand
import com.solrelor.register.drivers.atol.driver10.json.commands.Correction12Command
import com.solrelor.register.drivers.atol.driver10.json.commands.CorrectionCommand
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult
import com.solrelor.register.drivers.atol.driver10.json.commands.Params
import com.solrelor.register.drivers.atol.driver10.json.commands.ValidateMarksCommand
import com.solrelor.register.drivers.atol.driver10.json.commands.ValidateMarksResponse
import com.solrelor.register.drivers.atol.enums.CloseCheckType
import com.solrelor.register.drivers.correction.Correction12Data
import com.solrelor.register.drivers.data.DrawerOperationData
import com.solrelor.register.drivers.data.DrawerOperationUtil
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion
import com.solrelor.register.drivers.enums.FiscalTag
import com.solrelor.register.drivers.enums.OfdData
import com.solrelor.register.drivers.enums.PaymentProperty
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import ru.atol.drivers10.fptr.Fptr

/**
 * This is the same literal that writeDriverSettings writes to UsbDevicePath for USB connections.
 */
const val SETTING_USB_DEVICE_PATH_AUTO = "auto"

/**
 * This is the same device file that writeDriverSettings writes to ComFile for integral models.
 */
const val SETTING_INTEGRAL_DEVICE_PATH_DEFAULT = "/dev/ttyMT1"

const val SETTING_INTEGRAL_BAUDRATE_DEFAULT = "115200"

/**
 * The class extends Fptr, so setParam, queryData, fnQueryData, processJson and the other driver
 * calls used below are inherited.
 */
class AtolDriver10(val context: Context) : Fptr(context) {
    /**
     * This cache is filled once by readModelInfo. Each reader checks isInitialized before use, so
     * the lateinit fields are never read empty.
     */
    lateinit var modelInfoCache: ModelInfo
    lateinit var registrationInfoCache: RegistrationInfo
    /**
     * This cache is filled by printTextWithHint on its first call. printCheckDivider does not use
     * it and queries the line width every time.
     */
    lateinit var printParamsCache: PrintParams
    /**
     * This cache is filled by getFiscalDataFormatVersion and holds the raw number, for example
     * 120, not the enum.
     */
    lateinit var ffdVersionsCache: FfdVersions
    /**
     * This cache is filled only by readOfdUserSettings; writeOfdUserSettings leaves it untouched.
     * After a write, the new values appear only on a read with forceUpdate true.
     */
    lateinit var ofdParamsCache: OfdParams

    fun writeDriverSettings() {
        // The !! on the next line throws NullPointerException when PrinterStorage has no model
        // stored.
        val printerModel = PrinterStorage.getInstance().model
        AppLogger.log("address = ${PrinterStorage.getInstance().address}")
        when {
            // The integral check comes first, so an integral Atol model gets fixed serial settings
            // whatever address is stored.
            printerModel!!.isAtolModel && printerModel.isIntegral -> {
                //Проставлять порт вручную для интегрированных моделей
                setSingleSetting("Model", "500")
                setSingleSetting("Port", "0")
                setSingleSetting("BaudRate", "115200")
                setSingleSetting("ComFile", "/dev/ttyMT1")
            }
            // The address is compared with "USB" ignoring case; any other address is treated as a
            // MAC address on port 3.
            PrinterStorage.getInstance().address.equals("USB", true) -> {
                setSingleSetting("Port", "1")
                setSingleSetting("UsbDevicePath", "auto")
            }
            else -> {
                // Port "3" is the value that writeOfdDeviceSettings reads as Bluetooth.
                setSingleSetting("Port", "3")
                setSingleSetting("MACAddress", PrinterStorage.getInstance().address)
            }
        }
        // This setting is written on every branch, before applySingleSettings commits all the
        // pending single settings at once.
        setSingleSetting("ValidateMarksWithFnmOnly", "1")
        applySingleSettings()
    }

    //#region User OFD settings
    @Throws(AtolException::class)
    fun readOfdUserSettings(forceUpdate: Boolean): OfdSettings {
        // The cache is returned unless it is still empty or forceUpdate is true. OfdSettings takes
        // (name, host, port, tin) but OfdParams takes (name, tin, host, port), so keep the
        // argument orders apart.
        if (!(!this::ofdParamsCache.isInitialized || forceUpdate)) {
            return OfdSettings(ofdParamsCache.name, ofdParamsCache.host, ofdParamsCache.port, ofdParamsCache.tin)
        }

        var ofdName = ""
        var ofdHost = ""
        var ofdTin = ""
        var ofdPort = ""
        // Selector 9 for fnQueryData is also used by readRegistrationInfo and getUserTaxation. The
        // OFD name and TIN are then read under their fiscal tag codes.
        setParam(65622, 9)
        checkResult(fnQueryData())
        ofdName = getParamString(FiscalTag.OFD_NAME.code)
        ofdTin = getParamString(FiscalTag.OFD_TIN.code)

        // 65650 - номер настройки, 65651 - значение настройки
        setParam(65650, DeviceParams.OFD_ADDRESS.code.toLong())
        checkResult(readDeviceSetting())
        // readDeviceSetting returns the value of the setting chosen in 65650 through parameter
        // 65651.
        ofdHost = getParamString(65651)

        setParam(65650, DeviceParams.OFD_PORT.code.toLong())
        checkResult(readDeviceSetting())
        ofdPort = getParamString(65651)

        ofdParamsCache = OfdParams(ofdName, ofdTin, ofdHost, ofdPort)
        return OfdSettings(ofdName, ofdHost, ofdPort, ofdTin)
    }

    /**
     * The host is written as a string and the port as a number. A non-numeric port throws
     * NumberFormatException after the host has been written but before commitSettings runs.
     */
    @Throws(AtolException::class)
    fun writeOfdUserSettings(ofdSettings: OfdSettings) {
        setParam(65650, DeviceParams.OFD_ADDRESS.code.toLong())
        setParam(65651, ofdSettings.host)
        checkResult(writeDeviceSetting())

        setParam(65650, DeviceParams.OFD_PORT.code.toLong())
        setParam(65651, ofdSettings.port.toLong())
        checkResult(writeDeviceSetting())

        // commitSettings runs after both writeDeviceSetting calls, so the host and the port are
        // committed together.
        commitSettings()
    }

    @Throws(AtolException::class)
    fun writeOfdDeviceSettings() {
        // "0" and "3" are the Port values that writeDriverSettings writes for integral and MAC
        // connections.
        val portIsBluetooth = getSingleSetting("Port").equals("3")
        // Integral devices on port 0 are left unchanged. Port 3 gets OfdChannel 2, and any other
        // port, such as USB on 1, gets 0.
        if (!getSingleSetting("Port").equals("0")) {
            setSingleSetting("OfdChannel", if (portIsBluetooth) "2" else "0")
            checkResult(applySingleSettings())
        }
    }

    @Throws(AtolException::class)
    fun printOfdConnectionDiagnosticReport() {
        // report() picks its report from 65546: this method uses 6, printXReport uses 1 and
        // closeUserShift uses 0.
        setParam(65546, 6)
        checkResult(report())
    }
    //#endregion
    //#region Device info and status
    @Throws(AtolException::class)
    fun getFactoryNumber(): String {
        // queryData with selector 0 puts the serial number in 65559.
        setParam(65587, 0)
        checkResult(queryData())
        // серийный номер
        return getParamString(65559)
    }

    @Throws(AtolException::class)
    fun getMacAddress(): String {
        setParam(65587, 35)
        checkResult(queryData())
        return getParamString(65661)
    }

    @Throws(AtolException::class)
    fun getFiscalStorageNumber(): String {
        // fnQueryData with selector 2 also writes to 65559, the same output id that
        // getFactoryNumber reads.
        setParam(65622, 2)
        checkResult(fnQueryData())
        // серийный номер ФН
        return getParamString(65559)
    }

    fun readModelInfo(): ModelInfo {
        // The queryData result is not passed to checkResult, so this method does not throw
        // AtolException. Whatever 65603 holds afterwards is cached for the life of the instance.
        if (!this::modelInfoCache.isInitialized) {
            setParam(65587, 17)
            queryData()
            val modelName = getParamString(65603)
            modelInfoCache = ModelInfo(modelName)
        }
        return modelInfoCache
    }

    fun readRegistrationInfo(): RegistrationInfo {
        // The fnQueryData result is not checked here. Fiscal tags 1037, 1048 and 1187 are read as
        // strings, and the whole RegistrationInfo is cached on the first call.
        if (!this::registrationInfoCache.isInitialized) {
            setParam(65622, 9)
            fnQueryData()

            val regNumber = getParamString(1037)
            val orgName = getParamString(1048)
            val paymentPlace = getParamString(1187)
            val paymentPlaceRepeated = getParamString(1187)
            registrationInfoCache = RegistrationInfo(regNumber, orgName, paymentPlace, paymentPlaceRepeated)
        }
        return registrationInfoCache
    }
    //#endregion
    //#region Reports
    fun printOfdData(includeName: Boolean) {
        // AtolException from the setting read or from printText is logged and swallowed, so a
        // failure here never stops the caller's receipt.
        try {
            setParam(65650, DeviceParams.OFD_ADDRESS.code.toLong())
            checkResult(readDeviceSetting())
            // The host stored in the device is looked up among the known OfdData entries; an
            // unknown host prints nothing.
            val ofdData = OfdData.getByAddress(getParamString(65651))
            if (ofdData != null) {
                // The name line is printed only when includeName is true, and the address line
                // only when checkingAddress is non-empty.
                if (includeName) printText(String.format("%s %s", AtolConstants.OFD_NAME, ofdData.name), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT)
                if (!TextUtils.isEmpty(ofdData.checkingAddress))
                    printText(String.format("%s %s", AtolConstants.OFD_ADDRESS, ofdData.checkingAddress), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT)
            }
        } catch (e: AtolException) {
            AppLogger.log("printOfdData() error = $e")
        }
    }

    @Throws(AtolException::class)
    fun printXReport() {
        setParam(65546, 1)
        checkResult(report())
    }
    //#endregion
    //#region Shift management
    @Throws(AtolException::class)
    fun openUserShift(isOnlyElectronic: Boolean) {
        // The current operator is logged in before the shift opens, as openReceipt and
        // closeUserShift also do.
        val currentUser = PrinterUtil.getCurrentOperatorData()
        logOperatorIn(currentUser)
        // 65749 carries the electronic-only flag. closeUserShift sets it the same way, and
        // printDrawerOperation forces it to false.
        setParam(65749, isOnlyElectronic)
        checkResult(openShift())
        // checkDocumentClosed runs after openShift so that a document the device did not complete
        // surfaces as an AtolException.
        checkResult(checkDocumentClosed())
    }

    @Throws(AtolException::class)
    fun closeUserShift(isOnlyElectronic: Boolean) {
        val currentUser = PrinterUtil.getCurrentOperatorData()
        logOperatorIn(currentUser)
        // Report type 0 closes the shift. openReceiptWithShiftCheck relies on this to recover from
        // a shift that ran too long.
        setParam(65546, 0)
        setParam(65749, isOnlyElectronic)
        checkResult(report())
        checkResult(checkDocumentClosed())
    }

    fun setAutoPayout(useAutoPayout: Boolean) {
        // The three setters that follow write a DeviceParams id to 65650 and 1 or 0 to 65651. They
        // ignore the result codes, so a failed write throws nothing.
        setParam(65650, DeviceParams.AUTO_PAYOUT.code.toLong())
        setParam(65651, if (useAutoPayout) 1 else 0)
        writeDeviceSetting()
        commitSettings()
    }

    fun setPreferQuality(preferQuality: Boolean) {
        setParam(65650, DeviceParams.PRIORITIZE_QUALITY_OVER_SPEED.code.toLong())
        setParam(65651, if (preferQuality) 1 else 0)
        writeDeviceSetting()
        commitSettings()
    }

    fun setStopOfdSendOnOpenReceipt(stop: Boolean) {
        setParam(65650, DeviceParams.STOP_OFD_SEND_ON_OPEN_RECEIPT.code.toLong())
        setParam(65651, if (stop) 1 else 0)
        writeDeviceSetting()
        commitSettings()
    }
    //#endregion
    //#region Common between all receipt types
    @Throws(AtolException::class)
    fun printCorrection(correctionData: AtolCorrectionData) {
        // The cashier name and a validated 12-digit INN, or an empty string, form the Operator
        // that goes into the JSON.
        val cashierName = PrinterUtil.getCashierName()
        val validatedCashierInn12OrEmpty = PrinterUtil.getValidatedCashierInn12OrEmpty()
        val operator = Operator(cashierName, validatedCashierInn12OrEmpty)
        val payments: MutableList<Payment> = ArrayList()
        // Only positive amounts become payments. With zero cash and zero card, the payments list
        // is sent empty.
        if (correctionData.amountCash > 0) payments.add(Payment(CloseCheckType.CASH.getCode().toString(), correctionData.amountCash))
        if (correctionData.amountCard > 0) payments.add(Payment(CloseCheckType.CARD.getCode().toString(), correctionData.amountCard))

        val correctionCommand = CorrectionCommand(correctionData.operationTypeForJson, correctionData.taxationSystemForJson, correctionData.correctionTypeForJson, correctionData.formattedDateForJson, correctionData.correctionReasonDocNumber, operator, payments)
        // 65645 - JSON-данные
        setParam(65645, Gson().toJson(correctionCommand))
        // processJson runs the correction command serialized into 65645, the parameter that
        // carries JSON data.
        checkResult(processJson())
    }

    @Throws(AtolException::class)
    fun printCorrection12(correctionData: Correction12Data) {
        val cashierName = PrinterUtil.getCashierName()
        val validatedCashierInn12OrEmpty = PrinterUtil.getValidatedCashierInn12OrEmpty()
        val operator = Operator(cashierName, validatedCashierInn12OrEmpty)
        val payments = mutableListOf<Payment>()
        // A single payment carries the whole total, using the Atol code of the payment type.
        payments.add(Payment(correctionData.paymentType.getAtolValue(), correctionData.getTotalAmount()))
        // Position and AdditionalAttribute entries are both Items and serialize into one array. The
        // additional attribute always comes after all items.
        val positions = mutableListOf<Item>()
        for (item in correctionData.items) {
            val printableItem = AtolPrintableItem(item, AccountStorage.getCurrency())
            val name = printableItem.productNameExt
            val price = printableItem.price
            val quantity = printableItem.count
            val amount = printableItem.amount
            val measureId = printableItem.measure.fiscalMeasureId
            val method = printableItem.paymentProperty.getAtolValue()
            // An item without itemProperty is sent with type "1".
            val type = printableItem.itemProperty?.stringCode ?: "1"
            // Tax.getByStnds maps the item's rate, and stnds is truncated to Int first.
            val vatCode = Tax.getByStnds(printableItem.stnds.toInt())
            positions.add(Position(name, price, quantity, amount, measureId, method, type, vatCode))
        }
        // The additional attribute is appended only when its detail is non-empty; otherwise the
        // array holds items alone.
        if (correctionData.correctionAdditionDetail.isNotEmpty()) {
            val correctionAdditionDetail = correctionData.correctionAdditionDetail
            positions.add(AdditionalAttribute(correctionAdditionDetail))
        }

        val commandType = correctionData.operationType.atolValue
        // The stored taxation code is turned into a Taxation before its Atol value is taken.
        val taxationSystem = Taxation.createTaxationFromCode(correctionData.taxation).getAtolValue()
        val correctionType = correctionData.correctionType.getAtolValue()
        val dateTime = correctionData.getAtolFormattedDate()
        val reasonDocNumber = correctionData.correctionReasonDocNumber

        val correctionCommand = Correction12Command(commandType, taxationSystem, correctionType, dateTime, reasonDocNumber, operator, payments, positions)
        AppLogger.log("correctionCommand = ${Gson().toJson(correctionCommand)}")
        setParam(65645, Gson().toJson(correctionCommand))
        checkResult(processJson())
    }

    fun printDocumentNumber(documentNumber: String) {
        // Passing true right-aligns the number on the same line when it fits the printer width.
        printTextWithHint(AtolConstants.RECEIPT_NUMBER, documentNumber, true)
    }

    fun printAddDetail(name: String, value: String) {
        // Nothing is printed unless both name and value are non-empty. When both are present, the
        // name and the value go on two separate word-wrapped lines.
        if (name.isNotEmpty() && value.isNotEmpty()) {
            printText(name, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT)
            printText(value, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT)
        }
    }

    fun payment(sum: Double, type: CloseCheckType) {
        // 65564 holds the payment type, the same id that closeCurrentReceipt(CloseCheckType) sets.
        // 65565 holds the sum.
        setParam(65564, type.getCode())
        setParam(65565, sum)
        checkResult(payment())
    }

    fun setClientEmail(clientEmail: String) {
        // The client setters in this group skip empty or null strings, so that fiscal tag is never
        // set to an empty value.
        if (!TextUtils.isEmpty(clientEmail)) {
            setParam(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), clientEmail)
        }
    }

    fun setClientCompanyName(clientCompanyName: String) {
        if (!TextUtils.isEmpty(clientCompanyName)) {
            setParam(FiscalTag.ClIENT_COMPANY_NAME.getCode(), clientCompanyName)
        }
    }

    fun setClientCompanyTin(clientCompanyTin: String) {
        if (!TextUtils.isEmpty(clientCompanyTin)) setParam(FiscalTag.CLIENT_COMPANY_TIN.getCode(), clientCompanyTin)
    }

    fun setClientCompanyAddress(clientCompanyAddress: String) {
        if (!TextUtils.isEmpty(clientCompanyAddress)) {
            setParam(FiscalTag.CLIENT_COMPANY_ADDRESS.getCode(), clientCompanyAddress)
        }
    }

    fun setPaymentPlace(paymentPlace: String) {
        if (!TextUtils.isEmpty(paymentPlace)) {
            setParam(FiscalTag.PAYMENT_PLACE.getCode(), paymentPlace)
        }
    }

    @Throws(AtolException::class)
    fun registerItem(printableItem: AtolPrintableItem) {
        // 65631 to 65634 take name, price, quantity and the full amount. For example, price 100.0
        // and count 3 send 300.0 even when a discount applies.
        setParam(65630, false)
        setParam(65631, printableItem.productNameExt)
        setParam(65632, printableItem.price)
        setParam(65633, printableItem.count)
        //тут нужно писать полную сумму без учета скидки
        setParam(65634, printableItem.getCurrencyFormatter().convertDouble(printableItem.price * printableItem.count))
        // Full payment uses getByStnds, and any other payment property uses the prepayment
        // mapping. For example, stnds 20 gives code 7 with full payment and code 8 otherwise.
        val taxCode = if (printableItem.paymentProperty === PaymentProperty.FULL) TaxType.getByStnds(printableItem.stnds.toInt()).code else TaxType.getByStndsForPrepayment(printableItem.stnds.toInt()).code
        setParam(65569, taxCode)
        // The item property is set only when it is non-null. Under FFD 1.2, a marked item paid in
        // full gets getCodeForFFD12, with true when it has a marking tag and the code is not lost.
        printableItem.itemProperty?.run {
            // registerItem reads the format version from PrinterStorage, whereas openReceipt
            // queries the device through isFiscalDataFormatVersion12.
            if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2
                    && printableItem.markingType != MarkingProductType.WITHOUT_MARK.value() && printableItem.paymentProperty === PaymentProperty.FULL) {
                setParam(FiscalTag.ITEM_PROPERTY.getCode(), getCodeForFFD12(printableItem.hasMarkingTag() && !printableItem.isMarkingCodeLost))
            } else {
                setParam(FiscalTag.ITEM_PROPERTY.getCode(), code)
            }
        }
        setParam(FiscalTag.ITEM_PAYMENT_PROPERTY.getCode(), printableItem.paymentProperty.getCode())
        // The measurement unit is set only for FFD 1.2.
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
            setParam(FiscalTag.MEASUREMENT_UNIT.getCode(), printableItem.measure.getFiscalMeasureId())
        }

        // Under FFD 1.2, a mark is attached only when its cache entry is VALIDATION_FINISHED;
        // otherwise the item registers without one. Older formats send the tag encoded as
        // commodity code bytes.
        if (printableItem.hasMarkingTag()) {
            if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
                val data = MarkingValidationDataCache.getByMarkingTag(printableItem.markingTag)
                if (data?.validationState === MarkingValidationState.VALIDATION_FINISHED) {
                    printMarking12(printableItem, MarkingValidationDataCache.getByMarkingTag(printableItem.markingTag)?.itemInfoCheckResult?.getValidationResultInt())
                }
            } else {
                val commodityCode = MarkingDecoderHelper.getInstance().provideMarkingDecoder(printableItem.markingType, printableItem.markingTag).encodeByteArray()
                setParam(FiscalTag.COMMODITY_CODE.getCode(), commodityCode)
            }
        }
        // registration() sends every parameter set above, including any set by printMarking12.
        checkResult(registration())
        // The lines for price before discount and discount amount print after the item is
        // registered, then a line feed ends the block.
        printableItem.itemDiscountRec?.let { itemDiscountRec ->
            printTextWithHint(Util.getString(R.string.ru_fis_print_common_item_price_before_discount), printableItem.doubleFormat(itemDiscountRec.initialAmount), true)
            printTextWithHint(Util.getString(R.string.ru_fis_print_common_item_discount), printableItem.doubleFormat(itemDiscountRec.discountSum), true)
        }
        lineFeed()
    }

    fun printMarking12(printableItem: AtolPrintableItem, validationResult: Int?) {
        // printMarking12 returns without setting anything when there is no raw mark or the payment
        // is not FULL.
        if (printableItem.markingRaw == null || printableItem.paymentProperty !== PaymentProperty.FULL) return

        // Only parameters are set here; they take effect on the next registration() call made by
        // registerItem.
        setParam(65760, printableItem.markingRaw.trim())
        setParam(65846, 1)
        setParam(65852, 0)
        setParam(65826, 256)
        // A missing validation result is sent as 0.
        setParam(65886, validationResult ?: 0)
    }

    @Throws(AtolException::class)
    fun validateMarks(timeoutInSeconds: Int, markingDataList: MutableList<MarkingValidationData>) {
        // The timeout is given in seconds and sent in milliseconds, for example 30 becomes 30000.
        val timeout = timeoutInSeconds * 1000 //миллисекунды для таймаута
        val marksForCommand = mutableListOf<Params>()
        markingDataList.forEach {
            // Each mark is trimmed, taken as bytes and Base64-encoded without line breaks. The
            // same list goes into both commands.
            val markingDataFull = it.markingDataFull.trim().toByteArray()
            val encoded = Base64.encodeToString(markingDataFull, Base64.NO_WRAP)
            marksForCommand.add(Params("auto", encoded, 1, 1.0, 0))
        }

        // The validate command runs first and the add-to-buffer command second. Each reads its
        // response from 65645 before that parameter is overwritten.
        setParam(65645, Gson().toJson(ValidateMarksCommand(timeout = timeout, params = marksForCommand)))
        checkResult(processJson())

        val markingOnline: List<ValidateMarksResponse> = Gson().fromJson(getParamString(65645))

        setParam(65645, Gson().toJson(AddMarksToBufferCommand(params = marksForCommand)))
        checkResult(processJson())

        // The buffer response is only logged; the check results come from the validate response
        // alone.
        val markingOffline: List<ValidateMarksResponse> = Gson().fromJson(getParamString(65645))

        AppLogger.debug(markingOnline.toString())
        AppLogger.debug(markingOffline.toString())

        var ind = 0

        // Responses are matched to markingDataList by position, so they must come back in the same
        // order and at least the same count.
        markingDataList.forEach {
            with(it) {
                validationState = MarkingValidationState.VALIDATION_FINISHED
                // A driver error code of 0 takes the online result; any other code marks the item
                // with an offline check result.
                itemInfoCheckResult = if (markingOnline[ind].driverError.code == 0) {
                    markingOnline[ind].onlineValidation.itemInfoCheckResult
                } else {
                    ItemInfoCheckResult.offlineCheckResult()
                }
            }
            ind++
        }

        // Updating the cache is what lets registerItem attach these marks later.
        MarkingValidationDataCache.updateCacheData(markingDataList)
    }
    //#endregion
    //#region Utility methods
    inline fun <reified T> Gson.fromJson(json: String) = fromJson<T>(json, object : TypeToken<T>() {}.type)

    /**
     * Only the value at 65629 is kept, for the log. Nothing is cached here.
     */
    private fun readFfdVersions() {
        setParam(65622, 7)
        fnQueryData()
        getParamInt(65627)
        getParamInt(65628)
        getParamInt(65819)
        val ffdVersion = getParamInt(65629)
        getParamInt(65693)
        getParamInt(65692)
        getParamInt(65753)
        AppLogger.log("FFD version: $ffdVersion")
    }

    fun isFiscalDataFormatVersion12(): Boolean {
        // === is enough here because enum constants are singletons.
        return getFiscalDataFormatVersion() === FiscalDataFormatVersion.V_1_2
    }

    fun getFiscalDataFormatVersion(): FiscalDataFormatVersion {
        // The fnQueryData result is unchecked, and the first value read, even after a failure, is
        // cached.
        if (!this::ffdVersionsCache.isInitialized) {
            setParam(65622, 7)
            fnQueryData()
            ffdVersionsCache = FfdVersions(getParamInt(65629).toInt())
        }
        // For example, 120 gives V_1_2. Any unlisted number, including one from a failed query,
        // gives UNKNOWN.
        return when (ffdVersionsCache.ffdVersion) {
            100 -> FiscalDataFormatVersion.V_1_0
            105 -> FiscalDataFormatVersion.V_1_0_5
            110 -> FiscalDataFormatVersion.V_1_1
            120 -> FiscalDataFormatVersion.V_1_2
            else -> FiscalDataFormatVersion.UNKNOWN
        }
    }

    fun getUnsentOfdCount(): Int {
        // Selector 1 returns the count read from 65625. A failed query throws through checkResult.
        setParam(65622, 1)
        checkResult(fnQueryData())
        return getParamInt(65625).toInt()
    }

    @Throws(AtolException::class)
    fun syncTime() {
        // 65590 - дата и время
        setParam(65590, Calendar.getInstance().time)
        checkResult(writeDateTime())
        // The flag is reset only after writeDateTime succeeds, because checkResult throws first on
        // failure.
        PrinterStorage.getInstance().setKeyTimeSyncDialogShown(false)
    }

    @Throws(AtolException::class)
    fun readTime(): Date {
        // Selector 13 returns the device date and time in 65590, the same id syncTime writes.
        setParam(65587, 13)
        checkResult(queryData())
        return getParamDateTime(65590)
    }

    //#endregion
    //#region Document output
    fun printTextWithHint(hint: String?, value: String?, insertSpaces: Boolean) {
        // A null hint or value prints nothing.
        if (hint == null || value == null) return

        var endAndBeginInOneLine = true
        if (!this::printParamsCache.isInitialized) {
            // The line width is queried once and cached for all later calls.
            setParam(65587, 18)
            checkResult(queryData())
            printParamsCache = PrintParams(getParamInt(65601).toInt())
        }
        val lineWidth = printParamsCache.lineCapacity

        // The 2 stands for ": ". For example, a width of 32 with a 10-character hint and a
        // 25-character value gives 37, so the text splits onto two lines.
        if (hint.length + 2 + value.length > lineWidth) {
            endAndBeginInOneLine = false
        }

        if (insertSpaces) {
            if (endAndBeginInOneLine) {
                // Utils.insertSpaces receives "hint: ", the value and the width. Its result is
                // printed with wrapping off.
                val hintWithSpaces = Utils.insertSpaces("$hint: ", value, lineWidth)
                printText(hintWithSpaces, TextAlignment.LEFT, TextWrap.NONE, FontSize.DEFAULT)
            } else {
                // In the split form the hint goes left and the value right, each wrapped by
                // characters.
                printText("$hint: ", TextAlignment.LEFT, TextWrap.CHARS, FontSize.DEFAULT)
                printText(value, TextAlignment.RIGHT, TextWrap.CHARS, FontSize.DEFAULT)
            }
        } else {
            // Without insertSpaces, the width is ignored and one word-wrapped line is printed.
            printText("$hint: $value", TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT)
        }
    }

    @Throws(AtolException::class)
    fun printCheckDivider() {
        // printCheckDivider queries the width every time instead of using printParamsCache. A
        // width below 1 prints nothing.
        setParam(65587, 18)
        checkResult(queryData())
        val lineWidth = getParamInt(65601).toInt()
        if (lineWidth < 1) return

        val dividerLine = Utils.getDividerLine(lineWidth)
        printText(dividerLine, TextAlignment.CENTER, TextWrap.NONE, FontSize.DEFAULT)
    }

    fun printText(text: String, alignment: TextAlignment, wrap: TextWrap, size: FontSize) {
        setParam(65536, text)
        setParam(65538, alignment.code)
        setParam(65537, wrap.code)
        // DEFAULT is never sent, so the value 1 it carries does not reach 65539.
        if (size != FontSize.DEFAULT) setParam(65539, size.intValue)
        checkResult(printText())
    }

    fun printScroll(lines: Int) {
        var i = 0
        // This runs lines times, e.g. 2 gives two line feeds; a negative count
        // feeds nothing.
        while (i.toLong() < lines && lines >= 0) {
            i++
            checkResult(lineFeed())
        }
    }
    //#endregion
    //#region Current shift state
    @Throws(AtolException::class)
    private fun updateShiftStatus() {
        // Selector 14 gives the open flag in 65592 and the shift number in 65599. Selector 1 then
        // gives the cash sum in 65613.
        setParam(65587, 14)
        checkResult(queryData())
        // Any non-zero state counts as open, including 2, which isShiftExpired reports as expired.
        val isShiftOpen = getParamInt(65592).toInt() != 0
        val shiftNumber = getParamInt(65599)

        setParam(65587, 1)
        checkResult(queryData())
        val cashSum = getParamDouble(65613)
        ShiftUtils.update(shiftNumber, isShiftOpen, cashSum)
    }

    @Throws(AtolException::class)
    fun isShiftOpen(): Boolean {
        setParam(65587, 14)
        checkResult(queryData())
        return getParamInt(65592).toInt() != 0
    }

    @Throws(AtolException::class)
    fun isShiftExpired(): Boolean {
        setParam(65587, 14)
        checkResult(queryData())
        // Only state 2 counts as expired; other non-zero states are open but not expired.
        return getParamInt(65592).toInt() == 2
    }

    @Throws(AtolException::class)
    fun getShiftNumber(): Int {
        setParam(65587, 14)
        checkResult(queryData())
        return getParamInt(65599).toInt()
    }
    //#endregion
    //#region Receipt manipulation
    @Throws(AtolException::class)
    fun openReceiptWithShiftCheck(type: OpenReceiptType, taxationForOperation: Int, atolPrintableDocument: AtolPrintableDocument, isOnlyElectronic: Boolean) {
        // Only error -3822 is recovered: the shift is closed, ShiftUtils is refreshed and the
        // receipt opening is retried once. Any other error is logged and rethrown, and a failed
        // retry propagates.
        try {
            openReceipt(type, taxationForOperation, atolPrintableDocument, isOnlyElectronic)
        } catch (e: AtolException) {
            // -3822 - смена превысила 24 часа
            if (e.code != -3822) {
                AppLogger.error(e.toString() + javaClass.canonicalName)
                throw e
            }
            closeUserShift(isOnlyElectronic)
            updateShiftStatus()
            openReceipt(type, taxationForOperation, atolPrintableDocument, isOnlyElectronic)
        }
    }

    @Throws(AtolException::class)
    fun openReceipt(type: OpenReceiptType, taxationForOperation: Int, atolPrintableDocument: AtolPrintableDocument, isOnlyElectronic: Boolean) {
        val currentUser = PrinterUtil.getCurrentOperatorData()
        logOperatorIn(currentUser)
        // Client company tags are set only when the document asks for them.
        if (atolPrintableDocument.requiresClientCompanyTagsPrinting()) {
            // FFD 1.2 packs name, TIN and address into a TLV and then reads it from 65624 as
            // composite buyer info. Older formats set only the name and the TIN.
            if (isFiscalDataFormatVersion12()) {
                var clientTin12or10 = atolPrintableDocument.clientCompanyTin
                val clientName = atolPrintableDocument.clientCompanyName
                val clientAddress = atolPrintableDocument.clientCompanyAddress
                setClientCompanyName(clientName)
                // The client TIN is normalised through PrinterUtil.getClientCompanyTin12 before it
                // is set.
                clientTin12or10 = PrinterUtil.getClientCompanyTin12(clientTin12or10)
                setClientCompanyTin(clientTin12or10)
                setClientCompanyAddress(clientAddress)
                utilFormTlv()
                setParam(FiscalTag.COMPOSITE_BUYER_INFO.getCode(), getParamByteArray(65624))
            } else {
                setClientCompanyName(atolPrintableDocument.clientCompanyName)
                if (!TextUtils.isEmpty(atolPrintableDocument.clientCompanyTin)) {
                    setClientCompanyTin(PrinterUtil.getClientCompanyTin12(atolPrintableDocument.clientCompanyTin))
                }
            }
        }
        // An empty client email falls back to the receipt phone number for the same tag.
        setClientEmail(if (!TextUtils.isEmpty(atolPrintableDocument.clientEmail)) atolPrintableDocument.clientEmail else atolPrintableDocument.receiptPhone)
        setAddDetail(atolPrintableDocument.addDetailName, atolPrintableDocument.addDetailValue)
        setTaxation(taxationForOperation)
        setPaymentPlace(atolPrintableDocument.serverPaymentPlace)
        // 65545 takes the receipt type code, for example SELL is 1. 65572 takes the
        // electronic-only flag.
        setParam(65545, type.code)
        setParam(65572, isOnlyElectronic)
        checkResult(openReceipt())
    }

    @Throws(AtolException::class)
    fun closeCurrentReceipt() {
        // checkDocumentClosed runs after closeReceipt, so a receipt that did not complete surfaces
        // as an AtolException.
        checkResult(closeReceipt())
        checkResult(checkDocumentClosed())
    }

    @Throws(AtolException::class)
    fun closeCurrentReceipt(closeCheckType: CloseCheckType) {
        // 65564 is set before closing, the same id that payment() uses for its type.
        setParam(65564, closeCheckType.getCode())
        closeCurrentReceipt()
    }

    fun setTaxation(currentTaxation: Int) {
        setParam(FiscalTag.TAXATION_FOR_OPERATION.code, currentTaxation)
    }

    fun setAddDetail(name: String, value: String) {
        // Both values must be non-empty. The TLV is built from them and read from 65624 at once,
        // the same buffer that the buyer info in openReceipt uses.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            setParam(FiscalTag.ADD_DETAIL_NAME.getCode(), name)
            setParam(FiscalTag.ADD_DETAIL_VALUE.getCode(), value)
            utilFormTlv()
            setParam(FiscalTag.ADD_DETAIL_COMPOSITE_INFO.getCode(), getParamByteArray(65624))
        }
    }
    //#endregion
    //#region User and settings
    @Throws(AtolException::class)
    fun logOperatorIn(operatorData: OperatorData) {
        setParam(FiscalTag.OPERATOR_NAME.getCode(), operatorData.name)
        var key: String? = ""
        // An INN that trims to empty leaves key as "", so "" is sent. Otherwise the untrimmed
        // inn12 is sent, for example "123 " stays "123 ".
        if (operatorData.inn12.trim().isNotEmpty()) {
            key = operatorData.inn12
        }
        setParam(FiscalTag.OPERATOR_PERSONAL_ID.getCode(), if (key!!.replace(" ", "")
                .isEmpty()) "" else operatorData.inn12)

        checkResult(operatorLogin())
    }

    fun getUserTin(): String {
        // getUserTin issues no query and returns what the last fnQueryData left at this tag, such
        // as the selector 9 query in getUserTaxation.
        return getParamString(FiscalTag.USER_TIN.code)
    }

    fun getUserTaxation(): Int {
        setParam(65622, 9)
        // The result of fnQueryData is not checked here.
        fnQueryData()
        return getParamInt(FiscalTag.TAXATION.code).toInt()
    }
    //#endregion
    fun getSumInCashbox(): Double {
        var totalCash = 0.0
        // The queryData result is unchecked, and the value comes straight from 65613.
        setParam(65587, 1)
        queryData()
        totalCash += getParamDouble(65613)
        return totalCash
    }

    fun getDayTotalCashSum(): Double {
        var totalCash = 0.0
        // Four queries add and subtract their 65613 values, for example 1000 − 200 + 500 − 100 =
        // 1200. Any exception returns the total gathered up to that point.
        return try {
            setParam(65587, 7)
            setParam(65564, 0)
            setParam(65545, 1)
            checkResult(queryData())
            totalCash += getParamDouble(65613)
            setParam(65587, 7)
            setParam(65564, 0)
            setParam(65545, 2)
            checkResult(queryData())
            totalCash -= getParamDouble(65613)
            setParam(65587, 8)
            checkResult(queryData())
            totalCash += getParamDouble(65613)
            setParam(65587, 10)
            checkResult(queryData())
            totalCash -= getParamDouble(65613)
            totalCash
        } catch (ex: Exception) {
            AppLogger.log("getPayTotalCash ex = $ex")
            totalCash
        }
    }

    @Throws(AtolException::class)
    fun checkResult(resultCode: Int) {
        // Zero and positive codes pass; only negative ones throw.
        if (resultCode < 0) throwError()
    }

    @Throws(AtolException::class)
    private fun throwError() {
        // The exception carries the error code and description that the driver reports for its
        // last call.
        throw AtolException(errorCode(), errorDescription())
    }
    //#region Cash operation
    fun printDrawerOperation(operationData: DrawerOperationData): Boolean {
        // The electronic-only flag is forced off. The recipient and reason lines print before the
        // amount goes into 65613.
        setParam(65749, false)

        printTextWithHint(operationData.getRecipientHint(), operationData.getRecipient(), insertSpaces = true)
        printTextWithHint(Util.getString(R.string.drawer_operation_reason_input_hint), operationData.getPrintableOperationReason(), insertSpaces = true)
        setParam(65613, operationData.getAmount())
        // The operation is saved only once the driver call has succeeded; a refused one reaches the
        // caller unsaved. Types other than INSERTION and WITHDRAWAL send nothing, yet they are saved
        // and return true.
        try {
            when (operationData.getOperationType()) {
                DrawerOperationType.INSERTION -> checkResult(cashIncome())
                DrawerOperationType.WITHDRAWAL -> checkResult(cashOutcome())
                else -> {
                }
            }
        } catch (e: AtolException) {
            throw e
        }
        DrawerOperationUtil.saveOperation(operationData)
        // Success always returns true; a refused operation throws instead of returning false.
        return true
    }
    //#endregion
    fun readDriverSettings(): String {
        return ""
    }
}
