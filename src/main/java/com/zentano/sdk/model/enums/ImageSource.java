/*
 * Three plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum ImageSource {
    FILE_MANAGER, GALLERY, SNAPSHOT;
}
