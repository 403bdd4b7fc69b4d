/*
 * Holds a single id string, fixed at construction.
 */
package com.zentano.sdk.model.requests;

public class GetFullZipAddressByIdParams {
    public final String id;

    public GetFullZipAddressByIdParams(String id) {
        this.id = id;
    }
}
