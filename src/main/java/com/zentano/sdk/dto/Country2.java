package com.zentano.sdk.dto;

public class Country2 {
}
