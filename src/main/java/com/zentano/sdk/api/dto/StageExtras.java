package com.zentano.sdk.api.dto;

public class StageExtras {
}
