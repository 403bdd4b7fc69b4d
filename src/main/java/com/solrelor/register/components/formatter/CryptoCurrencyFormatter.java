/*
 * Formats and parses cryptocurrency amounts with a fixed number of fraction digits, cutting off
 * extra digits instead of rounding them. Each constructor builds a DecimalFormat pattern from a
 * digit count and then sets the rounding mode. The digit count is 8 by default, or comes from the
 * payment method or product. The format methods can append the short code. formatToDouble sends a
 * value through the format and back to cut it to that precision.
 */
package com.solrelor.register.components.formatter;

import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProduct;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class CryptoCurrencyFormatter {

    private static final char DEFAULT_FORMAT_SEPARATOR = '.';
    public static final int DEFAULT_FRACTION_DIGITS = 8;
    private static final RoundingMode DEFAULT_FORMAT_ROUNDING_MODE = RoundingMode.DOWN;

    private DecimalFormat format;

    public CryptoCurrencyFormatter() {
        format = new DecimalFormat(getFormatPattern(DEFAULT_FRACTION_DIGITS));
        initFormat();
    }

    public CryptoCurrencyFormatter(CryptoPaymentMethod method) {
        format = new DecimalFormat(getFormatPattern(method.getFractionDigits()));
        initFormat();
    }

    public CryptoCurrencyFormatter(CryptoProduct product) {
        format = new DecimalFormat(getFormatPattern(product.getFractionDigits()));
        initFormat();
    }

    public DecimalFormat getFormat() {
        return format;
    }

    public String format(double val) {
        return format.format(val);
    }

    public String format(double val, CryptoPaymentMethod method) {
        return format(val) + " " + method.getShortCode();
    }

    public String format(double val, CryptoProduct product) {
        return format(val) + " " + product.getShortCode();
    }

    /**
     * On a ParseException the stack trace is printed and -1 is returned.
     */
    public double parseDouble(String val) {
        try {
            return format.parse(val).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * With 8 digits, 0.123456789 formats to 0.12345678 because of DOWN rounding, and parsing that
     * text gives 0.12345678.
     */
    public double formatToDouble(double val) {
        try {
            return format.parse(format.format(val)).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void initFormat() {
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        format.setDecimalFormatSymbols(symbols);
        // DOWN cuts toward zero, so 1.999999999 shown with 8 digits becomes 1.99999999 rather than
        // 2.00000000.
        format.setRoundingMode(DEFAULT_FORMAT_ROUNDING_MODE);
    }

    /**
     * The separator in a pattern is only a placeholder. Output uses the separator of the default
     * locale. For example, 2 digits give "0.00", which always shows one integer digit and exactly
     * two fraction digits.
     */
    private String getFormatPattern(long fractionDigits) {
        StringBuilder patternBuilder = new StringBuilder();
        patternBuilder.append("0");

        patternBuilder.append(DEFAULT_FORMAT_SEPARATOR);
        for (int i = 0; i < fractionDigits; i++)
            patternBuilder.append("0");

        return patternBuilder.toString();
    }
}
