/*
 * Builds random strings of a fixed length by drawing each character independently from a symbol
 * alphabet with a given Random. The no-argument constructor yields 21 characters from alphanum
 * using SecureRandom.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Random sequence of characters.
 */
public class RandomString {

    public static final String upper = "ABCDEFGHKLMNPQRSTUVXYZ";
    public static final String lower = upper.toLowerCase(Locale.ROOT);
    public static final String digits = "123456789";
    /**
     * alphanum holds 22 letters plus 9 digits, 31 symbols in all; nextInt(31) returning 22 picks
     * '1'.
     */
    public static final String alphanum = upper + digits;

    private final Random random;
    private final char[] symbols;
    private final char[] buf;

    /**
     * Fills one reused buffer and then copies it into a new String, so later calls do not change
     * strings already returned.
     */
    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[ idx ] = symbols[ random.nextInt(symbols.length) ];
        return new String(buf);
    }

    public RandomString(int length, Random random, String symbols) {
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    public RandomString(int length, Random random) {
        this(length, random, alphanum);
    }

    public RandomString(int length) {
        this(length, new SecureRandom());
    }

    public RandomString() {
        this(21);
    }

}
