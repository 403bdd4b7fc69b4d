/*
 * Session state holder; Lombok adds accessors plus no-args and all-args constructors.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SessionInfo {
    private int sessionNumber;
    /**
     * These flags are independent; nothing here stops both from being true.
     */
    private boolean mustBeClosed;
    private boolean mustBeOpened;
    private int errorCode;
}
