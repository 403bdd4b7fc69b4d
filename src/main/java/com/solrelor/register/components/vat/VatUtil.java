/*
 * Converts VAT rates between text, numbers, JSON elements and display names, using the SpecialVat
 * markers -2 (undefined) and -1 (without VAT) throughout. In Russian accounts, names and national
 * rates go through the RussianVat list, and a rate of 18 is replaced by 20 for times in or after
 * the year checked by isDateAfter19Year. Other accounts keep any non-negative number and show it
 * with a prefix and up to three decimals. Country and VAT-on state are read from AccountStorage on
 * every call, so results follow changes to the account.
 */
package com.solrelor.register.components.vat;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class VatUtil {

    /**
     * Получаем строковое представление. Универсальное.
     */
    static String getStringValue(double doubleValue) {
        // -1 означает "без НДС"
        if (doubleValue == SpecialVat.WITHOUT_VAT.getIntValue()) {
            return SpecialVat.WITHOUT_VAT.getStringValue();
        } else if (doubleValue == SpecialVat.UNDEFINED.getIntValue()) {
            return SpecialVat.UNDEFINED.getStringValue();
        }
        /**
         * если для какого-либо значения все-равно пришла ошибка граничных значений, то возвращаем ту же ошибку
         */
        else if (doubleValue < SpecialVat.UNDEFINED.getIntValue()) {
            return SpecialVat.UNDEFINED.getStringValue();
        }
        // Ordinary rates use Double.toString, so 10 becomes "10.0", which getDoubleValue parses
        // back to 10. A value between the markers, such as -1.5, also lands here and gives "-1.5".
        return String.valueOf(doubleValue);
    }

    /**
     * Универсальное значение.
     */
    public static double getDoubleValue(String doubleValueAsString) {
        if (!TextUtils.isEmpty(doubleValueAsString)) {
            try {
                // "-" is checked before parsing because Double.parseDouble would reject it.
                if (doubleValueAsString.equals(SpecialVat.WITHOUT_VAT.getStringValue())) {
                    return SpecialVat.WITHOUT_VAT.getIntValue();
                }
                double doubleValue = Double.parseDouble(doubleValueAsString);
                // граничные значения ниже нуля
                if (doubleValue <= SpecialVat.UNDEFINED.getIntValue()) {
                    return SpecialVat.UNDEFINED.getIntValue();
                } else if (doubleValue == SpecialVat.WITHOUT_VAT.getIntValue()) {
                    return SpecialVat.WITHOUT_VAT.getIntValue();
                }
                return doubleValue;
            } catch (Exception e) {
                AppLogger.error("Error getting INT value for VAT as string = " + doubleValueAsString);
                return SpecialVat.UNDEFINED.getIntValue();
            }
        }
        // нет значения
        return SpecialVat.UNDEFINED.getIntValue();
    }

    /**
     * Универсальное значение.
     */
    public static String getName(double doubleValue) {
        // The markers are checked first. Russian accounts then map the value through RussianVat,
        // so an unlisted rate such as 12 gets the undefined name. Other accounts format the
        // number, so 12.5 gives the prefix followed by "12.5%".
        if (doubleValue <= SpecialVat.UNDEFINED.getIntValue()) {
            return SpecialVat.UNDEFINED.getName();
        } else if (doubleValue == SpecialVat.WITHOUT_VAT.getIntValue()) {
            return SpecialVat.WITHOUT_VAT.getName();
        } else if (isRussia()) { //для России возвращаем по списку
            return RussianVat.fromValue(doubleValue).getName();
        }
        return getVatString(doubleValue);
    }

    /**
     * Follows the same rules as getName(double), but every name resource is chosen by
     * printer-constants type.
     */
    public static String getName(PrinterConstants printerConstants, double doubleValue) {
        if (doubleValue <= SpecialVat.UNDEFINED.getIntValue()) {
            return SpecialVat.UNDEFINED.getName(printerConstants);
        } else if (doubleValue == SpecialVat.WITHOUT_VAT.getIntValue()) {
            return SpecialVat.WITHOUT_VAT.getName(printerConstants);
        } else if (isRussia()) { //для России возвращаем по списку
            return RussianVat.fromValue(doubleValue).getName(printerConstants);
        }
        return getVatString(printerConstants, doubleValue);
    }

    /**
     * The pattern drops trailing zeros and keeps at most three decimals, so 10.0 gives "10" and
     * 12.3456 gives "12.346". The decimal separator follows the default locale.
     */
    private final static DecimalFormat decimalFormat = new DecimalFormat("0.###");

    /**
     * Holds the same pattern text as decimalFormat, which is built from its own literal, so
     * changing one does not change the other.
     */
    public final static String VAT_DECIMAL_FORMAT_PATTERN = "0.###";

    private static String getVatString(double doubleValue) {
        String vatPrefix = Util.getString(R.string.vat_value_prefix) + " ";
        return vatPrefix + decimalFormat.format(doubleValue) + "%";
    }

    private static String getVatString(PrinterConstants printerConstants, double doubleValue) {
        if (printerConstants instanceof TranslatablePrinterConstants) {
            return getVatString(doubleValue);
        } else {
            // Printer constants that are not translatable get the other prefix resource; the
            // number format stays the same.
            String vatPrefix = Util.getString(R.string.mspos_vat_value_prefix) + " ";
            return vatPrefix + decimalFormat.format(doubleValue) + "%";
        }
    }

    /**
     * Реализация для парсинга значения ставки. Парсит как String, так и double
     *
     * @return double значение, если ошибка или значения нет то -2; если -1 то без ставки
     */
    public static double parseVat(JsonElement vatElement) {
        // Strings are read like getDoubleValue's text except that values below -2 are not clamped,
        // so "-5" returns -5 and "" returns -2. Numbers are taken as they are. Booleans, arrays
        // and objects fall through to -2.
        if (vatElement == null || vatElement.isJsonNull()) {
            return SpecialVat.UNDEFINED.getIntValue();
        }
        try {
            if (vatElement.isJsonPrimitive()) {
                if (vatElement.getAsJsonPrimitive().isString()) {
                    String stringVatValue = vatElement.getAsString();
                    if (stringVatValue.equals(SpecialVat.WITHOUT_VAT.getStringValue())) {
                        return SpecialVat.WITHOUT_VAT.getIntValue();
                    }
                    return Double.parseDouble(stringVatValue);
                } else if (vatElement.getAsJsonPrimitive().isNumber()) {
                    return vatElement.getAsDouble();
                }
            }
        } catch (Exception e) {
            return SpecialVat.UNDEFINED.getIntValue();
        }
        return SpecialVat.UNDEFINED.getIntValue();
    }

    public static boolean isDateAfter19Year() {
        return isDateAfter19Year(new Date().getTime());
    }

    public static boolean isDateAfter19Year(long dateInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dateInMillis));
        // Calendar.getInstance uses the default time zone, so an instant near the turn of a year
        // can land in different years in different zones.
        return calendar.get(Calendar.YEAR) >= 2019;
    }

    public static boolean isRussia() {
        return AccountStorage.isRussian();
    }

    /**
     * Переоценка НДС по правилам для каждой страны.
     */
    public static double getNationalVat(Double doubleValue) {
        return getNationalVat(doubleValue, new Date().getTime());
    }

    /**
     * Переоценка НДС по правилам для каждой страны.
     *
     * @param doubleValue значение ставки; null считается неопределённой ставкой
     */
    public static double getNationalVat(Double doubleValue, Long timeInMillis) {
        if (doubleValue == null) {
            doubleValue = (double) SpecialVat.UNDEFINED.getIntValue();
        }
        // A missing or zero time means the current moment.
        if (timeInMillis == null || timeInMillis == 0) {
            timeInMillis = new Date().getTime();
        }
        long dateInMillis = timeInMillis;
        // The value is first snapped to a RussianVat constant, so an unlisted rate like 12 returns
        // -2. 18 becomes 20 only from the checked year on, so 18 with an earlier time stays 18.
        if (isRussia()) {
            RussianVat russianVat = RussianVat.fromValue(doubleValue);
            if (isDateAfter19Year(dateInMillis)) {
                if (russianVat == RussianVat.PERCENT_18) {
                    russianVat = RussianVat.PERCENT_20;
                }
            }
            return russianVat.getIntValue();
        }
        // Outside Russia every negative value, including -1, returns -2. The Russian branch keeps
        // -1 through WITHOUT_VAT.
        if (doubleValue < 0) {
            return SpecialVat.UNDEFINED.getIntValue();
        }
        return doubleValue;
    }

    /**
     * Проверяет корректность указанной ставки.
     * Если НДС не используется, любая ставка считается корректной;
     * иначе false, если {@link VatUtil#getNationalVat(Double)} вернул -2.
     */
    public static boolean isVatValid(Double value) {
        AccountStorage accountStorage = AccountStorage.getInstance();
        boolean isVatOn = accountStorage.isVatOn();
        // With VAT off every value passes, including null.
        if (!isVatOn) {
            return true;
        }

        // Uses the current time, so in Russian accounts 18 is checked as 20. Null becomes -2 and
        // fails, and outside Russia -1 fails too.
        double validValue = VatUtil.getNationalVat(value);
        if (validValue == SpecialVat.UNDEFINED.getIntValue()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the -1 marker, the same value getDoubleValue gives for "-".
     */
    public static int getDefaultVatWhenNotUsed() {
        return SpecialVat.WITHOUT_VAT.getIntValue();
    }
}
