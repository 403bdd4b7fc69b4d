/*
 * Unchecked exception with no message; MockConfigChecker throws it when the mock state is
 * INVALID_TOKEN.
 */
package com.zentano.sdk.exceptions;

public class TokenException extends RuntimeException {
}
