package com.zentano.sdk.dto;

public class CountryItem {
}
