/*
 * Each check compares BuildConfig.FLAVOR, which comes from the register.flavor system property
 * with "register" as the default, to a fixed name. A group check also accepts its sub-flavour, and
 * an unknown name makes every check false.
 */
package com.solrelor.register;

/**
 * The product flavours the app is built in: the register group (register, evokzal), the delivery
 * group (delivery, deliveryWhiteProduct) and cyclebit.
 */
public final class AppFlavors {
    static final String REGISTER = "register";
    static final String EVOKZAL = "evokzal";
    static final String DELIVERY = "delivery";
    static final String DELIVERY_WHITE_PRODUCT = "deliveryWhiteProduct";
    static final String CYCLEBIT = "cyclebit";

    private AppFlavors() {
    }

    /**
     * The comparison is exact and case-sensitive, so "Register" matches nothing.
     */
    public static boolean isRegisterGroup() {
        return REGISTER.equals(BuildConfig.FLAVOR) || isRegisterEvokzal();
    }

    public static boolean isRegisterEvokzal() {
        return EVOKZAL.equals(BuildConfig.FLAVOR);
    }

    public static boolean isDeliveryGroup() {
        return DELIVERY.equals(BuildConfig.FLAVOR) || isDeliveryWhiteProduct();
    }

    public static boolean isDeliveryWhiteProduct() {
        return DELIVERY_WHITE_PRODUCT.equals(BuildConfig.FLAVOR);
    }

    public static boolean isCyclebit() {
        return CYCLEBIT.equals(BuildConfig.FLAVOR);
    }
}
