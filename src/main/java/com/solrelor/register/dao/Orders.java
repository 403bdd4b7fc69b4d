/*
 * Static query and persistence helpers for orders, built on OrderDao. Each database method opens
 * an AppDatabase in try-with-resources, runs one greenDAO query or batch through its DaoSession,
 * and clears the session before the database closes. Exceptions are logged and swallowed, so
 * callers get null, an empty list or a partial result instead of an error. Order state is read
 * from the processing status (ASSIGNED means active, anything else closed). Marker values stored
 * in Document_date_time_long flag orders still to upload, and setOrderUploaded writes a new value
 * over that marker.
 */
package com.solrelor.register.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.OrderDao.Properties;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class Orders {

    /**
     * Zero means "no order": getByID returns null for it without opening the database.
     */
    public static final int ORDER_ID_NONE = 0;
    /**
     * Supplies the session's OrderDao to the shared DaoHelper, which getCount and deleteAll go
     * through.
     */
    protected static DaoHelper<Order, Long> mDaoHelper = new DaoHelper<Order, Long>() {
        @Override
        public AbstractDao<Order, Long> getDao(DaoSession daoSession) {
            return daoSession.getOrderDao();
        }
    };

    /**
     * Synchronized on the Orders class so concurrent saves cannot interleave. The batch runs in
     * one transaction and replaces rows that share an ID. If it throws, each item is saved
     * separately with its own insertOrReplace, so list is iterated a second time and must support
     * that.
     */
    public synchronized static void saveList(@NonNull final Iterable<Order> list) {
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();
            daoSession.getOrderDao().insertOrReplaceInTx(list);
            // Clearing the session drops its cache of Order objects, so nothing stays attached to
            // a database that is about to be closed.
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.log("saveList + " + e.getMessage());
            e.printStackTrace();
            for (Order item : list) {
                item.insertOrReplace();
            }
        }
    }

    public static long getCount() {
        return mDaoHelper.getCount();
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    @Nullable
    public static Order getByID(long order_id) {
        if (order_id == ORDER_ID_NONE) {
            return null;
        }
        Order item = null;
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Order> query = daoSession.getOrderDao().queryBuilder()
                    .where(Properties.Id.eq(order_id));
            // unique returns null when no row matches; Id is the primary key, so at most one row
            // can match.
            item = query.unique();
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.log("saveList + " + e.getMessage());
            e.printStackTrace();
        }

        return item;
    }

    @NonNull
    public static List<Order> loadActiveOrders() {
        List<Order> orders_list = new ArrayList<>();
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();
            // Active orders are those with status ASSIGNED, earliest delivery time first.
            QueryBuilder<Order> query = daoSession.getOrderDao().queryBuilder()
                    .where(Properties.Processing_status_id.eq(OrderProcessingStatus.ASSIGNED.getId()))
                    .orderAsc(Properties.Delivery_date_time_long);
            orders_list = query.list();
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.log("loadActiveOrders + " + e.getMessage());
            e.printStackTrace();
        }
        return orders_list;
    }

    @NonNull
    public static List<Order> loadClosedOrders(@NonNull Date startDate, @Nullable Date endDate) {
        List<Order> orders_list = new ArrayList<>();
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();

            WhereCondition whereTs;

            // BETWEEN includes both ends: dates converting to 1000 and 2000 select timestamps from
            // 1000 through 2000. With no endDate the range is open, from startDate onward.
            if (endDate != null) {
                whereTs =
                        Properties.Timestamp.between(
                                ServerTimeUtil.timestampFromDate(startDate),
                                ServerTimeUtil.timestampFromDate(endDate));
            } else {
                whereTs =
                        Properties.Timestamp.ge(
                                ServerTimeUtil.timestampFromDate(startDate));
            }

            // The two conditions are combined with AND: any status other than ASSIGNED, within the
            // time window, newest timestamp first.
            QueryBuilder<Order> query = daoSession.getOrderDao().queryBuilder()
                    .where(Properties.Processing_status_id.notEq(OrderProcessingStatus.ASSIGNED.getId()),
                            whereTs);
            query.orderDesc(Properties.Timestamp);
            orders_list = query.list();
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.log("loadClosedOrders + " + e.getMessage());
            e.printStackTrace();
        }
        return orders_list;
    }

    @NonNull
    public static List<Order> findOrdersByNumber(String patternNumber, boolean isArchive) {
        List<Order> orders_list = new ArrayList<>();
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Order> query = daoSession.getOrderDao().queryBuilder()
                    .where(Properties.Document_number.like("%"+patternNumber+"%"));
            // This second where is ANDed with the number match. Archive results sort by newest
            // timestamp; active ones sort by latest delivery first, the reverse of
            // loadActiveOrders.
            if(isArchive) {
                query.where(Properties.Processing_status_id.notEq(OrderProcessingStatus.ASSIGNED.getId()))
                        .orderDesc(Properties.Timestamp);
            } else {
                query.where(Properties.Processing_status_id.eq(OrderProcessingStatus.ASSIGNED.getId()))
                        .orderDesc(Properties.Delivery_date_time_long);
            }
            orders_list = query.list();
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.error("findOrdersByNumber + " + e.getMessage());
            e.printStackTrace();
        }
        return orders_list;
    }


    /**
     * A null order gives an empty immutable list; otherwise transactions are looked up by both the
     * order's id and its document number.
     */
    public static List<Transaction> getTransaction(@Nullable Order order) {
        if (order == null) {
            return Collections.emptyList();
        }
        return Transactions.getByOrder(order.getId(), order.getDocument_number());
    }

    @Nullable
    public static Document getOrderPaymentDocument(Order order) {
        // A fully prepaid order has no payment document, whatever its status.
        if (order.wasFullPrepaid()) {
            return null;
        }
        // ISSUED orders return the successful payment document, REJECTED ones none, and every
        // other status the pending one.
        switch (order.getOrderProcessingStatus()) {
            case ISSUED:
                return Documents.getSuccessPaymentDocumentForOrder(order);
            case REJECTED:
                return null;
            default:
                return Documents.getPendingPaymentDocumentForOrder(order);
        }
    }

    public static double getCurrentOrderAmount(Order order) {
        // Worked example: lines of 100 and 50, where only the second is a non-discount ADD line
        // with VAT 10, give 100 + 50 + 10 = 160. With no transactions the result is 0.0.
        double amount = 0.0;
        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWith(order.getCurrency_id());
        List<Transaction> transactionList = getTransaction(order);
        if (transactionList != null && !transactionList.isEmpty()) {
            for (Transaction transaction : transactionList) {
                amount = amount + transaction.getAmount(currencyFormatter);
                // Non-discount lines with the ADD taxation type also add their VAT on top
                if (TransactionDisplayUtil.isAnyDiscountTransaction(transaction)) {
                    continue;
                }
                if (transaction.getTax_type() != SpecialTaxationType.ADD.getCode()) {
                    continue;
                }
                amount = amount + transaction.getAddAmountVat(currencyFormatter);
            }
        }

        return amount;
    }

    @NonNull
    public static List<Order> getAbortedOrdersForUpload() {
        List<Order> orders_list = new ArrayList<>();
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Order> query = daoSession.getOrderDao().queryBuilder()
                    .where(Properties.Processing_status_id.eq(OrderProcessingStatus.REJECTED.getId()),
                            Properties.Document_date_time_long.eq(Documents.TIMESTAMP_FOR_ABORTED_ORDER))
                    .orderDesc(Properties.Timestamp);
            orders_list = query.list();
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.log("loadActiveOrders + " + e.getMessage());
            e.printStackTrace();
        }
        return orders_list;
    }

    @NonNull
    public static List<Order> getUpdatedInfoOrders() {
        List<Order> orders_list = new ArrayList<>();
        try (AppDatabase database = new AppDatabase(true)) {
            final DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Order> query = daoSession.getOrderDao().queryBuilder()
                    .where(Properties.Document_date_time_long.eq(Documents.TIMESTAMP_FOR_UPDATED_INFO_ORDER))
                    .orderDesc(Properties.Timestamp);
            orders_list = query.list();
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.log("loadActiveOrders + " + e.getMessage());
            e.printStackTrace();
        }
        return orders_list;
    }

    @NonNull
    public static Completable setOrderUploaded(long orderCloudId, long newDatetime) {
        // Nothing runs until the Completable is subscribed. A missing order completes without
        // error. Once newDatetime is stored, the order stops matching the marker queries above,
        // unless newDatetime equals a marker.
        return Completable.fromAction(() -> {
            Order order = Orders.getByID(orderCloudId);
            if (order == null) {
                return;
            }
            order.setDocument_date_time_long(newDatetime);
            order.update();
        });
    }
}
