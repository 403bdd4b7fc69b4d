/*
 * Decodes a tobacco-pack marking string laid out at fixed offsets: the GTIN application identifier
 * at position 0, the GTIN, the serial identifier, a 7-character serial, and then, optionally, the
 * 8005 identifier followed by a 6-digit price. The static checks decide whether a scanned string
 * has this layout. Instance methods give MarkingDecoder the segment offsets and work out the
 * maximum and minimum prices lazily. A price counts only when its segment is present, is all
 * digits and converts to a whole currency amount, and only then do trimming, printing and hex
 * encoding include it.
 */
package com.solrelor.register.components.marking.data_decoder;

import android.text.TextUtils;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.privevex.common.util.Util;

public final class TobaccoPackMarkingDataDecoder extends MarkingDecoder {

    private static final String APPLICATION_ID_VERIFICATION_CODE = "93";
    private static final int VERIFICATION_CODE_LENGTH = 4;
    private static final int GTIN_APPLICATION_ID_POSITION_START = 0;
    private static final int GTIN_APPLICATION_ID_LENGTH =
            APPLICATION_ID_GTIN.length();
    /**
     * Each start offset is the previous segment's start plus its length, so changing one length
     * moves every later segment.
     */
    private static final int GTIN_POSITION_START =
            GTIN_APPLICATION_ID_POSITION_START + GTIN_APPLICATION_ID_LENGTH;
    private static final int SERIAL_APPLICATION_ID_POSITION_START = GTIN_POSITION_START + GTIN_LENGTH;
    private static final int SERIAL_APPLICATION_ID_LENGTH =
            APPLICATION_ID_SERIAL.length();
    private static final int SERIAL_POSITION_START =
            SERIAL_APPLICATION_ID_POSITION_START + SERIAL_APPLICATION_ID_LENGTH;

    private static final int SERIAL_LENGTH = 7;
    private static final int MAX_PRICE_APPLICATION_ID_POSITION_START = SERIAL_POSITION_START + SERIAL_LENGTH;
    private static final String APPLICATION_ID_MAX_PRICE = "8005";
    private static final int MAX_PRICE_APPLICATION_ID_LENGTH = APPLICATION_ID_MAX_PRICE.length();
    private static final int MAX_PRICE_POSITION_START =
            MAX_PRICE_APPLICATION_ID_POSITION_START + MAX_PRICE_APPLICATION_ID_LENGTH;
    private static final int MAX_PRICE_LENGTH = 6;

    /**
     * The minimum price is this fraction of the maximum: a maximum of 200.00 gives 150.00 before
     * the formatter converts it.
     */
    private static final double MIN_PRICE_PERCENTAGE = 0.75;
    private static final int TRIM_POSITION_START = 0;

    public static boolean checkCorrect(String markingData) {
        // The string must reach the end of the serial. The length test runs first so that the
        // substring calls after it stay in range. The GTIN segment must match an optionally signed
        // integer or decimal pattern.
        if (markingData.length() < SERIAL_POSITION_START + SERIAL_LENGTH
                || !markingData.substring(
                GTIN_POSITION_START, GTIN_POSITION_START + GTIN_LENGTH).matches("-?\\d+(\\.\\d+)?")
                || !checkContainsPackApplicationIds(markingData))
            return false;

        return true;
    }

    public static boolean checkContainsPackApplicationIds(String markingData) {
        // Returns false for null or empty input, and otherwise compares only the two identifier
        // slots at their fixed offsets.
        if (TextUtils.isEmpty(markingData)) return false;

        return markingData.substring(GTIN_APPLICATION_ID_POSITION_START,
                GTIN_APPLICATION_ID_POSITION_START + GTIN_APPLICATION_ID_LENGTH).equals(APPLICATION_ID_GTIN)
                && markingData.substring(SERIAL_APPLICATION_ID_POSITION_START,
                SERIAL_APPLICATION_ID_POSITION_START + SERIAL_APPLICATION_ID_LENGTH).equals(APPLICATION_ID_SERIAL);
    }

    /**
     * PRICE_UNKNOWN also serves as the not-yet-computed marker, so for a pack without a price the
     * getters run the price check again on every call.
     */
    private double maxPrice = PRICE_UNKNOWN;
    private double minPrice = PRICE_UNKNOWN;
    private final CurrencyFormatter currencyFormatter;


    public TobaccoPackMarkingDataDecoder(String markingData) {
        super(markingData);
        currencyFormatter = CurrencyFormatter.createWithCurrent();
    }

