// Stands in for input-mask-android's AffinityCalculationStrategy (com.redmadrobot.inputmask), not served.
package com.redmadrobot.inputmask.helper;

public enum AffinityCalculationStrategy {
    WHOLE_STRING
}
