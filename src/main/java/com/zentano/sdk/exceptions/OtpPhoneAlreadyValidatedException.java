/*
 * Unchecked failure carrying no message or fields; its class alone identifies the case.
 */
package com.zentano.sdk.exceptions;

public class OtpPhoneAlreadyValidatedException extends RuntimeException {
}
