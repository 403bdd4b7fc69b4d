/*
 * Decodes tobacco marking data laid out as a 14-character GTIN, a 7-character serial and an
 * optional 4-character price. The price counts only if it decodes to whole currency units below
 * 2000, and trimming keeps those four characters only in that case. Maximum and minimum prices are
 * computed from it on first use and cached. Discounts are disabled, and the printed value and hex
 * encoding append the price part when present.
 */
package com.solrelor.register.components.marking.data_decoder;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.privevex.common.util.Util;

public final class TobaccoMarkingDataDecoder extends MarkingDecoder {

    private static final int GTIN_POSITION_START = 0;
    private static final int SERIAL_POSITION_START = 14;
    private static final int SERIAL_LENGTH = 7;
    private static final int PRICE_POSITION_START = SERIAL_POSITION_START + SERIAL_LENGTH;
    private static final int PRICE_LENGTH = 4;
    private static final int TRIM_POSITION_START = GTIN_POSITION_START;

    /**
     * Digit alphabet for the price: each character's index is its digit value, and the alphabet's
     * length is the base.
     */
    private static final String OCTAGONAL_SYSTEM_SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"%&'*+-./_,:;=<>?";
    private static final int OCTAGONAL_SYSTEM = OCTAGONAL_SYSTEM_SYMBOLS.length();
    /**
     * Cached results; PRICE_UNKNOWN means the value is not yet computed or there is no price.
     */
    private double maxPrice = PRICE_UNKNOWN;
    private double minPrice = PRICE_UNKNOWN;

    private final static double MAX_PRICE_FOR_MARKING = 2000;
    private final static double MIN_PRICE_PERCENT = 0.75;

    private final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();


    /**
     * Needs at least 21 characters, the GTIN plus serial, with the first 14 numeric; the price is
     * not checked here.
     */
    public static boolean checkCorrect(String markingCodeInboxData) {
        return markingCodeInboxData.length() >= PRICE_POSITION_START &&
                markingCodeInboxData.substring(GTIN_POSITION_START, SERIAL_POSITION_START).
                matches(NUMERIC_PATTERN);
    }

    public TobaccoMarkingDataDecoder(String markingCodeInboxData) {
        super(markingCodeInboxData);
    }

    @Override
    public boolean isDiscountEnable() {
        return false;
    }

    @Override
    public boolean hasPrice() {
        return hasData() && hasPrice(getMarkingData());
    }

    @Override
    public double getMinPrice() {
        // The minimum is 75% of the maximum, passed through the formatter; a maximum of 64.00
        // gives 48.00.
        if(minPrice == PRICE_UNKNOWN && hasPrice()) {
            minPrice = currencyFormatter.convertDouble(getMaxPrice() * MIN_PRICE_PERCENT);
        }
        return minPrice;
    }

    @Override
    public double getMaxPrice() {
        if (maxPrice == PRICE_UNKNOWN && hasPrice()) {
            maxPrice = getMaxPrice(getMarkingData());
        }
        return maxPrice;
    }

    /**
     * Keeps 21 characters, or 25 when a valid price follows; input shorter than 21 characters
     * makes substring throw.
     */
    @Override
    protected String trim(String markingCodeInboxData) {
        return markingCodeInboxData.substring(TRIM_POSITION_START, !hasPrice(markingCodeInboxData) ?
                PRICE_POSITION_START : PRICE_POSITION_START + PRICE_LENGTH);
    }

    /**
     * The price must be present, decode to whole units and stay below 2000. For example, price
     * characters ABAA give 6400 kopecks, or 64.00, which passes, while ABAB gives 64.01 and fails,
     * leaving the data trimmed to 21 characters.
     */
    private boolean hasPrice(String markingCodeInboxData) {
        double price;
        return Util.isNotNullAndNotEmpty(markingCodeInboxData) &&
                markingCodeInboxData.length() >= PRICE_POSITION_START + PRICE_LENGTH &&
                !Util.isNullDouble(price = getMaxPrice(markingCodeInboxData)) &&
                ((int) (price * 100)) % 100 == 0 && price < MAX_PRICE_FOR_MARKING;
    }

    @Override
    int getPricePositionStart() {
        return PRICE_POSITION_START;
    }

    @Override
    int getSerialPositionStart() {
        return SERIAL_POSITION_START;
    }

    @Override
    int getGtinPositionStart() {
        return GTIN_POSITION_START;
    }

    @Override
    int getSerialPositionEnd() {
        return PRICE_POSITION_START;
    }

    @Override
    int getGtinPositionEnd() {
        return SERIAL_POSITION_START;
    }

    @Override
    int getPricePositionEnd() {
        return PRICE_POSITION_START + PRICE_LENGTH;
    }

    /**
     * The most significant character comes first; a character missing from the alphabet gives
     * index -1 and lowers the sum.
     */
    private double getMaxPrice(String markingCodeInboxData) {
        String strPrice = markingCodeInboxData.substring(PRICE_POSITION_START, PRICE_POSITION_START + PRICE_LENGTH);

        // price is stored as base-80 digits, in kopecks
        int price = 0;
        for (int i = 0; i < strPrice.length(); i++) {
            int idx = OCTAGONAL_SYSTEM_SYMBOLS.indexOf(strPrice.charAt(i));
            price += Math.pow(OCTAGONAL_SYSTEM, (strPrice.length() - 1) - i) * idx;
        }
        // trim() runs from the super constructor, before this field is initialized
        if (currencyFormatter == null) {
            CurrencyFormatter currencyFormatter= CurrencyFormatter.createWithCurrent();
            return currencyFormatter.convertDouble(((double) price) / 100);
        } else {
            return currencyFormatter.convertDouble(((double) price) / 100);
        }

    }

    /**
     * Appends the raw four price characters after the GTIN and serial only when the price is
     * valid.
     */
    @Override
    public String getPrintValue() {
        return hasData() ? hasPrice() ? getGtin() + getSerial() + getPrice() : getGtin() + getSerial() : "";
    }

    /**
     * With a valid price, the price characters' bytes are appended as hex after the serial part.
     */
    @Override
    public String encodeHexString() {
        return hasData() ? hasPrice() ?
                MARKING_CODE_TYPE_CODE.concat(getGtinHexString()).concat(getSerialHexByteString()).concat(getPriceHexByteString()) :
                MARKING_CODE_TYPE_CODE.concat(getGtinHexString()).concat(getSerialHexByteString()) : "";
    }
}
