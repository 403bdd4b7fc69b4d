/*
 * Unchecked exception with no message; ErrorHandler answers it with the document-too-small screen.
 */
package com.zentano.sdk.exceptions;

public class EmptyFileException extends RuntimeException {
}
