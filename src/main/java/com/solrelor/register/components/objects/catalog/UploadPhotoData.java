/*
 * Carries a single foto string, which toString returns unchanged, null included.
 */
package com.solrelor.register.components.objects.catalog;

public class UploadPhotoData {

    protected String foto;

    public String getFoto() {
        return foto;
    }

    @Override
    public String toString() {
        return foto;
    }
}
