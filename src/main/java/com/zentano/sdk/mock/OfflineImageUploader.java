package com.zentano.sdk.mock;

public class OfflineImageUploader {
}
