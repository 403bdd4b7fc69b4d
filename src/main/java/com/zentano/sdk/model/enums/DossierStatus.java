package com.zentano.sdk.model.enums;

public enum DossierStatus {
    ACCEPTED, CORRECTION, DRAFT, IN_PROGRESS, LOCKED, PENDING;
}
