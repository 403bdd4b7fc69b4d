/*
 * Holds a host, a port and two timer values, whose initial values are kept by the generated
 * no-argument constructor.
 */
package ru.telrotor.cashbox.sdk.domain.settings;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@AllArgsConstructor
@RequiredArgsConstructor
public class OfdSettings {
    private String HostAddress = "";
    private int portNumber = 7777;
    private int fiscalTimer = 10;
    private int connectionTimer = 300;
}
