/*
 * Holds a single mode string, fixed at construction.
 */
package com.zentano.sdk.model.requests;

public class GetDossierParams {
    public final String mode;

    public GetDossierParams(String mode) {
        this.mode = mode;
    }
}
