// Stands in for the SublimePicker library's SelectedDate (com.appeaser.sublimepickerlibrary, not
// served by a registry): a picked day, or a range of days from the first to the second picked.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private final Calendar first;
    private final Calendar second;

    public SelectedDate(Calendar date) {
        this(date, date);
    }

    public SelectedDate(Calendar first, Calendar second) {
        this.first = first;
        this.second = second;
    }

    public Calendar getFirstDate() {
        return first;
    }

    public Calendar getStartDate() {
        return first.compareTo(second) <= 0 ? first : second;
    }

    public Calendar getEndDate() {
        return first.compareTo(second) <= 0 ? second : first;
    }
}
