/*
 * Stores receipt print options: a font size code plus header and footer text, both empty by
 * default.
 */
package ru.telrotor.cashbox.sdk.domain.settings;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@AllArgsConstructor
@RequiredArgsConstructor
public class PrintSettings {
    /**
     * These static constants are left out of the Lombok constructors and accessors; the default
     * size is the middle one, 1.
     */
    public static final int SmallFontSize=0;
    public static final int MiddleFontSize=1;
    public static final int LargeFontSize=2;

    private int fontSize=PrintSettings.MiddleFontSize;
    private String receiptHeader = "";
    private String receiptFooter = "";
}
