/*
 * Extension functions on ObnolorDriver that validate marking codes in the fiscal storage and that
 * register a sale or refund item with its parameters, discount lines and tags. The three
 * checkAndAcceptItemCode variants end in the CheckCodeRequest one, which runs an FSCheckMC check
 * and then an FSAcceptMC accept and returns both outcomes in one ValidateResult. fsOperationV2
 * sets parameters 19, 18 and 17 and the department before printing the item, then prints discount
 * and tax lines and, for format 1.2, the measurement unit tag. The check path reads
 * fiscalDataFormatVersion, while the item path reads it from PrinterStorage.
 */
package com.solrelor.register.drivers.obnolor.driver

import android.text.TextUtils

import com.solrelor.register.components.enums.MarkingProductType
import com.solrelor.register.components.formatter.CurrencyFormatter
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.dao.Measures
import com.solrelor.register.drivers.MarkingValidationData
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion
import com.solrelor.register.drivers.enums.FiscalTag
import com.solrelor.register.drivers.enums.PaymentProperty
import com.solrelor.register.drivers.obnolor.ObnolorConstants
import com.solrelor.register.drivers.obnolor.ObnolorPrintableItem
import com.solrelor.register.drivers.obnolor.driver.wrappers.ValidateResult
import com.privevex.common.util.AppLogger
import com.privevex.common.util.ObjectAnalyzer
import com.obnolor.fiscalprinter.TLVItem
import com.obnolor.fiscalprinter.TLVItems
import com.obnolor.fiscalprinter.TLVWriter
import com.obnolor.fiscalprinter.command.FSAcceptMC
import com.obnolor.fiscalprinter.command.FSCheckMC
import com.obnolor.fiscalprinter.request.CheckCodeRequest

/**
 * Builds a sale request with quantity 1, unit 0 and fraction 1/1, so the shared check sees a whole
 * quantity, picks mode 1 and sends no extra TLV; a null measure id becomes 0.
 */
fun ObnolorDriver.checkAndAcceptItemCode(markingData: MarkingValidationData): ValidateResult  {

    val checkCodeCommand = CheckCodeRequest()

    val measureId:Long = markingData.markedProductMeasureId ?: 0L
    Measures.getById(measureId);
    AppLogger.log("Test validation  markingData.markingDataFull = " + markingData.markingDataFull);

    // Surrounding whitespace is stripped before the code is encoded, and Kotlin's toByteArray
    // encodes as UTF-8 by default.
    checkCodeCommand.setData(markingData.markingDataFull.trim().trimStart(' ').toByteArray());
    checkCodeCommand.setIsSale(true);
    checkCodeCommand.setQuantity(1.toDouble());
    checkCodeCommand.setUnit(0);
    checkCodeCommand.setNumerator(1);
    checkCodeCommand.setDenominator(1);
    return checkAndAcceptItemCode(checkCodeCommand)
}

/**
 * Same fixed whole-quantity sale request as above, built from a raw marking string.
 */
fun ObnolorDriver.checkAndAcceptItemCode(markingDataFull: String): ValidateResult  {

    val checkCodeCommand = CheckCodeRequest()

    AppLogger.log("Test validation  markingData.markingDataFull = " + markingDataFull);

    checkCodeCommand.setData(markingDataFull.trim().trimStart(' ').toByteArray());
    checkCodeCommand.setIsSale(true);
    checkCodeCommand.setQuantity(1.toDouble());
    checkCodeCommand.setUnit(0);
    checkCodeCommand.setNumerator(1);
    checkCodeCommand.setDenominator(1);
    return checkAndAcceptItemCode(checkCodeCommand)
}

/**
 * Returns an empty result without contacting the device when there is no code data or the format
 * is not 1.2; otherwise it checks, then accepts, and combines both outcomes.
 */
