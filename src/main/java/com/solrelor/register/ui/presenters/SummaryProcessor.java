/*
 * Builds SummaryResponse objects from fixed lists of Summary values. generateTotal gives four
 * entries in the order today, week, month and on debt, and generateTop gives two, top categories
 * then top items; callers that read by position depend on these orders.
 */
package com.solrelor.register.ui.presenters;

import android.content.Context;

import com.solrelor.register.components.objects.summary.Summary;
import com.solrelor.register.network.responses.BaseResponse;

import java.util.ArrayList;
import java.util.Calendar;

public class SummaryProcessor {

    public static BaseResponse generateTotal(Context context) {
        ArrayList<Summary> summaries = new ArrayList<>();
        summaries.add(getToday(context));
        summaries.add(getWeekly(context));
        summaries.add(getMonthly(context));
        summaries.add(getOnDebt(context));
        return new SummaryResponse(summaries);
    }

    public static BaseResponse generateTop(Context context) {
        ArrayList<Summary> summaries = new ArrayList<>();
        summaries.add(getTopCategories(context));
        summaries.add(getTopItems(context));
        return new SummaryResponse(summaries);
    }

    static Summary getToday(Context context) {
        return new Summary();
    }

    private static Summary getWeekly(Context context) {
        return new Summary();
    }

    private static Summary getMonthly(Context context) {
        return new Summary();
    }

    private static Summary getOnDebt(Context context) {
        return new Summary();
    }

    private static Summary getTopCategories(Context context) {
        return new Summary();
    }

    private static Summary getTopItems(Context context) {
        return new Summary();
    }





    /**
     * Steps back one day at a time while the day of week is later than the calendar's first day,
     * keeping the time of day; with a Sunday start (1), a Wednesday (4) goes back three days to
     * Sunday.
     */
    private static long getFirstDayOfWeekTimestamp(long time) {
        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        while (calendar.get(Calendar.DAY_OF_WEEK) > calendar.getFirstDayOfWeek()) {
            calendar.add(Calendar.DATE, -1); // Substract 1 day until first day of week.
        }
        return calendar.getTimeInMillis();
    }
}
