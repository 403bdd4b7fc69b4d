package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;

import com.privevex.common.util.SysTools;

/**
 * Accepts an edit only if the whole resulting text parses to a value within the bounds, or to a
 * non-negative value below them that further digits can still bring within the bounds.
 */
public class DoubleInputFilterMinMax implements InputFilter {

    private double min, max;

    public DoubleInputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public DoubleInputFilterMinMax(String min, String max) {
        this.min = SysTools.parseDouble(min);
        this.max = SysTools.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Add the new string in
            String newVal = dest.subSequence(0, dstart).toString() + source
                    + dest.subSequence(dend, dest.length());

            // Add a character if its a valid entry
            final double input = SysTools.parseDouble(newVal);
            // A value below the range is kept while more digits can still reach it: with bounds 10
            // and 99, typing "5" as the first digit is accepted on the way to "55".
            if (isInRange(min, max, input) || canGrowIntoRange(Math.min(min, max), Math.max(min, max), input))
                return null;
        } catch (NumberFormatException nfe) {
        }

        return "";
    }

    // Here we're checking if it's between the range, otherwise we won't add new value
    private boolean isInRange(double a, double b, double c) {
        // Inclusive on both ends, and bound order does not matter: (10, 1) behaves like (1, 10).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    // Decimals take a value v up to anywhere in [v, v + 1), each further digit in front of the point
    // to [10v, 10v + 10), and so on while the lower end stays within the upper bound.
    private boolean canGrowIntoRange(double low, double high, double value) {
        if (value < 0)
            return false;
        for (double from = value, to = value + 1; from <= high; from *= 10, to *= 10) {
            if (to > low)
                return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DoubleInputFilterMinMax that = (DoubleInputFilterMinMax) o;
        return Double.compare(that.min, min) == 0 &&
                Double.compare(that.max, max) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the bit patterns that Double.compare treats as equal, keeping it consistent with
        // equals.
        final int prime = 31;
        long temp;
        temp = Double.doubleToLongBits(min);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(max);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
