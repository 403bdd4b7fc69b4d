package com.zentano.sdk.task;

public class RetryAvailabilityTask {
}
