/*
 * Unchecked failure with no message or fields; callers tell it apart by type.
 */
package com.zentano.sdk.exceptions;

public class StageLockedException extends RuntimeException {
}
