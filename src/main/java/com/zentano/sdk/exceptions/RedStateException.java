/*
 * Unchecked exception with no message; ErrorHandler shows the unsupported-state screen for it.
 */
package com.zentano.sdk.exceptions;

public class RedStateException extends RuntimeException {
}
