package com.zentano.sdk.domain.mapper;

public class AddressItemMapper {
}
