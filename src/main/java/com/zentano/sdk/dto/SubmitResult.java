package com.zentano.sdk.dto;

public class SubmitResult {
}
