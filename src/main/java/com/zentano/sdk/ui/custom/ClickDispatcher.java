package com.zentano.sdk.ui.custom;

public class ClickDispatcher {
}
