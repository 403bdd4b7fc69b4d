/*
 * Formatted print fragment; the only constructor takes all five fields in declaration order.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PrintFrag {
    private String text;
    private int align;
    private int size;
    private int decoration;
    /**
     * Lombok names this field's accessors isQRCode and setQRCode.
     */
    private boolean isQRCode;
}
