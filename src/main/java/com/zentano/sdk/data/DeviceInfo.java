package com.zentano.sdk.data;

import android.content.Context;

public class DeviceInfo {

    public DeviceInfo(Context a0) {
    }
}
