package com.zentano.sdk.model.enums;

/** The status of one block (entry) of a stage; apiName is the server's name. */
public enum BlockStatus {
    DRAFT("draft"), CORRECTION("correction"), LOCKED("locked"), ACCEPTED("accepted"), IN_PROGRESS("inProgress"), PENDING("pending");

    public final String apiName;

    BlockStatus(String apiName) {
        this.apiName = apiName;
    }

    public static BlockStatus fromApiName(String apiName) {
        for (BlockStatus status : values()) {
            if (status.apiName.equals(apiName)) return status;
        }
        return null;
    }
}
