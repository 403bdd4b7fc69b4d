package com.zentano.sdk.ui.feedback;

public class ErrorMessageFormatter {
}
