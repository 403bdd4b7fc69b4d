package com.zentano.sdk.model.enums;

/** The kinds of stage a dossier has; every name field holds the server's name of the stage. */
public enum ResubmitReason {
    IDENTITY("identity"), ADDRESS("address"), ENHANCED("enhanced"), CORPORATE("corporate"), BRO_QUESTIONNAIRE("broQuestionnaire");

    public final String apiName;
    public final String code;
    public final String key;
    public final String value;

    ResubmitReason(String apiName) {
        this.apiName = apiName;
        this.code = apiName;
        this.key = apiName;
        this.value = apiName;
    }

    public static ResubmitReason fromApiName(String apiName) {
        for (ResubmitReason reason : values()) {
            if (reason.apiName.equals(apiName)) return reason;
        }
        return null;
    }
}
