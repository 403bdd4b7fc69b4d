package com.obnolor.util;

/**
 * Stands in for the Obnolor library's bit helper (com.obnolor.util.BitUtils).
 */
public class BitUtils {
    public static boolean testBit(long value, int bit) {
        return ((value >> bit) & 1) == 1;
    }
}
