/*
 * An immutable value holding a deposited amount and the change owed, both doubles stored without
 * checks.
 */
package com.solrelor.register.drivers;

public class ChangeRec {
    public ChangeRec(double _deposit, double _change) {
        deposit = _deposit;
        change = _change;
    }

    private final double deposit;
    private final double change;

    public double getDeposit() {
        return deposit;
    }

    public double getChange() {
        return change;
    }
}
