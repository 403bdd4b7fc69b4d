package com.zentano.sdk.di.process;

/** The state of the running verification process. */
public interface ProcessSource {
}
