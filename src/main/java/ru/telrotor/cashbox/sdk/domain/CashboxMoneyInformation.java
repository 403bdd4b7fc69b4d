/*
 * Lombok bean holding one cash amount as a long, zero by default.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CashboxMoneyInformation {
    private long cashValue;
}
