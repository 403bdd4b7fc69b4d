/*
 * Turns one CorrectionData into what an Obnolor correction receipt takes: the receipt type,
 * operation and correction codes, a Unix-second date and per-rate tax amounts. Every getter
 * computes its value again on each read. The only state is the formatter, which the init block
 * sets once and every money getter shares.
 */
package com.solrelor.register.drivers.obnolor

import com.solrelor.register.components.formatter.CurrencyFormatter
import com.solrelor.register.drivers.correction.CorrectionData
import com.solrelor.register.drivers.correction.CorrectionRecType
import com.solrelor.register.drivers.correction.DeviceCorrectionData
import com.solrelor.register.drivers.correction.RecType
import com.solrelor.register.drivers.correction.TaxNum
import com.privevex.common.util.AppLogger
import com.privevex.common.util.TimeUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Maps CorrectionData to Obnolor codes. Money values become Long through the formatter's BigDecimal
 * and then ObnolorUtil.
 */
class ObnolorCorrectionData(correctionData: CorrectionData) : DeviceCorrectionData(correctionData) {
    /**
     * Starts null and is set by the init block at construction. The money getters dereference it
     * with !!, so they throw if it is still null.
     */
    private var formatter: CurrencyFormatter? = null
    /**
     * BUY maps to 106 and any other base operation type maps to 105. getOperationType makes the
     * same split with 3 and 1.
     */
    val fiscalReceiptType: Int
        get() = if (baseOperationType === RecType.BUY) 106 else 105

    // Midnight of the correction reason date, read back as UTC, in Unix seconds
    @get:Throws(ParseException::class)
    val correctionDate: Long
        get() {
            // The pattern has no fraction of a second, so parse yields a whole-second time and
            // dividing by 1000 loses nothing.
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val converted = TimeUtil.convertDate(correctionReasonDateOnly, "yyyy-MM-dd'T'HH:mm:ss")
            val UTCTimeZone = TimeZone.getTimeZone("UTC")
            inputDateFormat.timeZone = UTCTimeZone
            val date: Date = inputDateFormat.parse(converted)
            return date.time / 1000
        }

    private val correctionReasonDateOnly: Date
        private get() {
            AppLogger.log("correctionReasonDate = $correctionReasonDate")
            // Calendar.getInstance uses the default time zone, so the hour, minute and second are
            // zeroed on the device's local clock. For example, a reason time of 15:40:12 becomes
            // 00:00:00 of the same local day. MILLISECOND is left unchanged.
            val unixTime = Calendar.getInstance()
            unixTime.time = correctionReasonDate
            unixTime[Calendar.HOUR_OF_DAY] = 0
            unixTime[Calendar.MINUTE] = 0
            unixTime[Calendar.SECOND] = 0
            AppLogger.log("correctionReasonDateUnix = " + unixTime.time)
            return unixTime.time
        }
    val amountCashConverted: Long
        get() = ObnolorUtil.convertBigDecimalToLong(formatter!!.convertDoubleToBigDecimal(amountCash))
    val amountCardConverted: Long
        get() = ObnolorUtil.convertBigDecimalToLong(formatter!!.convertDoubleToBigDecimal(amountCard))
    val totalAmountConverted: Long
        get() = ObnolorUtil.convertBigDecimalToLong(formatter!!.convertDoubleToBigDecimal(totalAmount))
    val nullValue: Long
        get() = ObnolorUtil.convertBigDecimalToLong(formatter!!.convertDoubleToBigDecimal(0.0))
    override fun getOperationType(): Int {
            val baseType = baseOperationType
            return if (baseType === RecType.BUY) 3 else 1
        }

    override fun getCorrectionType(): Int {
            val baseType = baseCorrectionType
            return if (baseType === CorrectionRecType.INDEPENDENT) 0 else 1
        }

    /**
     * Throws NullPointerException when baseTaxation is null, because !! is applied before getCode.
     */
    override fun getVat(): Int = baseTaxation!!.getCode()

    private fun getTaxSumm(tax: TaxNum): Long {
        // Only the bucket matching the receipt's baseTaxation gets its tax amount. Every other
        // bucket gets 0.0, which still passes through the formatter and ObnolorUtil like any other
        // amount.
        val result = if (baseTaxation !== tax) 0.0 else getNDS(tax)
        return ObnolorUtil.convertBigDecimalToLong(formatter!!.convertDoubleToBigDecimal(result))
    }

    val sumTAX18: Long
        get() = getTaxSumm(TaxNum._18_or_20)
    val sumTAX10: Long
        get() = getTaxSumm(TaxNum._10)
    val sumTAX0: Long
        get() = getTaxSumm(TaxNum._0)
    val sumTAXNone: Long
        get() = getTaxSumm(TaxNum._NO)
    val sumTAX118: Long
        get() = getTaxSumm(TaxNum._18_118_or_20_120)
    val sumTAX110: Long
        get() = getTaxSumm(TaxNum._10_110)

    // Tax contained in the total: total * rate / (100 + rate)
    private fun getNDS(num: TaxNum?): Double {
        val price: Double = totalAmount
        val factor: Double = num!!.getIntValue().toDouble()
        // For example, a total of 120.0 with a TaxNum whose getIntValue is 20 gives a rate of 20 /
        // 120, so the tax is 20.0.
        val rate = factor / (100 + factor)
        return if (formatter != null) formatter!!.convertDouble(price * rate) else price * rate
    }

    init {
        formatter = CurrencyFormatter.createWithCurrent()
    }
}
