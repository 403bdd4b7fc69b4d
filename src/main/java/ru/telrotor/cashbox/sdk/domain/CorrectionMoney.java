/*
 * Holds the money amounts of a correction, split by payment kind and by VAT rate, with
 * Lombok-generated accessors, equality and both constructors.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Информация о сумме в коррекции
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CorrectionMoney {

    private long payCash;

    private long payElectron;

    private long payDeposit;

    private long payCredit;

    private long payBarter;

    /**
     * Fields from here on group amounts by VAT rate.
     */
    private long sum_for_nds_20;

    private long sum_for_nds_10;

    private long sum_for_nds_0;

    private long sum_for_nds_free;

    private long sum_for_nds_20_120;

    private long sum_for_nds_10_110;

}
