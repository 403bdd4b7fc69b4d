/*
 * Handles marking data that has no known layout. It reports no price, uses empty zero-length
 * ranges for the GTIN, serial and price, keeps the data untrimmed, and prints at most the first 27
 * characters, or an empty string when there is no data.
 */
package com.solrelor.register.components.marking.data_decoder;

public final class UnknownMarkingDecoder extends MarkingDecoder {

    private static final String UNKNOWN = "";
    private final static int MIN_KNOWN_LENGTH = 27;


    public UnknownMarkingDecoder(String markingData) {
        super(markingData);
    }

    @Override
    public boolean hasPrice() {
        return false;
    }

    @Override
    public double getMinPrice() {
        return PRICE_UNKNOWN;
    }

    @Override
    public double getMaxPrice() {
        return PRICE_UNKNOWN;
    }

    @Override
    public String getPrintValue() {
        return hasData() ? getMinPrintString(getMarkingData()) : UNKNOWN;
    }

    private String getMinPrintString(String markingData){
        // A 40-character string prints as its first 27 characters, and a string of 27 characters
        // or fewer prints whole.
        return markingData.length() > MIN_KNOWN_LENGTH ? markingData.substring(0, MIN_KNOWN_LENGTH) :
                markingData;
    }

    @Override
    int getGtinPositionEnd() {
        return 0;
    }

    @Override
    int getGtinPositionStart() {
        return 0;
    }

    @Override
    int getPricePositionEnd() {
        return 0;
    }

    @Override
    int getPricePositionStart() {
        return 0;
    }

    @Override
    int getSerialPositionEnd() {
        return 0;
    }

    @Override
    int getSerialPositionStart() {
        return 0;
    }

    @Override
    protected String trim(String markingData) {
        return markingData;
    }


}
