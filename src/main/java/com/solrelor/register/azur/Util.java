package com.solrelor.register.azur;

/**
 * Byte helpers of the TTK exchange.
 */
public final class Util {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Util() {
    }

    /** Two upper-case hex digits a byte, e.g. {0x01, 0xAB} gives "01AB". */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
