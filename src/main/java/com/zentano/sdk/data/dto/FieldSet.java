package com.zentano.sdk.data.dto;

public class FieldSet {
}
