package com.solrelor.register;

/**
 * The build's constants (Gradle generated this class; the Maven build keeps it as source). The
 * flavour can be chosen at start with -Dregister.flavor=register|evokzal|delivery|deliveryWhiteProduct|cyclebit.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = System.getProperty("register.flavor", "register");
}
