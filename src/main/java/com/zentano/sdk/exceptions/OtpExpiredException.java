/*
 * Unchecked failure without message or data; callers can tell it apart only by type.
 */
package com.zentano.sdk.exceptions;

public class OtpExpiredException extends RuntimeException {
}
