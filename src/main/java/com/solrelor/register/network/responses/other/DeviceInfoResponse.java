/*
 * Gson maps each server field by its SerializedName; the class has only getters, so values come
 * solely from deserialization. Absent primitive fields read as 0, while the Long timestamp and the
 * strings stay null.
 */
package com.solrelor.register.network.responses.other;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device (cash register) as the server keeps it; is_available and is_del are 0 or 1.
 */
public final class DeviceInfoResponse {

    /**
     * An id missing from the JSON reads as 0, not null.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("storage_id")
    @Expose
    private long storageId;

    /**
     * Kept as an int, not a boolean; isAvailable returns it raw, so callers compare with 1.
     */
    @SerializedName("is_available")
    @Expose
    private int available;

    /**
     * Returned raw by isDel(), so a deleted device is one where isDel() == 1.
     */
    @SerializedName("is_del")
    @Expose
    private int isDel;

    @SerializedName("timestamp")
    @Expose
    private Long timestamp;

    @SerializedName("device_model")
    @Expose
    private String deviceModel;

    @SerializedName("device_address")
    @Expose
    private String deviceAddress;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    /**
     * Date and time stay as the server's strings and are not parsed here.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("device_type")
    @Expose
    private String deviceType;

    @SerializedName("version")
    @Expose
    private String version;

    public long getId() {
        return id;
    }

    public long getStorageId() {
        return storageId;
    }

    public int isAvailable() {
        return available;
    }

    public int isDel() {
        return isDel;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getVersion() {
        return version;
    }
}
