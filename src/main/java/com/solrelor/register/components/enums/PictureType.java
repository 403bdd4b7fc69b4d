/*
 * Three picture kinds with no fields or methods; NULL is an ordinary constant, not a null
 * reference.
 */
package com.solrelor.register.components.enums;

public enum PictureType {
    NULL,
    URL,
    FILE
}
