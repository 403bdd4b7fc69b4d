/*
 * Error code and message; the only constructor takes both.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Информация об ошибке
 *
 */
@Data
@AllArgsConstructor
public class ErrorResult {

    private Integer code;

    private String message;
}