fun ObnolorDriver.checkAndAcceptItemCode(request: CheckCodeRequest): ValidateResult {
    if (request.getData() == null) {
        return ValidateResult.createEmpty()
    }
    if (fiscalDataFormatVersion != FiscalDataFormatVersion.V_1_2) {
        return ValidateResult.createEmpty()
    }

    // Mode from quantity and direction: whole sale 1, fractional sale 2, whole refund 3,
    // fractional refund 4; for example, a sale of 0.5 gives 2.
    val mode = when (isPeaceQuantity(request.getQuantity())) {
        true -> {
            if (request.isSale()) 1 else 3
        }
        else -> {
            if (request.isSale()) 2 else 4
        }
    }
    var tlv = byteArrayOf()
    // Only fractional quantities send TLV data: unit in 2108, quantity in 1023, and tag 1291
    // nesting numerator 1293 and denominator 1294. The 1291 item is added to the list before its
    // children, which still works because the list holds the same object.
    if (!isPeaceQuantity(request.getQuantity())) {
        val tlvItems = TLVItems()
        tlvItems.add(TLVItem(2108, request.getUnit().toString()))
        tlvItems.add(TLVItem(1023, request.getQuantity().toString()))

        val fractionTlv = TLVItem(1291)
        tlvItems.add(fractionTlv)
        fractionTlv.items.add(TLVItem(1293, request.getNumerator().toString()))
        fractionTlv.items.add(TLVItem(1294, request.getDenominator().toString()))
        val writer = TLVWriter()
        writer.add(tlvItems)
        tlv = writer.bytes
    }

    // Password 30 and check mode 0 are fixed; after executeCommand the outcome is read back from
    // the command's own fields.
    val command = FSCheckMC()
    command.password = 30
    command.itemStatus = mode
    command.checkMode = 0
    command.mcData = request.getData()
    command.tlv = tlv
    executeCommand(command)

    AppLogger.log(
        "Test validation  FSCheckMC = " + command.localCheckStatus
                // Это локальный статус проверки КМ
                + " \nlocalErrorCode = " + command.localErrorCode
                + " \ncommand.serverErrorCode = " + command.serverErrorCode
                + "\ncommand.serverCheckStatus = " + command.serverCheckStatus
                // Это серверный статус проверки кода маркировки
                + "\ncommand.symbolicType = " + command.symbolicType
        // тип условного кода товара
    )

    // Local statuses are only logged: status 0 logs error codes 2 to 4, and status 1 logs a
    // negative result; neither stops the flow.
    when (command.localCheckStatus) {
        0 -> {

            when (command.localErrorCode) {
                2 -> {
                    AppLogger.log("Test validation  2 – ФН не содержит ключ проверки кода проверки этого КМ ")
                }
                3 -> {
                    AppLogger.log("Test validation  3 - Проверка невозможна, так как отсутствуют идентификаторы применения GS1 91 и / или 92 или их формат неверный.")
                }
                4 -> {
                    AppLogger.log("Test validation  4 – Проверка КМ в ФН невозможна по иной причине")
                }
            }
        }
        1 -> {
            AppLogger.log("Test validation  MC check return negative status")
        }
    }
    // Server status 32 is the only case that aborts, throwing with the server's error text, so the
    // accept step below is skipped.
    when (command.serverCheckStatus) {
        32 -> {
            throw Exception(command.getServerErrorCodeText())
        }
    }

    // Action 1 is sent after every check that did not throw, whatever the local status, and its
    // error code becomes the last field of the result.
    val acceptCommand = FSAcceptMC()
    acceptCommand.setPassword(30)
    acceptCommand.setAction(1)

    executeCommand(acceptCommand)

    AppLogger.log("Test validation  acceptCommand = " + ObjectAnalyzer().toString(acceptCommand) + ")")

    return ValidateResult(
        command.localCheckStatus,
        command.localErrorCode,
        command.symbolicType,
        command.serverErrorCode,
        command.serverCheckStatus,
        command.serverTLVData,
        acceptCommand.getErrorCode()
    )
}

/**
 * Turns the formatter's output into a dot-decimal string with no plain spaces; for example, "1
 * 234,50" becomes "1234.50".
 */
fun ObnolorDriver.doubleFormatWithDot(currencyFormatter: CurrencyFormatter, value: Double): String {
    return currencyFormatter.doubleFormat(value)
        .replace(",", ".")
        .replace(" ", "")
}

fun ObnolorDriver.getValuePrintable(currencyFormatter: CurrencyFormatter, value: Double): String {
    return doubleFormatWithDot(currencyFormatter, value)
}

/**
 * Prints two extra lines, the price before discount and the discount sum, only when the item has a
 * discount record.
 */
fun ObnolorDriver.printItemDiscountIfNeed(item: ObnolorPrintableItem) {
    val itemDiscountRec = item.itemDiscountRec
    val currencyFormatter = item.currencyFormatter
    if (itemDiscountRec != null) {
        printRecMessage(
            "${ObnolorConstants.PRICE_BEFORE_DISCOUNT}: ${getValuePrintable(
                currencyFormatter,
                itemDiscountRec.initialAmount
            )}"
        )
        printRecMessage("${ObnolorConstants.DISCOUNT}: ${getValuePrintable(currencyFormatter, itemDiscountRec.discountSum)}")
    }
}

