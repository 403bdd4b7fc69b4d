/*
 * Builds PrintFrag print fragments for Mercury receipts, each carrying text plus alignment, size
 * and decoration codes from the local enums, and a final flag that only the QR factory sets. Most
 * factories print small, undecorated text. createWrapFrag lays a title and value out on one padded
 * line when they fit within the size's maximum line length, and splits them into two fragments
 * otherwise.
 */
package com.solrelor.register.drivers.mercury;

import android.text.TextUtils;

import com.solrelor.register.drivers.mercury.enums.Align;
import com.solrelor.register.drivers.mercury.enums.Decoration;
import com.solrelor.register.drivers.mercury.enums.Size;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import ru.telrotor.cashbox.sdk.domain.PrintFrag;

public class PrintFragUtil {

    public static PrintFrag createCenterFrag(String printValue) {
        return new PrintFrag(printValue, Align.CENTER.getCode(), Size.SMALL.getCode(), Decoration.NONE.getCode(), false);
    }

    public static PrintFrag createLeftFrag(String printValue) {
        return new PrintFrag(printValue, Align.LEFT.getCode(), Size.SMALL.getCode(), Decoration.NONE.getCode(), false);
    }

    /**
     * Joins title and value with a colon and a space into one left-aligned fragment, with no
     * length check against the line width.
     */
    public static PrintFrag createTitleValueFrag(String title, String value) {
        final StringBuilder builder = new StringBuilder();
        builder.append(title)
                .append(": ")
                .append(value);

        return new PrintFrag(
                builder.toString(),
                Align.LEFT.getCode(),
                Size.SMALL.getCode(),
                Decoration.NONE.getCode(),
                false);
    }

    public static PrintFrag createRightFrag(String printValue) {
        return new PrintFrag(
                printValue,
                Align.RIGHT.getCode(),
                Size.SMALL.getCode(),
                Decoration.NONE.getCode(),
                false);
    }

    /**
     * Draws a separator of as many dashes as the small size's maximum line length, so it spans one
     * full line.
     */
    public static PrintFrag createLineFrag() {
        final Size size = Size.SMALL;
        final int length = size.getMaxLength();
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append("-");
        }
        return new PrintFrag(
                builder.toString(),
                Align.LEFT.getCode(),
                size.getCode(),
                Decoration.NONE.getCode(),
                false);
    }

    public static PrintFrag createEmptyLineFrag() {
        final Size size = Size.SMALL;
        final StringBuilder builder = new StringBuilder();
        builder.append("   ");
        return new PrintFrag(
                builder.toString(),
                Align.LEFT.getCode(),
                size.getCode(),
                Decoration.NONE.getCode(),
                false);
    }

    /**
     * The only factory here that passes true as the last argument; the data string is passed
     * through unchanged and centred.
     */
    public static PrintFrag createQrCodeFrag(final String data) {
        final Size size = Size.SMALL;
        return new PrintFrag(
                data,
                Align.CENTER.getCode(),
                size.getCode(),
                Decoration.NONE.getCode(),
                true);
    }

    public static List<PrintFrag> createWrapFrag(String title, String value) {
        return createWrapFrag(title, value, Size.SMALL, Decoration.NONE);
    }

    public static List<PrintFrag> createWrapFrag(String title, String value,
                                                  Size size, Decoration decoration) {
        List<PrintFrag> result = new ArrayList<>();
        // A null title or value, or an empty value, yields an empty list after logging; an empty
        // title is still accepted.
        if (title == null || value == null) {
            AppLogger.error("createWrapFrag title == null || value == null");
            return result;
        }
        if (TextUtils.isEmpty(value)) {
            AppLogger.error("createWrapFrag value is empty");
            return result;
        }

        final int maxLength = size.getMaxLength();

        final int titleLength = title.length();
        final int valueLength = value.length();
        // The +1 reserves at least one space between the two parts; a combined length of maxLength
        // - 1 or more splits into a left-aligned title fragment and a right-aligned value
        // fragment.
        if (titleLength + valueLength + 1 >= maxLength) {
            result.add(new PrintFrag(title, Align.LEFT.getCode(), size.getCode(), decoration.getCode(), false));
            result.add(new PrintFrag(value, Align.RIGHT.getCode(), size.getCode(), decoration.getCode(), false));
        } else {
            // Example: if maxLength were 32, title "Total" (5) and value "100.00" (6) give
            // 5+6+1=12, which is below 32, so nAdd = 21 spaces and the line is exactly 32
            // characters.
            int nAdd = maxLength - titleLength - valueLength;
            StringBuilder builder = new StringBuilder();
            builder.append(title);
            for (int i = 0; i < nAdd; i++) {
                builder.append(" ");
            }
            builder.append(value);
            result.add(new PrintFrag(builder.toString(), Align.LEFT.getCode(), size.getCode(), decoration.getCode(), false));
        }
        return result;
    }
}
