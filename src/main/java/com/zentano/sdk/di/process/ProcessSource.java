package com.zentano.sdk.di.process;

public class ProcessSource {
}
