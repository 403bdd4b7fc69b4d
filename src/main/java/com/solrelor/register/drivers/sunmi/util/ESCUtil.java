/*
 * Builds raw ESC/POS commands as fresh byte arrays; style toggles are ESC, a command byte, then 1
 * for on or 0 for off.
 */
package com.solrelor.register.drivers.sunmi.util;

/**
 * ESC/POS commands sent raw to the built-in printer.
 */
public class ESCUtil {
    private static final byte ESC = 0x1B;
    private static final byte LF = 0x0A;

    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 1};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0};
    }

    public static byte[] underlineWithOneDotWidthOn() {
        return new byte[]{ESC, 0x2D, 1};
    }

    public static byte[] underlineOff() {
        return new byte[]{ESC, 0x2D, 0};
    }

    /**
     * One LF per line: nextLine(3) gives three 0x0A bytes; zero gives an empty array, and a
     * negative count throws NegativeArraySizeException.
     */
    public static byte[] nextLine(int lines) {
        byte[] result = new byte[lines];
        java.util.Arrays.fill(result, LF);
        return result;
    }
}
