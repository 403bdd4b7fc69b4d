package com.pos.sdk;

public class PosConstants {
    /** Debug lines of the managers; off in a release. */
    public static final boolean DEBUG = false;
}
