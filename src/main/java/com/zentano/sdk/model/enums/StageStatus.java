package com.zentano.sdk.model.enums;

/** A stage's status; id is the server's name. DEFAULT means "no decision asked for". */
public enum StageStatus {
    DRAFT("draft"), CORRECTION("correction"), LOCKED("locked"), ACCEPTED("accepted"), IN_PROGRESS("inProgress"),
    PENDING("pending"), REFUSED("refused"), NEXT_REQUIRED("nextRequired"), CURRENT_STAGE_NEEDED("currentStageNeeded"),
    TO_BE_ASKED("toBeAsked"), DEFAULT("default");

    public final String id;

    StageStatus(String id) {
        this.id = id;
    }

    public static StageStatus getById(String id) {
        for (StageStatus status : values()) {
            if (status.id.equals(id)) return status;
        }
        return null;
    }
}
