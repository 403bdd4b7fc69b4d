package com.zentano.sdk.model.requests;

/** A call that takes no parameters. */
public class EmptyParams {
}