fun ObnolorDriver.fsOperationV2(item: ObnolorPrintableItem, isRefund: Boolean) {

    val v1_2 = PrinterStorage.getInstance().fiscalDataFormatVersion == FiscalDataFormatVersion.V_1_2
    // Marked full-payment items under format 1.2 take the special subject-type code below;
    // everything else uses the plain item property code.
    val markedFullPayment = v1_2
            && item.markingType != MarkingProductType.WITHOUT_MARK.value()
            && item.paymentProperty == PaymentProperty.FULL
    val itemProperty = item.itemProperty
    if (itemProperty != null) {
        if (markedFullPayment) {
            // The flag passed is true only when the item carries a marking tag and its code is not
            // marked as lost.
            val subjectType = itemProperty.getCodeForFFD12(item.hasMarkingTag() && !item.isMarkingCodeLost)
            AppLogger.log("SMFPTR_DIO_PARAM_ITEM_SUBJECT_TYPE = $subjectType")
            // item subject type
            setParameter(19, subjectType)
        } else {
            setParameter(19, itemProperty.code)
        }
    }
    // payment method
    setParameter(18, item.paymentProperty.code)

    val itemSumWithDiscount = item.itemSumWithDiscountAsLong
    val count = item.countBigDecimalAsInt

    // The Long sum is cut down to Int, so a value outside the Int range wraps instead of failing.
    val intItemSum = itemSumWithDiscount.toInt()
    // item sum
    setParameter(17, intItemSum)
    AppLogger.log("Test total amount = $itemSumWithDiscount" )
    AppLogger.log("Test count = $count" )

    val department = 0

    setDepartment(department)

    // Despite its name, this holds the tax: full payment uses taxNum, any other payment property
    // uses taxNumPrepayment.
    val paymentProperty =
        if (item.paymentProperty == PaymentProperty.FULL) item.taxNum else item.taxNumPrepayment

    val itemName = if (!v1_2 && item.hasMarkingTag()) {
        "" + item.productNameExt
    } else {
        item.productNameExt
    }
    // Refunds and sales pass the same arguments and differ only in the print call.
    if (isRefund) {
        printRecItemRefund(itemName, 0, count, paymentProperty.code, item.priceBigDecimalAsLong, "");
    } else {
        printRecItem(itemName, 0, count, paymentProperty.code, item.priceBigDecimalAsLong, "");
    }

    printItemDiscountIfNeed(item)

    printRecMessage(paymentProperty.getName())

    // addMeasureTag checks the version again itself, so this guard only skips the call early.
    if (v1_2) {
        addMeasureTag(item)
    }
}

/**
 * Writes the measurement unit tag only under format 1.2 and only for items without a marking tag.
 */
fun ObnolorDriver.addMeasureTag(item: ObnolorPrintableItem) {
    AppLogger.log("addMeasureTag = " + item.measure )
    if (PrinterStorage.getInstance().fiscalDataFormatVersion == FiscalDataFormatVersion.V_1_2) {
        if (item.hasMarkingTag()) return
        fsWriteOperationTag(
            FiscalTag.MEASUREMENT_UNIT.code,
            item.measure.fiscalMeasureId.toString(),
            false
        )
    }
}

/**
 * Writes the measurement unit tag unconditionally, with no version or marking check and through
 * the two-argument overload.
 */
fun ObnolorDriver.addMeasureTagFFD_1_2(item: ObnolorPrintableItem){
    fsWriteOperationTag(
        FiscalTag.MEASUREMENT_UNIT.code,
        item.measure.fiscalMeasureId.toString()
    )
}

/**
 * TextUtils.isEmpty is true for null and "", so the tag is written only for a non-empty name; the
 * same rule holds for the TIN and address setters.
 */
fun ObnolorDriver.setClientCompanyName(companyName: String?) {
    AppLogger.log("setClientCompanyName = $companyName")
    if(!TextUtils.isEmpty(companyName)) {
        fsWriteTag(
            FiscalTag.ClIENT_COMPANY_NAME.code,
            companyName
        )
    }
}

fun ObnolorDriver.setClientCompanyTin(companyTin: String?){
    AppLogger.log("setClientCompanyName = $companyTin")
    if(!TextUtils.isEmpty(companyTin)) {
        fsWriteTag(FiscalTag.CLIENT_COMPANY_TIN.code, companyTin)
    }
}

fun ObnolorDriver.setClientCompanyAddress(companyAddress: String?){
    AppLogger.log("setClientCompanyAddress = $companyAddress")
    if(!TextUtils.isEmpty(companyAddress)) {
        fsWriteTag(FiscalTag.CLIENT_COMPANY_ADDRESS.code, companyAddress)
    }
}

// true when the quantity has no fractional part (to six decimal places)
private fun isPeaceQuantity(quantity: Double):Boolean {
    // Scales the fractional part by one million and truncates: 2.0 and 2.0000001 count as whole,
    // while 2.5 gives 500000 and -1.5 gives -500000, so both are fractional.
    return ((quantity - quantity.toLong().toDouble()) * 1000000).toLong() == 0L
}
