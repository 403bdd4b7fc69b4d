/*
 * Named text sizes, in pixels, for Paint.setTextSize; TEXT_20 carries 21.
 */
package com.solrelor.register.drivers.qunsuo.driver;

public enum TextSize {
    TEXT_15(15),
    TEXT_20(21),
    TEXT_25(25),
    ;

    final float value;

    TextSize(int value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
