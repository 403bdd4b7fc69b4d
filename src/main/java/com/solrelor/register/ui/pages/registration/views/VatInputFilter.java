/*
 * Android input filter that accepts an edit only when the text it would produce parses to an
 * integer between two bounds, and otherwise drops the typed characters.
 */
package com.solrelor.register.ui.pages.registration.views;

import android.text.InputFilter;
import android.text.Spanned;

import com.privevex.common.util.SysTools;

public class VatInputFilter implements InputFilter {

    private int min;
    private int max;

    public VatInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public VatInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the text the field would hold after the edit: with dest "1", cursor at the
            // end and source "5", temp is "15"; returning null keeps the edit and "" discards it.
            String temp = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
            // A lone minus sign is let through so that a negative number can be started.
            if(temp.equals("-")) return null;
            int input = SysTools.parseInt(temp);
            if (isInRange(min, max, input)) return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    private boolean isInRange(int first, int second, int value) {
        // The bounds may be given in either order; both ends are inclusive.
        return second > first ? value >= first && value <= second : value >= second && value <= first;
    }

}
