/*
 * Unchecked exception with no message; ErrorHandler routes it to the PDF-corrupted screen.
 */
package com.zentano.sdk.exceptions;

public class PDFCorruptedException extends RuntimeException {
}
