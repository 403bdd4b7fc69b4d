/*
 * Static helpers for the printer drivers: optional fixed pauses between printouts, cashier and
 * client identifiers forced into 12-character fields, a settlement-report label/value map built
 * from Azur terminal data, and a check of the fiscal device clock against the phone clock. Cashier
 * data is read from AccountStorage on every call, so a change of account shows up in the next
 * printout. The clock check stores a flag in PrinterStorage, so the desync dialog is shown only
 * while that flag is unset.
 */
package com.solrelor.register.drivers;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurInputData;
import com.solrelor.register.azur.driver.tags.InputTag;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.atol.driver10.OperatorData;
import com.solrelor.register.exceptions.inn.InnException;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.utils.InnUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public class PrinterUtil {

    /**
     * Allowed clock difference in minutes, applied both before and after the current time by
     * isDateWithinRangeWithCurrent.
     */
    public final static int timeDiffLimitMinutes = 5;

    /**
     * Read by the doBreakBetween methods; with these values a slip and its copy, and a check and
     * its copy, are separated by a pause, but a slip and a check are not.
     */
    public final static boolean breakBetweenSlipSlipCopy = true;
    public final static boolean breakBetweenSlipCheck = false;
    public final static boolean breakBetweenCheckCheckCopy = true;

    /**
     * Three seconds, so each doBreak holds the calling thread for 3000 ms.
     */
    public final static long breakInMs = TimeUnit.SECONDS.toMillis(3);

    /**
     * Blocks the calling thread; an interrupt ends the pause early and is only logged.
     */
    public static void doBreak() {
        try {
            Thread.sleep(breakInMs);
        } catch (InterruptedException e) {
            AppLogger.log("doBreak ex = " + e);
        }
    }

    public static void doBreakBetweenSlipSlipCopy() {
        if (!hasBreakBetweenSlipSlipCopy()) {
            return;
        }
        doBreak();
    }

    public static void doBreakBetweenSlipCheck() {
        if (!hasBreakBetweenSlipCheck()) {
            return;
        }
        doBreak();
    }

    public static void doBreakBetweenCheckCheckCopy() {
        if (!hasBreakBetweenCheckCheckCopy()) {
            return;
        }
        doBreak();
    }

    public static boolean isDateAfter19Year() {
        return isDateAfter19Year(new Date().getTime());
    }

    /**
     * The year is taken in the device's default time zone, so a moment close to the turn of the
     * year can fall on either side depending on that zone.
     */
    public static boolean isDateAfter19Year(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        return calendar.get(Calendar.YEAR) >= 2019;
    }

    public static boolean isRussia() {
        return AccountStorage.isRussian();
    }

    public static String getCashierInn() {
        return Util.notEmptyString(AccountStorage.getStaffPersonalId());
    }

    /**
     * The stored id is returned only if it is exactly 12 characters and InnUtil.validateInn does
     * not throw; otherwise the result is an empty string, so a 10-character id also gives "".
     */
    public static String getValidatedCashierInn12OrEmpty() {
        String staffPersonalId = getCashierInn();
        if (staffPersonalId.isEmpty()) {
            return "";
        }
        if (staffPersonalId.length() != 12) {
            return "";
        }
        try {
            InnUtil.validateInn(staffPersonalId);
        } catch (InnException e) {
            return "";
        }
        return staffPersonalId;
    }

    /**
     * Always returns exactly 12 characters: longer ids are cut, shorter ones are padded with
     * spaces on the right, and null or empty gives 12 spaces, e.g. "1234567890" becomes
     * "1234567890" followed by two spaces.
     */
    public static String getCashierInn12() {
        String staffPersonalId = AccountStorage.getStaffPersonalId();
        int lenStaffPersonalId = TextUtils.isEmpty(staffPersonalId) ? 0 : staffPersonalId.length();
        if (lenStaffPersonalId == 12) {
            return staffPersonalId;
        }
        if (lenStaffPersonalId > 12) {
            return staffPersonalId.substring(0, 12);
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(staffPersonalId)) {
            builder.append(staffPersonalId);
        }
        for (int i = 0; i < 12 - lenStaffPersonalId; i++) {
            builder.append(" ");
        }
        return builder.toString();
    }

    /**
     * Applies the same 12-character cut-or-pad rule as getCashierInn12 to the given string; no
     * format check is made on it.
     */
    public static String getClientCompanyTin12(String email) {
        int lenLogin = TextUtils.isEmpty(email) ? 0 : email.length();
        if (lenLogin == 12) {
            return email;
        }
        if (lenLogin > 12) {
            return email.substring(0, 12);
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(email)) {
            builder.append(email);
        }
        for (int i = 0; i < 12 - lenLogin; i++) {
            builder.append(" ");
        }
        return builder.toString();
    }

    public static String getCashierName() {
        return AccountStorage.getStaffName();
    }

    /**
     * The id passed on always has 12 characters because it comes from getCashierInn12, even when
     * no id is stored.
     */
    public static OperatorData getCurrentOperatorData() {
        String operName = getCashierName();
        return new OperatorData(operName, getCashierInn12());
    }

    public static boolean hasBreakBetweenSlipSlipCopy() {
        return breakBetweenSlipSlipCopy;
    }

    public static boolean hasBreakBetweenSlipCheck() {
        return breakBetweenSlipCheck;
    }

    public static boolean hasBreakBetweenCheckCheckCopy() {
        return breakBetweenCheckCheckCopy;
    }

    /**
     * A LinkedHashMap keeps insertion order, so rows come out as terminal, merchant, date and
     * time, response code, receipt, then the optional sell and total rows. Null data gives an
     * empty map.
     */
    public static HashMap<String, String> generateSettlementCheck(AzurInputData data) {
        HashMap<String, String> map = new LinkedHashMap<>();
        if (data == null) {
            return map;
        }
        String terminalTitle = Util.getString(R.string.print_azur_settlement_tag_terminal);
        String terminalValue = data.getTagValueNotNull(InputTag.TERMINAL_ID);
        map.put(terminalTitle, terminalValue);

        String merchantTitle = Util.getString(R.string.print_azur_settlement_tag_merchant_id);
        String merchantValue = data.getTagValueNotNull(InputTag.MERCHANT_NO);
        map.put(merchantTitle, merchantValue);

        Date date = data.getDate();
        String datetimeTitle = Util.getString(R.string.print_azur_settlement_tag_date_time);
        // Two-digit year and 24-hour time with no seconds.
        String datetimeValue = TimeUtil.convertDate(date, "dd.MM.yy HH:mm");
        map.put(datetimeTitle, datetimeValue);

        String responseTitle = Util.getString(R.string.print_azur_settlement_tag_response_code);
        String responseValue = data.getTagValueNotNull(InputTag.RESPONSE_CODE);
        map.put(responseTitle, responseValue);

        String receiptTitle = Util.getString(R.string.print_azur_settlement_tag_receipt);
        String receiptValue = data.getTagValueNotNull(InputTag.INVOICE_NUMBER);
        map.put(receiptTitle, receiptValue);

        // Sell and total rows appear only when their amount tags are present, and their titles are
        // upper-cased.
        if (data.containsTag(InputTag.TRANSACTION_AMOUNT_SECOND)) {
            String sellTitle = Util.getString(R.string.print_azur_settlement_tag_sell).toUpperCase();
            String sellValue = data.getTotalAmountSecondFormatted();
            map.put(sellTitle, sellValue);
        }

        if (data.containsTag(InputTag.TRANSACTION_AMOUNT)) {
            String totalTitle = Util.getString(R.string.print_azur_settlement_tag_total).toUpperCase();
            String totalValue = data.getTotalAmountFormatted();
            map.put(totalTitle, totalValue);
        }

        return map;
    }

    /**
     * Both bounds are strict, so the device time must lie inside the open window from now minus 5
     * minutes to now plus 5 minutes; a device 4 minutes behind passes, one 6 minutes behind fails.
     * A null date throws NullPointerException.
     */
    public static boolean isDateWithinRangeWithCurrent(Date dateFiscalDevice) {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.MINUTE, -timeDiffLimitMinutes);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MINUTE, timeDiffLimitMinutes);

        return dateFiscalDevice.before(maxCalendar.getTime()) &&
                dateFiscalDevice.after(minCalendar.getTime());
    }

    /**
     * The flag is set after the dialog is shown and is not cleared here, so later mismatches stay
     * silent.
     */
    public static void checkFiscalDeviceTime(Date dateFiscalDevice) {
        if (isDateWithinRangeWithCurrent(dateFiscalDevice) ||
                PrinterStorage.getInstance().getKeyTimeSyncDialogShown()) {
            return;
        }
        DialogNavigator.showFiscalDeviceTimeDesyncDialog();
        PrinterStorage.getInstance().setKeyTimeSyncDialogShown(true);
    }

}
