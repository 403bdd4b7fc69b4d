package com.solrelor.register.drivers.obnolor;

import java.math.BigDecimal;

public class Money {

    public static long toLong(BigDecimal bigDecimal) {
        // Hundredths: 12.34 gives 1234; throws if a fraction remains or the long range is exceeded.
        return bigDecimal.multiply(new BigDecimal(100)).longValueExact();
    }

}
