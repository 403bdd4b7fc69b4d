/*
 * Wraps one OfdSettings value, fixed at construction, as OperationParams; the electronic-only flag
 * keeps its default false.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.drivers.OfdSettings;

public class OfdSettingsOperationData extends OperationParams {

    private final OfdSettings ofdSettings;

    public OfdSettingsOperationData(OfdSettings ofdSettings) {
        this.ofdSettings = ofdSettings;
    }

    public OfdSettings getOfdSettings() {
        return ofdSettings;
    }
}
