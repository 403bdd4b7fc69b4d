/*
 * Unchecked exception with no message; ErrorHandler answers it with the document-too-big screen.
 */
package com.zentano.sdk.exceptions;

public class FileSizeException extends RuntimeException {
}
