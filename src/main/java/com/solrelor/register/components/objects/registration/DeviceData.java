/*
 * Registration payload describing this device by name, model, storage id, device id and
 * availability flag, set on the nested Builder and copied into snake_case fields. createLocal
 * fills it from Android's Build constants and the device id held by AccountStorage.
 */
package com.solrelor.register.components.objects.registration;

import android.os.Build;

import com.solrelor.register.components.storages.AccountStorage;

public class DeviceData {

    private String name;

    private String device_model;

    private long storage_id;

    private String device_id;

    private int is_available;

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    private DeviceData(final Builder builder) {
        name = builder.name;
        device_model = builder.device_model;
        storage_id = builder.storage_id;
        device_id = builder.device_id;
        is_available = builder.is_available;
    }

    public static final class Builder {

        private String name;
        private String device_model;
        private long storage_id;
        private String device_id;
        private int is_available;

        public Builder() {
        }

        public Builder name(final String val) {
            name = val;
            return this;
        }

        public Builder device_model(final String val) {
            device_model = val;
            return this;
        }

        public Builder storage_id(final long val) {
            storage_id = val;
            return this;
        }

        public Builder device_id(final String val) {
            device_id = val;
            return this;
        }

        public Builder is_available(final int val) {
            is_available = val;
            return this;
        }

        public DeviceData build() {
            return new DeviceData(this);
        }
    }

    /**
     * The name joins brand and device code with a space, so brand X and device Y give "X Y";
     * storage id and availability are fixed at 1, and the device id is read from the
     * AccountStorage singleton at call time.
     */
    public static DeviceData createLocal() {
        return new Builder().name(Build.BRAND + " " + Build.DEVICE).device_model(Build.MODEL)
                .device_id(AccountStorage.getInstance().getDeviceId()).storage_id(1).is_available(1).build();
    }
}
