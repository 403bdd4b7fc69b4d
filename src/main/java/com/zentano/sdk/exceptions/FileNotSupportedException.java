/*
 * Unchecked exception with no message; ErrorHandler maps it to the document-type error screen.
 */
package com.zentano.sdk.exceptions;

public class FileNotSupportedException extends RuntimeException {
}
