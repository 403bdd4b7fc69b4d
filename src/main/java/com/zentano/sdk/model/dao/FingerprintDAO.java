package com.zentano.sdk.model.dao;

import java.io.Serializable;

/** The device properties sent with a dossier. */
public class FingerprintDAO implements Serializable {
    public String brand;
    public String model;
    public String osVersion;
    public String locale;
    public String timeZone;
    public String networkType;
    public String sdkVersion;
}
