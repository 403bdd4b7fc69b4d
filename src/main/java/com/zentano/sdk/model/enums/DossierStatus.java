/*
 * Six plain constants; unlike BlockStatus, no server name is attached.
 */
package com.zentano.sdk.model.enums;

public enum DossierStatus {
    DRAFT, CORRECTION, LOCKED, ACCEPTED, PENDING, IN_PROGRESS
}
