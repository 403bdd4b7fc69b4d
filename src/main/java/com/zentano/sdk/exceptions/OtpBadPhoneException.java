/*
 * Unchecked failure with no message or fields, so only its type carries meaning.
 */
package com.zentano.sdk.exceptions;

public class OtpBadPhoneException extends RuntimeException {
}
