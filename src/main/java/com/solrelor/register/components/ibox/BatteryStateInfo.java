/*
 * Wraps a battery level reported by the reader, which always maps to PROCESS_WAIT and carries no
 * message.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.components.enums.CardPaymentState;

public class BatteryStateInfo extends IboxInfo {

    private final double mBatteryState;

    public BatteryStateInfo(double batteryState) {
        super(TYPE_BATTERY_STATE);
        mBatteryState = batteryState;
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        return CardPaymentState.PROCESS_WAIT;
    }

    @Override
    public String getMessage() {
        // Returns null, whereas PinInfo returns an empty text.
        return null;
    }

    @Override
    public String toString() {
        // Appends the level with no separator, so a level of 0.5 gives "BatteryStateInfo type =
        // TYPE_BATTERY_STATE0.5".
        return super.toString() + mBatteryState;
    }
}
