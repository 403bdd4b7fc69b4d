/*
 * Base for marking code decoders: keeps the scanned data after a subclass-specific trim and reads
 * the GTIN, serial and optional price from positions the subclass supplies. From those parts it
 * builds the printable value and a hex encoding made of a fixed type code, the GTIN as a 12-digit
 * hex number and the serial bytes as hex. That encoding is also offered as bytes and in a
 * space-separated form. Null or empty data is kept as is, and every derived value then comes out
 * empty.
 */
package com.solrelor.register.components.marking.data_decoder;

import com.privevex.common.util.Util;
import com.obnolor.util.HexUtils;

import java.math.BigInteger;

public abstract class MarkingDecoder {
    public static final int GTIN_LENGTH = 14;
    public static String APPLICATION_ID_GTIN = "01";
    public static String APPLICATION_ID_SERIAL = "21";
    protected static final String MARKING_CODE_TYPE_CODE = "444d";
    static final String NUMERIC_PATTERN = "-?\\d+(\\.\\d+)?";
    /**
     * Sentinel for an unknown price; subclasses also compare their cached double prices against
     * it.
     */
    int PRICE_UNKNOWN = -1;
    private final String markingData;


    /**
     * trim is a virtual call made before subclass instance fields are initialized, so
     * implementations must not depend on them.
     */
    protected MarkingDecoder(String markingCodeInboxData) {
        markingData = Util.isNotNullAndNotEmpty(markingCodeInboxData) ? trim(markingCodeInboxData) : markingCodeInboxData;
    }

    boolean hasData() {
        return Util.isNotNullAndNotEmpty(markingData);
    }

    /**
     * Splits the hex encoding into space-separated byte pairs with no trailing space; an
     * odd-length encoding throws.
     */
    public String encodeHexStringAtol() {
        if (!hasData()) {
            return "";
        }
        String hexString = encodeHexString();
        int len = hexString.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
        }

        // Example: E90A --> E9 0A
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < hexString.length(); i += 2) {
            strBuilder.append(hexString, i, i + 2);

            if ((i + 2) == hexString.length()) {
                break;
            }
            strBuilder.append(" ");
        }
        return strBuilder.toString();
    }

    public String encodeHexString() {
        return hasData() ? MARKING_CODE_TYPE_CODE.concat(getGtinHexString()).concat(getSerialHexByteString()) : "";
    }

    public String encodeBase64String() {
        // Reads the whole trimmed data as one signed big-endian number from its bytes in the
        // default charset and writes it as upper-case hex.
        return hasData() ? String.format("%X", new BigInteger(markingData.getBytes())) : "";
    }


    public String getMarkingData() {
        return markingData;
    }

    public byte[] encodeByteArray() {
        return hasData() ? HexUtils.hexToBytes(encodeHexString()) : new byte[0];
    }

    public String getPrintValue() {
        return hasData() ? getGtin() + getSerial() : "";
    }

    protected String getGtinHexString() {
        // Parses the GTIN as a decimal number and writes it as at least 12 lower-case hex digits,
        // so GTIN 00000000000255 becomes 0000000000ff; a non-numeric GTIN makes BigInteger throw.
        return hasData() ? String.format("%012x", new BigInteger(getGtin())) : "";
    }

    protected String getSerialHexByteString() {
        // Reads the serial's bytes as one number, so a serial of AB gives 4142.
        return hasData() ? String.format("%X", new BigInteger(getSerial().getBytes())) : "";
    }

    protected String getPriceHexByteString() {
        return hasData() ? String.format("%X", new BigInteger(getPrice().getBytes())) : "";
    }

    protected String getGtin() {
        return hasData() ? markingData.substring(getGtinPositionStart(), getGtinPositionEnd()) : "";
    }

    protected String getSerial() {
        return hasData() ? markingData.substring(getSerialPositionStart(), getSerialPositionEnd()) : "";
    }

    public String getGtinSerial() {
        return hasData() ? getGtin() + getSerial() : "";
    }

    public abstract boolean hasPrice();

    public abstract double getMinPrice();

    public abstract double getMaxPrice();

    public boolean isDiscountEnable() {
        return true;
    }

    protected String getPrice() {
        return hasData() && hasPrice() ? markingData.substring(getPricePositionStart(), getPricePositionEnd()) : "";
    }

    protected abstract String trim(String markingCodeInboxData);

    abstract int getGtinPositionEnd();

    abstract int getGtinPositionStart();

    abstract int getSerialPositionEnd();

    abstract int getSerialPositionStart();

    abstract int getPricePositionStart();

    abstract int getPricePositionEnd();
}
