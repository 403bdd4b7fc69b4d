/*
 * Holds one correction receipt and turns its reason date into the forms the drivers need: Unix
 * seconds with or without the time of day, a local-midnight Date, that midnight re-read as UTC,
 * and three date strings. Each Unix and midnight helper first logs the stored date through
 * AppLogger. The total is summed over the items.
 */
package com.solrelor.register.drivers.correction

import com.privevex.common.util.AppLogger
import com.privevex.common.util.ObjectAnalyzer
import com.privevex.common.util.TimeUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

data class Correction12Data(
        val operationType: RecType12,
        val correctionType: CorrectionRecType,
        val paymentType: CorrectionPaymentType,
        val correctionReasonDate: Date,
        val correctionReasonDocNumber: String,
        val taxation: Int,
        val correctionAdditionDetail: String,
        val items: List<CorrectionItem>)
{
        fun getCorrectionReasonDateTimeUnix():Long{
                AppLogger.log("correctionReasonDate = ${correctionReasonDate}")
                // Date.time is milliseconds since the epoch, and integer division drops the
                // remainder, so 1700000000999 ms becomes 1700000000 s.
                return correctionReasonDate.time / 1000
        }

        fun getCorrectionReasonDateUnix():Long{
                AppLogger.log("correctionReasonDate = ${correctionReasonDate}")
                // Calendar.getInstance uses the default time zone, so the hours set below give
                // local midnight, not UTC midnight.
                val calendar = Calendar.getInstance()
                calendar.time = correctionReasonDate
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                AppLogger.log("correctionReasonDateUnix = ${calendar.time}")

                return calendar.time.time / 1000
        }

        fun getCorrectionReasonDateOnly(): Date{
                AppLogger.log("correctionReasonDate = ${correctionReasonDate}")
                val calendar = Calendar.getInstance()
                calendar.time = correctionReasonDate
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                AppLogger.log("correctionReasonDateUnix = ${calendar.time}")

                return calendar.time
        }

        // Local midnight of the reason date, re-read as if it were UTC
        @Throws(ParseException::class)
        fun getCorrectionDateObnolor(): Long{
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val dateStringAt00 = TimeUtil.convertDate(getCorrectionReasonDateOnly(), "yyyy-MM-dd'T'HH:mm:ss")
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val newDate = sdf.parse(dateStringAt00)

                return newDate.time / 1000
        }

        fun getFormattedDate(): String{
                return TimeUtil.convertDate(correctionReasonDate, "dd.MM.yy")
        }

        fun getAtolFormattedDate(): String{
                return TimeUtil.convertDate(correctionReasonDate, "yyyy.MM.dd")
        }

        fun getMsposFormattedDate(): String?{
                return TimeUtil.convertDate(correctionReasonDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        }

        fun getTotalAmount(): Double{
                // Each item adds count times price, and an empty list gives 0.0; for example, 2 ×
                // 15.5 + 1 × 3.0 = 34.0.
                return items.fold(0.0){ r, it -> r + it.count * it.price }
        }



        override fun toString(): String {
                return ObjectAnalyzer().toString(this);
        }
}
