/*
 * Reads a BigDecimal from the formatters as a device integer: a value with fractional digits
 * becomes its unscaled digits, and a value at scale 0 is counted in thousandths.
 */
package com.solrelor.register.drivers.obnolor;

import java.math.BigDecimal;

public class ObnolorUtil {

    /**
     * 3 at scale 0 gives 3000, while 2.500 gives 2500 and 12.34 gives 1234, so the unit follows
     * the scale; only the scale-0 path throws ArithmeticException when the result falls outside
     * the int range.
     */
    public static int convertBigDecimalToInt(BigDecimal value) {
        if (value.scale() == 0) return value.multiply(new BigDecimal(1000)).intValueExact();
        return value.unscaledValue().intValue();
    }

    /**
     * Same rule as convertBigDecimalToInt, with long results.
     */
    public static long convertBigDecimalToLong(BigDecimal value) {
        if (value.scale() == 0) return value.multiply(new BigDecimal(1000)).longValueExact();
        return value.unscaledValue().longValue();
    }

}
