/*
 * Unchecked exception with no message; ErrorHandler shows the document-corrupted screen for it.
 */
package com.zentano.sdk.exceptions;

public class FileCorruptedException extends RuntimeException {
}
