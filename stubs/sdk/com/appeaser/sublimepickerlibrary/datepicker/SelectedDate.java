/*
 * Stand-in for com.appeaser.sublimepickerlibrary.datepicker.SelectedDate (SublimePicker, not
 * served): one date or a range of two.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private Calendar mFirstDate, mSecondDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        mFirstDate = startDate;
        mSecondDate = endDate;
    }

    public SelectedDate(Calendar date) {
        this(date, date);
    }

    public Calendar getFirstDate() { return mFirstDate; }

    public Calendar getSecondDate() { return mSecondDate; }

    /** The earlier of the two dates. */
    public Calendar getStartDate() {
        return mFirstDate.compareTo(mSecondDate) <= 0 ? mFirstDate : mSecondDate;
    }

    /** The later of the two dates. */
    public Calendar getEndDate() {
        return mFirstDate.compareTo(mSecondDate) <= 0 ? mSecondDate : mFirstDate;
    }
}
