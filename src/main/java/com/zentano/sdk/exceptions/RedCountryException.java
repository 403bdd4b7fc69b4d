/*
 * Unchecked exception with no message; ErrorHandler shows the unsupported-country screen for it.
 */
package com.zentano.sdk.exceptions;

public class RedCountryException extends RuntimeException {
}
