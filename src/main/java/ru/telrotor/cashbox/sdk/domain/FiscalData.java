/*
 * Mutable holder of fiscal values; Lombok @Data generates its accessors.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.Data;

@Data
public class FiscalData {

    /**
     * Boxed types, so unset values stay null.
     */
    private Long fd;
    private Long fpd;
    private Integer session;
    private Integer receipt;
    private String datetime;
}
