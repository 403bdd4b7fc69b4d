/*
 * Decodes marking data laid out as application identifier 01, a 14-character GTIN, application
 * identifier 21 and a fixed-length serial, and serves as the base for the milk and photography
 * decoders, which change only the serial length. Positions are derived through overridable
 * getters, so a subclass that changes getSerialLength shifts the serial end, the minimum-length
 * check and the trim point together. This layout carries no price.
 */
package com.solrelor.register.components.marking.data_decoder;

public class LightIndustryMarkingDataDecoder extends MarkingDecoder {

    protected static String APPLICATION_ID_GTIN = "01";
    protected static String APPLICATION_ID_SERIAL = "21";

    protected static int GTIN_APPLICATION_ID_POSITION_START = 0;
    protected static int TRIM_POSITION_START = 0;

    protected static int GTIN_APPLICATION_ID_LENGTH = APPLICATION_ID_GTIN.length() ;
    protected static int GTIN_POSITION_START = GTIN_APPLICATION_ID_POSITION_START + GTIN_APPLICATION_ID_LENGTH;
    protected static int GTIN_LENGTH = 14;
    protected static int SERIAL_LENGTH = 13;


    public String getApplicationIdGtin() {
        return APPLICATION_ID_GTIN;
    }
    public String getApplicationIdSerial() {
        return APPLICATION_ID_SERIAL;
    }

    public int getTrimPositionStart() {
        return TRIM_POSITION_START;
    }

    public int getGtinApplicationIdPositionStart() {
        return getTrimPositionStart();
    }
    public int getGtinApplicationIdLength() {
        return APPLICATION_ID_GTIN.length();
    }
    public int getGtinLength() {
        return GTIN_LENGTH;
    }

    /**
     * The serial identifier starts right after the GTIN at 0 + 2 + 14 = 16, so the serial itself
     * starts at 18 and, with 13 characters, ends at 31.
     */
    public int getSerialApplicationIdPositionStart() {
        return getGtinPositionStart() + getGtinLength();
    }
    public int getSerialApplicationIdLength() {
        return APPLICATION_ID_SERIAL.length();
    }
    public int getSerialLength() {
        return SERIAL_LENGTH;
    }

    /**
     * Requires the leading 01, at least serial start plus serial length characters (31 here), and
     * 21 at positions 16 to 18. The length check comes before the substring, so the substring only
     * runs on data long enough for it.
     */
    public boolean checkCorrect(String value) {
        return startsWithGtinApplicationId(value) && lengthMoreOrEqualsExpectedSerialLength(value)
                && applicationIdSerialCorrect(value);
    }

    private boolean startsWithGtinApplicationId(String value) {
        return value.startsWith(getApplicationIdGtin());
    }

    private boolean lengthMoreOrEqualsExpectedSerialLength(String value) {
        return value.length() >= getSerialPositionStart() + getSerialLength();
    }

    private boolean applicationIdSerialCorrect(String value) {
        return value.substring(getSerialApplicationIdPositionStart(),
                getSerialApplicationIdPositionStart() + getSerialApplicationIdLength()).equals(getApplicationIdSerial());
    }

    public LightIndustryMarkingDataDecoder(String markingCodeInboxData) {
        super(markingCodeInboxData);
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
    int getGtinPositionEnd() {
        return getGtinPositionStart() + getGtinLength();
    }

    @Override
    int getGtinPositionStart() {
        return getGtinApplicationIdPositionStart() + getGtinApplicationIdLength() ;
    }

    @Override
    int getSerialPositionEnd() {
        return getSerialPositionStart() + getSerialLength();
    }

    @Override
    int getSerialPositionStart() {
        return getSerialApplicationIdPositionStart() + getSerialApplicationIdLength() ;
    }

    /**
     * There is no price in this layout: hasPrice is false, so getPrice never reads these bounds.
     */
    @Override
    int getPricePositionStart() {
        return 0;
    }

    @Override
    int getPricePositionEnd() {
        return 0;
    }

    /**
     * Cuts everything after the serial, so a 40-character scan keeps its first 31 characters,
     * while shorter data is kept whole. This runs from the superclass constructor and works
     * because positions come from static values and overridden getters, not instance fields.
     */
    @Override
    protected String trim(String markingCodeInboxData) {
        if(getSerialPositionStart() + getSerialLength() > markingCodeInboxData.length()) {
            return markingCodeInboxData;
        }

        return markingCodeInboxData.substring(getTrimPositionStart(), getSerialPositionStart() + getSerialLength());
    }

}
