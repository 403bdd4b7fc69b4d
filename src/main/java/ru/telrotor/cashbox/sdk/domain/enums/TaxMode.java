/*
 * Represents taxation systems as mask bits, decoding a supported set into a list or a single code
 * into one mode.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

import java.util.ArrayList;
import java.util.List;

public enum TaxMode {
    /**
     * The leading zeros make these octal literals: 010 is 8, 020 is 16 and 040 is 32, giving one
     * distinct bit per mode.
     */
    COMMON(001),                               // Общая
    USN_PLUS(002),                             // Упрощенная доход
    USN_MINUS(004),                            // Упрощенная доход-расход
    ENVD(010),                                 // Единый налог на вмененный доход
    ESHN(020),                                 // Единый сельскохозяйственны налог
    PATENT(040);                               // Патентная система налогообложения

    private Integer id;

    public Integer getId() {
        return id;
    }

    TaxMode(int id) {
        this.id = id;
    }

    /**
     * Keeps each mode whose bit is set in declaration order, e.g. 9 (1|8) gives [COMMON, ENVD].
     */
    public static List<TaxMode> parse(int supportedModes) {
        List<TaxMode> result = new ArrayList<TaxMode>();
        for (TaxMode mode: TaxMode.values()) {
            if ((mode.getId() & supportedModes) != 0)
                result.add(mode);
        }
        return result;
    }

    public static TaxMode getById(int id) {
        for (TaxMode mode : TaxMode.values()) {
            if (mode.id == id)
                return mode;
        }
        return null;
    }
}
