package com.zentano.sdk.domain.dto;

public class ValidateCodeResult {
}
