/*
 * Holds the result of the shift status query: label text, a color resource id and four action
 * flags, filled through the nested fluent Builder and read through getters. The constructor copies
 * each builder field once, so later builder calls do not change a status that is already built.
 */
package com.solrelor.register.ui.presenters.summary;

import java.util.List;

public class ShiftStatus {

    private String cashInDrawer;
    private String shiftStatus;
    private List<CashTransaction> cashTransactions;
    private boolean shiftCloseAvailable;
    private boolean printReportAvailable;
    private boolean insertAvailable;
    private boolean withdrawAvailable;
    /**
     * Holds a color resource id taken from R.color values by ShiftPresenter, not a resolved color
     * value.
     */
    private int color;

    private ShiftStatus(Builder builder) {
        cashInDrawer = builder.cashInDrawer;
        shiftStatus = builder.shiftStatus;
        // The list reference is stored as given, not copied.
        cashTransactions = builder.cashTransactions;
        shiftCloseAvailable = builder.shiftCloseAvailable;
        printReportAvailable = builder.printReportAvailable;
        insertAvailable = builder.insertAvailable;
        withdrawAvailable = builder.withdrawAvailable;
        color = builder.color;
    }

    public String getCashInDrawer() {
        return cashInDrawer;
    }

    public String getShiftStatus() {
        return shiftStatus;
    }

    public List<CashTransaction> getCashTransactions() {
        return cashTransactions;
    }

    public boolean isShiftCloseAvailable() {
        return shiftCloseAvailable;
    }

    public boolean isPrintReportAvailable() {
        return printReportAvailable;
    }

    public boolean isInsertAvailable() {
        return insertAvailable;
    }

    public boolean isWithdrawAvailable() {
        return withdrawAvailable;
    }

    public int getColor() {
        return color;
    }


    /**
     * Every setter returns the builder for chaining. Fields that are never set keep Java defaults,
     * so an unset flag leaves its action disabled and unset text is null. Setting a field twice
     * keeps the last value, which ShiftPresenter relies on when it overrides flags.
     */
    public static final class Builder {
        private String cashInDrawer;
        private String shiftStatus;
        private List<CashTransaction> cashTransactions;
        private boolean shiftCloseAvailable;
        private boolean printReportAvailable;
        private boolean insertAvailable;
        private boolean withdrawAvailable;
        private int color;

        public Builder cashInDrawer(String val) {
            cashInDrawer = val;
            return this;
        }

        public Builder shiftStatus(String val) {
            shiftStatus = val;
            return this;
        }

        public Builder cashTransactions(List<CashTransaction> val) {
            cashTransactions = val;
            return this;
        }

        public Builder shiftCloseAvailable(boolean val) {
            shiftCloseAvailable = val;
            return this;
        }

        public Builder printReportAvailable(boolean val) {
            printReportAvailable = val;
            return this;
        }

        public Builder insertAvailable(boolean val) {
            insertAvailable = val;
            return this;
        }

        public Builder withdrawAvailable(boolean val) {
            withdrawAvailable = val;
            return this;
        }

        public Builder color(int val) {
            color = val;
            return this;
        }

        public ShiftStatus build() {
            return new ShiftStatus(this);
        }
    }
}
