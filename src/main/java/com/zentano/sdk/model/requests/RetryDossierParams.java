/*
 * A stage id and a mode, both final and set at construction.
 */
package com.zentano.sdk.model.requests;

public class RetryDossierParams {
    public final String stageId;
    public final String mode;

    public RetryDossierParams(String stageId, String mode) {
        this.stageId = stageId;
        this.mode = mode;
    }
}
