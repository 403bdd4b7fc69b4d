/*
 * Describes a history search as a product name filter plus a from/to date range, and it can be
 * created only through the nested Builder. equals and hashCode cover all three fields.
 * equalsByDates compares just the range, which lets a change of product alone be told apart from a
 * change of period.
 */
package com.solrelor.register.components.history;

import com.solrelor.register.components.enums.HistorySearchType;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.Date;

public class HistorySearchPeriodData implements Cloneable{

    private String mProductName;
    private Date mDateFrom;
    private Date mDateTo;

    /**
     * The constructor is private, so the Builder is the only way in; the dates are stored as
     * given, without copying.
     */
    private HistorySearchPeriodData(Builder builder) {
        mProductName = builder.mProductName;
        mDateFrom = builder.mDateFrom;
        mDateTo = builder.mDateTo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistorySearchPeriodData that = (HistorySearchPeriodData) o;

        // Both dates must be non-null, because equals and hashCode call methods on them and the
        // Builder leaves them null unless mDateFrom and mDateTo are called. The product name also
        // has methods called on it and is non-null unless null is passed to the Builder
        // explicitly.
        if (!mProductName.equals(that.mProductName)) return false;
        if (!mDateFrom.equals(that.mDateFrom)) return false;
        return mDateTo.equals(that.mDateTo);

    }

    /**
     * @return true if object contains same dates period and false otherwise. Product is not used.
     */
    public boolean equalsByDates(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistorySearchPeriodData that = (HistorySearchPeriodData) o;

        if (!mDateFrom.equals(that.mDateFrom)) return false;
        return mDateTo.equals(that.mDateTo);

    }


    @Override
    public int hashCode() {
        int result = mProductName.hashCode();
        result = 31 * result + mDateFrom.hashCode();
        result = 31 * result + mDateTo.hashCode();
        return result;
    }

    public String getProductName() {
        return mProductName;
    }

    public Date getDateFrom() {
        return mDateFrom;
    }

    public Date getDateTo() {
        return mDateTo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same Date instances and a
        // change made to a Date through one copy shows in the other.
        return super.clone();
    }

    @Override
    public String toString() {
        ObjectAnalyzer oa = new ObjectAnalyzer();
        return oa.toString(this);
    }

    public static final class Builder {
        /**
         * Defaults to a non-null empty text, so a search without a product filter still works in
         * equals and hashCode.
         */
        private String mProductName = "";
        private Date mDateFrom;
        private Date mDateTo;

        public Builder() {
        }

        // Search type is ignored
        public Builder mSearchType(HistorySearchType searchType) {
            return this;
        }

        public Builder mProductName(String productName) {
            mProductName = productName;
            return this;
        }

        public Builder mDateFrom(Date dateFrom) {
            mDateFrom = dateFrom;
            return this;
        }

        public Builder mDateTo(Date dateTo) {
            mDateTo = dateTo;
            return this;
        }

        public HistorySearchPeriodData build() {
            return new HistorySearchPeriodData(this);
        }
    }
}