    @Override
    public boolean hasPrice() {
        if (!hasData()) return false;

        return hasPrice(getMarkingData());
    }

    @Override
    public double getMinPrice() {
        // Built from the cached or newly computed maximum and passed through the formatter. It
        // stays PRICE_UNKNOWN when there is no price.
        if (minPrice == PRICE_UNKNOWN && hasPrice())
            minPrice = currencyFormatter.convertDouble(getMaxPrice() * MIN_PRICE_PERCENTAGE);

        return minPrice;
    }

    @Override
    public double getMaxPrice() {
        if (maxPrice == PRICE_UNKNOWN && hasPrice())
            maxPrice = getMaxPrice(getMarkingData());

        return maxPrice;
    }

    @Override
    int getGtinPositionEnd() {
        return GTIN_POSITION_START + GTIN_LENGTH;
    }

    @Override
    int getGtinPositionStart() {
        return GTIN_POSITION_START;
    }

    @Override
    int getSerialPositionEnd() {
        return SERIAL_POSITION_START + SERIAL_LENGTH;
    }

    @Override
    int getSerialPositionStart() {
        return SERIAL_POSITION_START;
    }

    @Override
    int getPricePositionEnd() {
        return MAX_PRICE_POSITION_START + MAX_PRICE_LENGTH;
    }

    @Override
    int getPricePositionStart() {
        return MAX_PRICE_POSITION_START;
    }

    @Override
    protected String trim(String markingData) {
        // Keeps everything up to the end of the price when a valid price is present, and otherwise
        // cuts right after the serial, dropping any trailing data.
        return markingData.substring(TRIM_POSITION_START, hasPrice(markingData)
                ? MAX_PRICE_POSITION_START + MAX_PRICE_LENGTH : SERIAL_POSITION_START + SERIAL_LENGTH);
    }

    private boolean hasPrice(String markingData) {
        if (Util.isNotNullAndNotEmpty(markingData))
            if (markingData.length() >= MAX_PRICE_POSITION_START + MAX_PRICE_LENGTH)
                if (markingData.substring(MAX_PRICE_APPLICATION_ID_POSITION_START,
                        MAX_PRICE_APPLICATION_ID_POSITION_START + MAX_PRICE_APPLICATION_ID_LENGTH)
                        .equals(APPLICATION_ID_MAX_PRICE)
                        && markingData.substring(MAX_PRICE_POSITION_START,
                        MAX_PRICE_POSITION_START + MAX_PRICE_LENGTH).matches("\\d+")) {

                    double maxPrice = getMaxPrice(markingData);

                    if (Util.isNullDouble(maxPrice))
                        return false;

                    // Accepts only whole currency amounts: a converted price of 123.45 gives 12345
                    // % 100 = 45 and is rejected, while 123.00 gives 0 and is accepted.
                    return ((int) (maxPrice * 100)) % 100 == 0;
                }

        return false;
    }

    private double getMaxPrice(String markingData) {
        // The six digits are minor units: 012300 parses to 12300 and becomes 123.00 before
        // conversion.
        int maxPriceInt = Integer.parseInt(markingData.substring(MAX_PRICE_POSITION_START,
                MAX_PRICE_POSITION_START + MAX_PRICE_LENGTH));

        // the formatter may not be set yet when called during construction
        double maxPriceDouble;
        if (currencyFormatter == null) {
            CurrencyFormatter currencyFormatterTemp = CurrencyFormatter.createWithCurrent();
            maxPriceDouble = currencyFormatterTemp.convertDouble((double) maxPriceInt / 100.0d);

        } else {
            maxPriceDouble = currencyFormatter.convertDouble((double) maxPriceInt / 100.0d);
        }

        return maxPriceDouble;
    }

    @Override
    public String getPrintValue() {
        // Empty when there is no data. Otherwise it is the GTIN and the serial, with the price
        // added only when hasPrice passes.
        String printValue = "";

        if (hasData()) {
            printValue = getGtin() +
                    getSerial();

            if (hasPrice()) printValue += getPrice();
        }

        return printValue;
    }

    @Override
    public String encodeHexString() {
        String encodeHexString = "";

        if (hasData()) {
            // Uses the same segment order as getPrintValue, after a fixed four-character hex
            // prefix.
            encodeHexString = "444d" +
                    getGtinHexString() +
                    getSerialHexByteString();

            if (hasPrice()) encodeHexString += getPriceHexByteString();
        }

        return encodeHexString;
    }

    @Override
    public boolean isDiscountEnable() {
        return false;
    }
}
