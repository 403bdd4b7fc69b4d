/*
 * Immutable record of a registered device, built through the nested Builder: each setter stores
 * one value and returns the builder for chaining, and build() hands the builder to the private
 * constructor, which copies every field into the final fields. Only the storage id, the name and
 * the numeric id have getters; the other values are held but not read within this class.
 */
package com.solrelor.register.components.objects.other;

//Храним объект Девайс Инфо
public final class DeviceInfo {
    private final long id;
    private final long storageId;
    private final int isAvailable;
    private final int isDel;
    private final long timestamp;
    private final String deviceModel;
    private final String deviceAddress;
    private final String name;
    private final String deviceId;
    private final String date;
    private final String time;
    private final String deviceType;
    private final String version;


    private DeviceInfo(Builder builder) {
        id = builder.id;
        storageId = builder.storageId;
        isAvailable = builder.isAvailable;
        isDel = builder.isDel;
        timestamp = builder.timestamp;
        deviceModel = builder.deviceModel;
        deviceAddress = builder.deviceAddress;
        name = builder.name;
        deviceId = builder.deviceId;
        date = builder.date;
        time = builder.time;
        deviceType = builder.deviceType;
        version = builder.version;
    }

    public long getStorageId() {
        return storageId;
    }

    public String getDeviceName() {
        return name;
    }

    /**
     * Returns the numeric id field, not the String deviceId set through Builder.setDeviceId.
     */
    public long getDeviceId() {
        return id;
    }


    /**
     * Unset numbers stay 0 and unset strings stay null in the built DeviceInfo, since build() does
     * no validation and can be called more than once.
     */
    public static final class Builder {
        private long id;
        private long storageId;
        private int isAvailable;
        private int isDel;
        private long timestamp;
        private String deviceModel;
        private String deviceAddress;
        private String name;
        private String deviceId;
        private String date;
        private String time;
        private String deviceType;
        private String version;

        public Builder() {
        }

        public Builder setId(long val) {
            id = val;
            return this;
        }

        public Builder setStorageId(long val) {
            storageId = val;
            return this;
        }

        /**
         * Stores the int in isAvailable as given, with no range check.
         */
        public Builder setAvailable(int val) {
            isAvailable = val;
            return this;
        }

        public Builder setIsDel(int val) {
            isDel = val;
            return this;
        }


        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }


        /**
         * Takes a boxed Long that is unboxed into the primitive field, so passing null throws
         * NullPointerException; when never called the timestamp stays 0.
         */
        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }


        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }

}
