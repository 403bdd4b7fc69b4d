/*
 * Decodes shoe marking codes with a fixed layout: a "01" prefix, a 14-character GTIN at positions
 * 2 to 15, the separator "21" at 16 and 17, then a 13-character serial at 18 to 30. checkCorrect
 * validates that layout before use. The position getters tell the MarkingDecoder base where each
 * field lies, and trim cuts input to the first 31 characters. The price positions are zero and the
 * price methods report no price.
 */
package com.solrelor.register.components.marking.data_decoder;

import android.support.annotation.NonNull;

public final class ShoesMarkingDataDecoder extends MarkingDecoder {

    private static final String MARK_STARTS_WITH = "01";
    private static final String SEPARATOR_CODE = "21";
    private static final int TRIM_POSITION_START = 0;
    private static final int GTIN_POSITION_START = 2;
    private static final int SEPARATOR_POSITION = 16;
    private static final int SERIAL_POSITION_START = 18;
    private static final int SERIAL_LENGTH = 13;
    private static final int GTIN_LENGTH = 14;

    public ShoesMarkingDataDecoder(String markingData) {
        super(markingData);
    }

    public static boolean checkCorrect(String markingCode) {

        boolean isStartsWith = markingCode.startsWith(MARK_STARTS_WITH);
        // The length must be strictly greater than 31, so a code needs at least 32 characters; the
        // test value "010463003759131621sgEKKPPcS25y5dfsdfs" has 37.
        boolean isSerialDataPossible = markingCode.length() > (SERIAL_POSITION_START + SERIAL_LENGTH);
        // Too short codes cannot be split into GTIN, separator and serial
        if (!isStartsWith || !isSerialDataPossible) {
            return false;
        }
        String separatorCode = markingCode.substring(SEPARATOR_POSITION, SERIAL_POSITION_START);
        boolean isSeparatorEG = separatorCode.equals(SEPARATOR_CODE);
        // The 14 GTIN characters must match the numeric pattern: digits, with an optional leading
        // minus and an optional fraction.
        boolean isGTIN = markingCode.substring(GTIN_POSITION_START, GTIN_POSITION_START + GTIN_LENGTH).matches("-?\\d+(\\.\\d+)?");
        // Only the first 11 serial characters (18 to 28) are tested, and they must not match the
        // numeric pattern; for example "sgEKKPPcS25" passes.
        boolean isProductSerial = !markingCode.substring(SERIAL_POSITION_START, SERIAL_POSITION_START + SERIAL_LENGTH - 2).matches("-?\\d+(\\.\\d+)?");

        return isSeparatorEG && isGTIN && isProductSerial;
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
    int getPricePositionStart() {
        return 0;
    }

    @Override
    int getPricePositionEnd() {
        return 0;
    }

    @Override
    protected String trim(@NonNull String str) {
        // Keeps characters 0 to 30 and drops anything after the serial, so a 37-character input
        // loses its last 6.
        return str.substring(TRIM_POSITION_START, this.getSerialPositionEnd());
    }
}
