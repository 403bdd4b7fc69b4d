package com.zentano.sdk.di.process;

public class ProcessRepository implements ProcessSource {
}
