/*
 * Enumerates printer operations, each with a numeric code and a string resource for its display
 * name. It also sorts them into those that show a notification and those that are saved to the
 * database. getByCode maps a stored code back to its constant.
 */
package com.solrelor.register.drivers

import com.solrelor.register.R
import com.privevex.common.util.Util

enum class PrinterCommandType(val code: Int, private val nameRes: Int) {

    CONNECTION(0, R.string.printer_command_connection),
    REPORT_X(1, R.string.printer_command_report_x),
    REPORT_RECEIPT(2, R.string.printer_command_report_receipt),
    CORRECTION(3, R.string.printer_command_correction),
    INSERTION(4, R.string.printer_command_insertion),
    WITHDRAWAL(5, R.string.printer_command_withdrawal),
    LOAD_OFD_SETTINGS(6, R.string.printer_command_load_ofd_settings),
    CHANGE_OFD_SETTINGS(7, R.string.printer_command_change_ofd_settings),
    LOAD_OFD_STATUS(8, R.string.printer_command_load_ofd_status),
    REPORT_OFD_DIAGNOSTIC(9, R.string.printer_command_report_ofd_diagnostic),
    UPLOAD_OFD_DATA(10, R.string.printer_command_upload_ofd_data),
    PRINT_TERMINAL_SLIP(11, R.string.printer_command_terminal_slip),
    COPY_RECEIPT(12, R.string.printer_command_receipt_copy),
    REPORT_Z(13, R.string.printer_command_report_z),
    DISCONNECTION(14, R.string.printer_command_disconnection),
    GET_SETTINGS(15, R.string.printer_command_get_settings),
    MARKING_VALIDATION(16, R.string.printer_command_marking_validation),
    /**
     * Shares CORRECTION's display string, so both show the same operation name and differ only by
     * code.
     */
    CORRECTION_1_2(17, R.string.printer_command_correction),
    SYNC_TIME(18, R.string.printer_command_sync_time);

    val operationName: String get() = Util.getString(nameRes)

    /**
     * A notification is shown for every command except these five settings, status and
     * disconnection commands.
     */
    fun needToShowNotification() = !setOf(
            LOAD_OFD_SETTINGS,
            CHANGE_OFD_SETTINGS,
            LOAD_OFD_STATUS,
            GET_SETTINGS,
            DISCONNECTION).contains(this)

    /**
     * Only these seven receipt, cash and report commands are saved to the database.
     */
    fun saveToDatabase() = setOf(
            REPORT_RECEIPT,
            CORRECTION,
            CORRECTION_1_2,
            COPY_RECEIPT,
            WITHDRAWAL,
            INSERTION,
            REPORT_Z
    ).contains(this)

    /**
     * Returns the constant name, for example "REPORT_Z", not the localized operationName.
     */
    override fun toString() = name

    companion object {

        @JvmStatic
        fun getByCode(code: Int) = PrinterCommandType.values().find { it.code == code }

    }

}
