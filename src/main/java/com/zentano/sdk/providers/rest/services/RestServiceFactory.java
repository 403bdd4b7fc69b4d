package com.zentano.sdk.providers.rest.services;

public class RestServiceFactory {
}
