/*
 * Lombok bean pairing OFD and print settings; the all-args constructor takes them in that order,
 * and either may stay null.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import ru.telrotor.cashbox.sdk.domain.settings.OfdSettings;
import ru.telrotor.cashbox.sdk.domain.settings.PrintSettings;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CashBoxSettings {
    private OfdSettings ofdSettings;
    private PrintSettings printSettings;
}
