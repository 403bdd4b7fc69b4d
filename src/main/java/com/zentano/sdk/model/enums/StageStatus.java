package com.zentano.sdk.model.enums;

public enum StageStatus {
    ACCEPTED, CORRECTION, CURRENT_STAGE_NEEDED, DEFAULT, DRAFT, IN_PROGRESS, LOCKED, NEXT_REQUIRED, PENDING, REFUSED, TO_BE_ASKED;
    public StageStatus byId;
    public boolean id;

    public static StageStatus getById(String a0) {
        return null;
    }
}
