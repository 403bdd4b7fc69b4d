/*
 * Filters documents by a date range. The document's timestamp must lie between
 * TimeUtil.getStartOfDayLong of the start date and TimeUtil.getEndOfDayLong of the end date, and
 * both bounds are inclusive. Static helpers give the default range, from three days before now up
 * to now, as either Date or Calendar values, and createDefault builds a filter from that range.
 */
package com.solrelor.register.ui.presenters.history.filter;

import com.solrelor.register.dao.Document;
import com.privevex.common.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

public class PeriodHistoryFilter extends HistoryFilter {

    private final Date dateFrom;
    private final Date dateTo;

    public static PeriodHistoryFilter createDefault() {
        return new PeriodHistoryFilter(getDefaultDateFrom(), getDefaultDateTo());
    }

    public PeriodHistoryFilter(Date dateFrom, Date dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    /**
     * The time of day is kept, so running this at 14:00 on the 10th gives 14:00 on the 7th; only
     * the day-bound conversion in isDocumentFromThisFilter widens it.
     */
    public static Date getDefaultDateFrom() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int daysDecrement = 3;
        c.add(Calendar.DAY_OF_MONTH, -daysDecrement);
        return c.getTime();
    }

    public static Calendar getDefaultCalendarDateFrom() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int daysDecrement = 3;
        c.add(Calendar.DAY_OF_MONTH, -daysDecrement);
        return c;
    }

    public static Calendar getDefaultCalendarDateTo() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return c;
    }

    public static Date getDefaultDateTo() {
        return new Date();
    }

    @Override
    public boolean isDocumentFromThisFilter(Document document) {
        if (document == null) {
            return false;
        }
        // The bounds are worked out again on every call from the stored dates, so a range check
        // over many documents repeats this conversion for each one.
        long startOfDayLongDateFrom = TimeUtil.getStartOfDayLong(getDateFrom());
        long endOfDayLongDateTo = TimeUtil.getEndOfDayLong(getDateTo());
        final long documentDateTimeLong = document.getDocument_date_time_long();
        return documentDateTimeLong >= startOfDayLongDateFrom && documentDateTimeLong <= endOfDayLongDateTo;
    }

}
