/*
 * Maps device models to a display name and an integer model code, and looks a model up by either
 * value, falling back to UNDEFINED when nothing matches.
 */
package com.solrelor.register.drivers.atol.enums;

public enum AtolDeviceModel {

    ATOL_11F("АТОЛ 11Ф", 0x43),
    ATOL_15F("АТОЛ 15Ф", 0x4E),
    ATOL_22F("АТОЛ 22Ф", 0x3F),
    ATOL_25("АТОЛ 25Ф", 0x39),
    ATOL_30F("АТОЛ 30Ф", 0x3D),
    ATOL_42FS("АТОЛ 42ФC", 0x4D),
    ATOL_52F("АТОЛ 52Ф", 0x40),
    ATOL_55F("АТОЛ 55Ф", 0x3E),
    ATOL_60F("АТОЛ 60Ф", 0x4B),
    ATOL_77F("АТОЛ 77Ф", 0x45),
    ATOL_90F("АТОЛ 90Ф", 0x48),
    ATOL_150F("АТОЛ 150Ф", 0x56),
    EVOTOR_ST2F("ЭВОТОР СТ2Ф", 0x4A),
    EVOTOR_ST3F("ЭВОТОР СТ3Ф", 0x4F),
    KAZNACHEY_FA("Казначей ФА", 0x4C),
    UNDEFINED("АТОЛ 11Ф default", 0x43);

    private String name;
    private int code;

    AtolDeviceModel(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Returns the first constant in declaration order whose code matches; UNDEFINED shares its
     * code with ATOL_11F, so 0x43 yields ATOL_11F, and any unknown code yields UNDEFINED.
     */
    public static AtolDeviceModel foundModel(int modelCode) {
        for (AtolDeviceModel model : values()) {
            if (model.code == modelCode) {
                return model;
            }
        }
        return UNDEFINED;
    }

    /**
     * Compares display names case-insensitively; a null name skips the scan and returns UNDEFINED.
     */
    public static AtolDeviceModel foundModel(String modelName) {
        if (modelName != null) {
            for (AtolDeviceModel model : values()) {
                if (model.name.equalsIgnoreCase(modelName)) {
                    return model;
                }
            }
        }
        return UNDEFINED;
    }

    /**
     * Returns the code as decimal text, so 0x43 becomes "67".
     */
    public String getCode() {
        return String.valueOf(code);
    }

    public String getName() {
        return name;
    }
}
