/*
 * Turns order lists loaded by the orders repository into the flat list the orders screen shows:
 * for each calendar day, a date header model carrying the day, its order count and a label,
 * followed by that day's order models. Every public method passes loading to the repository and
 * maps the result through one grouping routine, which keys orders either by delivery time or by
 * server timestamp. In delivery mode, days and orders run oldest first and the today and tomorrow
 * groups are moved to the top. In timestamp mode, everything runs newest first.
 */
package com.solrelor.register.components.interactors;

import com.solrelor.register.R;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrderModel;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersDateModel;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class OrdersListInteractor implements IOrdersListInteractor {

    private final IOrdersRepository ordersRepository;

    public OrdersListInteractor(IOrdersRepository ordersRepository) {
        this.ordersRepository = ordersRepository;
    }


    /**
     * Resolved once from string resources when the class is loaded, then reused for every header
     * label.
     */
    private static final String todayString = com.privevex.common.util.Util.getString(R.string.date_today);
    private static final String tomorrowString = com.privevex.common.util.Util.getString(R.string.date_tomorrow);
    private static final String yesterdayString = com.privevex.common.util.Util.getString(R.string.date_yesterday);

    private final static String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Uses the relative labels for today, tomorrow and yesterday, and otherwise formats the day as
     * day-month-year separated by dashes in the default locale.
     */
    private String createDateString(long dateTime) {
        String dateHeader;
        if (TimeUtil.isToday(dateTime)) {
            dateHeader = todayString;
        } else if (TimeUtil.isTomorrow(dateTime)) {
            dateHeader = tomorrowString;
        } else if (TimeUtil.isYesterday(dateTime)) {
            dateHeader = yesterdayString;
        } else {
            Date date = new Date(dateTime);
            // A new formatter is built on each call because SimpleDateFormat holds mutable state.
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            dateHeader = format.format(date);
        }
        return dateHeader;
    }

    @Override
    public Single<List<OrdersListModel>> loadActiveOrders(long timePeriodMinutes) {
        // Active orders are grouped by delivery day, with today and tomorrow placed first.
        return ordersRepository.loadActiveOrders(timePeriodMinutes)
                .map(orders -> getDataSortedByDay(orders, true));
    }

    @Override
    public Single<List<OrdersListModel>> loadActiveOrdersWithoutUpdates() {
        return ordersRepository.loadActiveOrdersWithoutUpdates()
                .map(orders -> getDataSortedByDay(orders, true));
    }

    @Override
    public Single<List<OrdersListModel>> findOrdersByNumber(String number, boolean isArchive, boolean sortByDeliveryDate) {
        return ordersRepository.findOrdersByNumber(number, isArchive)
                .map(orders -> getDataSortedByDay(orders, sortByDeliveryDate));
    }

    @Override
    public Single<List<OrdersListModel>> loadClosedOrders(Date from, Date to) {
        // Closed orders are grouped by server timestamp, with the newest day and the newest order
        // first.
        return ordersRepository.loadClosedOrders(from, to)
                .map(orders -> getDataSortedByDay(orders, false));
    }


    /**
     * Example in delivery mode with orders on yesterday, today, tomorrow and the day after: the
     * map yields yesterday, today, tomorrow, day after; today and tomorrow are split off and put
     * back in front, giving today, tomorrow, yesterday, day after.
     */
    private List<OrdersListModel> getDataSortedByDay(List<Order> orders, boolean sortByDeliveryDate) {
        // The sign factor makes the map ascending in delivery mode and descending in timestamp
        // mode. Keys are start-of-day dates, so all orders from the same day share one key.
        SortedMap<Date, List<Order>> map = new TreeMap<>((o1, o2) -> (sortByDeliveryDate ? 1 : -1) * o1.compareTo(o2));
        for (Order order : orders) {
            Date dateByDay;
            if (sortByDeliveryDate) {
                dateByDay = TimeUtil.getStartOfDay(new Date(order.getDelivery_date_time_long()));

            } else {
                dateByDay = TimeUtil.getStartOfDay(ServerTimeUtil.dateFromTimestamp(order.getTimestamp()));
            }
            // The first order of a day creates that day's list, and later orders append to it.
            if (map.containsKey(dateByDay)) {
                map.get(dateByDay).add(order);
            } else {
                map.put(dateByDay, new ArrayList<Order>() {{
                    add(order);
                }});
            }
        }

        List<OrdersListModel> sortedListByDay = new ArrayList<>();
        List<OrdersListModel> sortedListForTodayOrders = new ArrayList<>();
        List<OrdersListModel> sortedListForTomorrowOrders = new ArrayList<>();

        for (Date dateTime : map.keySet()) {
            List<Order> list = map.get(dateTime);
            if (list == null) {
                AppLogger.log("order list for date " + dateTime + " = null");
                continue;
            }
            // Orders inside a day follow the same direction as the days: earlier delivery first in
            // delivery mode, later timestamp first otherwise. For example, deliveries at 12:00 and
            // 10:00 come out as 10:00, 12:00.
            Collections.sort(list, (o1, o2) -> (sortByDeliveryDate ? 1 : -1) * (int) ((sortByDeliveryDate ? o1.getDelivery_date_time_long() : o1.getTimestamp()) -
                    (sortByDeliveryDate ? o2.getDelivery_date_time_long() : o2.getTimestamp())));

            // Only delivery mode separates today and tomorrow; in timestamp mode they keep their
            // place in the descending sequence.
            if (sortByDeliveryDate && TimeUtil.isToday(dateTime.getTime())) {
                sortedListForTodayOrders.add(new OrdersDateModel(dateTime, list.size(), createDateString(dateTime.getTime())));
                for (Order order : list) {
                    sortedListForTodayOrders.add(new OrderModel(order));
                }
            } else if (sortByDeliveryDate && TimeUtil.isTomorrow(dateTime.getTime())) {
                sortedListForTomorrowOrders.add(new OrdersDateModel(dateTime, list.size(), createDateString(dateTime.getTime())));
                for (Order order : list) {
                    sortedListForTomorrowOrders.add(new OrderModel(order));
                }
            } else {
                sortedListByDay.add(new OrdersDateModel(dateTime, list.size(), createDateString(dateTime.getTime())));
                for (Order order : list) {
                    sortedListByDay.add(new OrderModel(order));
                }
            }
        }

        // Tomorrow is inserted at index 0 before today is, so today ends up first and tomorrow
        // directly after it, ahead of all other days.
        if (sortByDeliveryDate) {
            if (!sortedListForTomorrowOrders.isEmpty()) {
                sortedListByDay.addAll(0, sortedListForTomorrowOrders);
            }

            if (!sortedListForTodayOrders.isEmpty()) {
                sortedListByDay.addAll(0, sortedListForTodayOrders);
            }
        }

        return sortedListByDay;
    }
}
