/*
 * Wraps one mutable ask price as a double, set in the constructor and replaceable through the
 * setter.
 */
package com.solrelor.register.components.objects.crypto;

public class CryproCurrencyRateTO {
    private double ask;

    public CryproCurrencyRateTO(double ask) {
        this.ask = ask;
    }

    public double getAsk() {
        return ask;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }
}
