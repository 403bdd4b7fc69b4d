// Stands in for the payment terminal's service manager (the device service
// "com.pos.service.servicemanager"): a terminal with none of the optional features.
package com.pos.sdk.servicemanager;

public class PosServiceManagerStandIn extends IPosServiceManagerService.Stub {
    public static final String SERVICE_NAME = "com.pos.service.servicemanager";

    @Override
    public boolean isSupportHwKeypad() {
        return false;
    }

    @Override
    public boolean isSupportMultiUsersCallback() {
        return false;
    }

    @Override
    public boolean isSupportSetPrtParamByBatteryLevel() {
        return false;
    }

    @Override
    public boolean isSupportSetPrtParamByBatteryVoltage() {
        return false;
    }

    @Override
    public boolean isSupportCardHotSwapNewKeyEvent() {
        return false;
    }

    @Override
    public boolean isSupportFeature(String feature) {
        return false;
    }
}
