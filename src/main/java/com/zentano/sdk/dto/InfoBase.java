package com.zentano.sdk.dto;

public abstract class InfoBase {
}
