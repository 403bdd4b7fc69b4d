/*
 * Static query and write helpers for Transaction rows stored through greenDAO. Almost every method
 * follows the same cycle: it opens an AppDatabase, gets its DaoSession, runs one query builder
 * call, clears the session and releases the database in finally. Writes open AppDatabase with true
 * and reads with false. Exceptions are caught and printed, so callers see a fallback result (0,
 * false, null or an empty list) instead of an error. A few methods work only in memory, such as
 * mapping by id or computing rejected counts.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Helper для  инструментирования сущностей объектов
 * позволяет более лаконично описывать запросы
 *
 * @see Transaction
 */

public class Transactions {
    /**
     * Generic helper bound to the transaction DAO. getList, deleteAll and deleteList delegate to
     * it instead of building their own queries.
     */
    static DaoHelper<Transaction, Long> mDaoHelper = new DaoHelper<Transaction, Long>() {
        @Override
        public AbstractDao<Transaction, Long> getDao(DaoSession session) {
            return session.getTransactionDao();
        }
    };

    /**
     * Returns the largest Timestamp among rows that carry a real document, or 0 when no row
     * qualifies or the query fails.
     */
    public static long getMaxTimestamp() {
        long count = 0;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            // Rows whose Document_hash or Timestamp is one of the Documents marker constants are
            // left out, so the maximum reflects only stored documents. The query sorts descending
            // and takes one row.
            List<Transaction> transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Timestamp.isNotNull())
                    .where(TransactionDao.Properties.Document_hash.notIn(new Long[]{Documents.HASH_FOR_CURRENT, Documents.HASH_FOR_CURRENT_REFUND, Documents.HASH_FOR_FINAL, Documents.HASH_FOR_ORDER_WITH_NO_PARENT_DOCUMENT}))
                    .where(TransactionDao.Properties.Timestamp.notIn(new Long[]{Documents.TIMESTAMP_FOR_NEW, Documents.TIMESTAMP_FOR_CURRENT, Documents.TIMESTAMP_UPDATED, Documents.TIMESTAMP_FOR_UPDATE_EX_DATA}))
                    .orderDesc(TransactionDao.Properties.Timestamp)
                    .limit(1)
                    .list();

            if (!transactionList.isEmpty()) {
                Transaction transaction = transactionList.get(0);
                count = transaction.getTimestamp();
            }
            // Clearing the session drops the entities greenDAO cached during the query, so later
            // reads load fresh rows from the database.
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Release runs in finally, so every path that opened the database, including a failed
            // query, releases it.
            database.release();
        }
        return count;
    }

    @Deprecated
    public static long getMaxId() {
        long count = 0;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            List<Transaction> list = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Id.isNotNull())
                    .orderDesc(TransactionDao.Properties.Id)
                    .limit(1)
                    .list();

            if (!list.isEmpty())
                count = list.get(0).getId();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return count;
    }

    /**
     * Synchronized on the class, so two saveList calls never write at the same time. Other static
     * methods in this class do not take that lock.
     */
    synchronized public static void saveList(Iterable<Transaction> transactionList) {
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            // Inserts or replaces the whole batch inside one database transaction, keyed by Id.
            mDaoSession.getTransactionDao().insertOrReplaceInTx(transactionList);
            mDaoSession.clear();
        } catch (Exception ex) {
            AppLogger.log("saveList + " + ex.getMessage());
            ex.printStackTrace();
            // When the batch write fails, each transaction is written on its own instead. The
            // iterable is therefore traversed twice, so it must support a second iteration.
            for (Transaction transaction : transactionList) {
                transaction.insertOrReplace();
            }
        } finally {
            database.release();
        }
    }

    public static List<Transaction> getList() {
        return mDaoHelper.getList();
    }

    /**
     * True when at least one row's Document_hash equals the argument. It returns false both when
     * no row matches and when the count query fails.
     */
    public static boolean existsForDocument(long sort_number) {
        boolean state = false;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            state = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(sort_number))
                    .count() > 0;
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return state;
    }

    /**
     * Lines of one document, ordered by Sort_number. On failure the method returns an immutable
     * empty list rather than null.
     */
    public static List<Transaction> getByDocumentHash(long document_hash) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .orderAsc(TransactionDao.Properties.Sort_number)
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * Lines belonging to any document hash in the set, in no defined order.
     */
    public static List<Transaction> getTransactionsForDocuments(Set<Long> documentsId) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.in(documentsId))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * Document lines excluding the two discount products, ordered by Sort_number, so only goods
     * and service lines remain.
     */
    public static List<Transaction> getByDocumentHashWithoutDiscount(long document_hash) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .where(TransactionDao.Properties.Product_id.notEq(Products.getDiscountId()))
                    .where(TransactionDao.Properties.Product_id.notEq(Products.getClientDiscountId()))
                    .orderAsc(TransactionDao.Properties.Sort_number)
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * The opposite filter of getByDocumentHashWithoutDiscount: only rows whose product is the
     * discount or the client discount product, for one document.
     */
    public static List<Transaction> getDiscountTransactionsByDocumentHash(long document_hash) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .where(TransactionDao.Properties.Product_id.in(new Long[]{Products.getDiscountId(), Products.getClientDiscountId()}))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * Same as getDiscountTransactionsByDocumentHash, with the extra condition Count > 0. A
     * discount row with count 0 or below is skipped.
     */
    public static List<Transaction> getNotNullDiscountTransactionsByDocumentHash(long document_hash) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .where(TransactionDao.Properties.Product_id.in(new Long[]{Products.getDiscountId(), Products.getClientDiscountId()}))
                    .where(TransactionDao.Properties.Count.gt(0))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * An empty id list returns a new mutable empty list at once, without opening the database.
     */
    public static List<Transaction> getTransactions(List<Long> documentIds) {
        List<Transaction> list = new ArrayList<>();
        if (documentIds.isEmpty())
            return list;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            list = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.in(documentIds))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Like getTransactions, but the rows must also fall on the given day.
     */
    public static List<Transaction> getTransactionsForDay(List<Long> documentIds, Date date) {
        List<Transaction> list = new ArrayList<>();
        if (documentIds.isEmpty())
            return list;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            QueryBuilder<Transaction> qb = mDaoSession.getTransactionDao().queryBuilder();     // сразу фильтруем за определённый день
            // The day filter is a substring match. Whatever text ServerTimeUtil.convertDate
            // yields, say X, becomes the pattern %X%, and it matches any Document_date_time string
            // that contains X.
            String dateForQuery = "%" + ServerTimeUtil.convertDate(date) + "%";
            list = qb.where(TransactionDao.Properties.Document_date_time.like(dateForQuery))
                    .where(TransactionDao.Properties.Document_hash.in(documentIds))
                    .list();

            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Deletes every line of one document. Like the other read paths it opens AppDatabase with
     * false, while deleteByDocumentHash runs the same delete with true.
     */
    public static void removeDocumentHash(long document_hash) {
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            // The bulk delete leaves already loaded entities in the session cache, and the clear
            // that follows discards them.
            mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
    }

    // только корневые тразакции, по которым можно понять, что в документе была скидка
    public static Transaction getDiscountByDocumentHash(long document_hash) {
        // unique() throws when more than one row matches. The exception is caught, so both that
        // case and the no-match case return null.
        Transaction transaction = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            // Modifier_id 0 picks the root discount row. Rows for the same discount that carry a
            // modifier are not considered.
            transaction = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(Products.getDiscountId()))
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .where(TransactionDao.Properties.Modifier_id.eq(0L))
                    .unique();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transaction;
    }

    @Deprecated
    public static Transaction getCurrentByProductIdAndPrice(long product_id, double initial_price) {
        Transaction transaction = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transaction = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(product_id))
                    .where(TransactionDao.Properties.Initial_price.eq(initial_price))
                    .where(TransactionDao.Properties.Document_hash.eq(0))
                    .unique();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transaction;
    }

    /**
     * Same lookup as getCurrentByProductIdAndPrice with an added Modifier_id match, so one product
     * at one price can hold separate lines per modifier.
     */
    public static Transaction getCurrentByIdPriceModifier(long product_id, double initial_price, long modifier_id) {
        Transaction transaction = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transaction = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(product_id))
                    .where(TransactionDao.Properties.Initial_price.eq(initial_price))
                    .where(TransactionDao.Properties.Modifier_id.eq(modifier_id))
                    .where(TransactionDao.Properties.Document_hash.eq(0L))
                    .unique();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transaction;
    }

    /**
     * Narrows getCurrentByIdPriceModifier further by Marking_tag, so each marked item of the
     * current document can sit on its own line.
     */
    public static Transaction getCurrentByIdPriceModifierMarking(long product_id, double initial_price, long modifier_id, String markingId) {
        Transaction transaction = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transaction = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(product_id))
                    .where(TransactionDao.Properties.Initial_price.eq(initial_price))
                    .where(TransactionDao.Properties.Modifier_id.eq(modifier_id))
                    .where(TransactionDao.Properties.Document_hash.eq(0L))
                    .where(TransactionDao.Properties.Marking_tag.eq(markingId))
                    .unique();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transaction;
    }

    /**
     * Hash 0 is the key of the current document.
     */
    public static List<Transaction> getMarkingsByCurrentDocumentHash() {
        return getMarkingsByDocumentHash(0L);
    }

    /**
     * Non-discount lines of a document that carry marking data, either an actual tag or an
     * estimated marking type.
     */
    public static List<Transaction> getMarkingsByDocumentHash(long document_hash) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .where(TransactionDao.Properties.Product_id.notEq(Products.getDiscountId()))
                    .where(TransactionDao.Properties.Product_id.notEq(Products.getClientDiscountId()))
                    // ищем и по полю маркировки и по её типу
                    .whereOr(TransactionDao.Properties.Marking_tag.isNotNull(), TransactionDao.Properties.Estimated_marking_type.isNotNull())
                    .whereOr(TransactionDao.Properties.Marking_tag.notEq(""), TransactionDao.Properties.Estimated_marking_type.notEq(MarkingProductType.WITHOUT_MARK.value()))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    // получам список транзакций, содержащих некорректные скидки
    public static List<Transaction> getIncorrectDiscountTransactionList() {
        // Matches rows with product id 0 and a negative price, and logs the whole result before
        // returning it.
        List<Transaction> transactionList = new ArrayList<>();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(0L))
                    .where(TransactionDao.Properties.Price.lt(0D))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        AppLogger.log("getIncorrectDiscountTransactionList = " + transactionList);
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * Removes every transaction row through the shared helper.
     */
    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    // удаляем все транзакции, относящиеся к заказам с указанным номером
    public static void deleteForOrders(Iterable<Order> orders, boolean onlyForAssigned) {
        // A null iterable is ignored. An iterable with no matching orders still runs a delete, but
        // with an empty number list, so no rows are removed.
        if (orders == null)
            return;
        List<String> documentList = new ArrayList<>();
        for (Order order : orders) {
            // Without the flag every order's number is collected. With it, only orders whose
            // processing status is ASSIGNED are collected.
            if (!onlyForAssigned) {
                documentList.add(order.getDocument_number());
                continue;
            }
            if (order.getOrderProcessingStatus() == OrderProcessingStatus.ASSIGNED)
                documentList.add(order.getDocument_number());
        }
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            // Rows are matched by Document_number, not Document_hash, so every row sharing a
            // collected number is removed.
            mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_number.in(documentList))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
    }

    // удалить по документу
    public static void deleteByDocumentHash(long document_hash) {
        // Same delete as removeDocumentHash, but the database is opened with true.
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Document_hash.eq(document_hash))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
    }

    // удаляем список транзакций
    public static void removeTransactions(List<Transaction> transactionList) {
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            // Deletes the given entities by key inside one database transaction.
            mDaoSession.getTransactionDao().deleteInTx(transactionList);
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
    }

    /**
     * Looks up one row by primary key. It returns null when none exists or the query fails.
     */
    public static Transaction getById(long id) {
        Transaction transaction = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transaction = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Id.eq(id))
                    .unique();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transaction;
    }

    // получаем все транзакции, относящиеся к номенклатуре
    private static List<Transaction> getTransactionListWithProduct(long product_id) {
        // Used only by updateProductIdForTransactions. It returns an immutable empty list on
        // failure, so the caller's isEmpty check stops it there.
        List<Transaction> transactionList = new ArrayList<>();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(product_id))
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        AppLogger.log("getIncorrectDiscountTransactionList = " + transactionList);
        return transactionList == null ? Collections.emptyList() : transactionList;
    }

    /**
     * Moves every line from one product id to another. Equal ids and products without lines return
     * early.
     */
    public static void updateProductIdForTransactions(long oldProductId, long newProductId) {
        if (oldProductId == newProductId)
            return;
        List<Transaction> transactionList = getTransactionListWithProduct(oldProductId);
        if (transactionList.isEmpty())
            return;
        for (Transaction transaction : transactionList) {
            AppLogger.log("update transaction with product id = " + transaction.getProduct_id());
            // The primary key is derived from the document number, product id, price, modifier and
            // marking tag. A new product therefore needs a new id, so each row is copied under the
            // new key rather than updated in place.
            Transaction clone = transaction.clone();
            // The hash is given Price, not Initial_price, together with the new product id and the
            // row's other key fields.
            long transaction_id = HashCodeHelper.generateTransactionUniqueId(transaction.getDocument_number(),
                    newProductId, transaction.getPrice(), transaction.getModifier_id(), transaction.getMarking_tag());
            clone.setProduct_id(newProductId);
            clone.setId(transaction_id);
            // The copy is written before the original is deleted, so if the delete fails the line
            // still exists under the new product.
            clone.insertOrReplace();                // вместо транзакции добавляем клон с новым id
            transaction.delete();
        }
    }

    // новая номенклатура имеет отрицательный id
    public static boolean transactionWithNewNomenclature(Transaction transaction) {
        // A null transaction counts as not new. Any negative product id counts as new.
        if (transaction == null)
            return false;
        return transaction.getProduct_id() < 0;
    }

    /**
     * Rows must match both the order id and the document number, and come back ordered by
     * Sort_number. If the query throws, this method returns null rather than an empty list, so
     * callers must check for null.
     */
    public static List<Transaction> getByOrder(long order_id, String document_number) {
        List<Transaction> transactionList = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            transactionList = mDaoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Order_id.eq(order_id), TransactionDao.Properties.Document_number.eq(document_number))
                    .orderAsc(TransactionDao.Properties.Sort_number)
                    .list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList;
    }

    /**
     * Indexes lines by Id. When two lines share an Id, the one later in the list wins.
     */
    public static Map<Long, Transaction> getTransactionsMap(List<Transaction> transactionList) {
        Map<Long, Transaction> list = new HashMap<>();
        for (Transaction transaction : transactionList)
            list.put(transaction.getId(), transaction);
        return list;
    }

    /**
     * Deletes one entity at a time through the helper, not in a single batch call.
     */
    public static void deleteList(List<Transaction>  removeTransactionList) {
        for (Transaction transaction : removeTransactionList)
            mDaoHelper.delete(transaction);
    }

    /**
     * Sets RejectedCount on each order line from the matching line of the second list, matched by
     * container. It changes the given order lines in place and returns the same list.
     */
    public static List<Transaction> getOrderTransactionListWithRejection(List<Transaction> orderTransaction, List<Transaction> rejectionTransactionList) {
        Map<String, Transaction> map = new HashMap<>();
        // When two lines in the second list share a container, the later one overwrites the
        // earlier in the map.
        for(Transaction transaction : rejectionTransactionList)
            map.put(transaction.getContainer(), transaction);
        // опираемся по container'у
        for(Transaction transaction : orderTransaction){
            transaction.setRejectedCount(transaction.getCount());           // по умолчанию все отклоняем
            if(map.containsKey(transaction.getContainer())) {
                Transaction rejection = map.get(transaction.getContainer());
                // The rejected count is the order count minus the matched count. With an order
                // count of 5 and a matched count of 3 the result is 2. A line with no match keeps
                // its full count of 5 from the default set just above.
                transaction.setRejectedCount(transaction.getCount() - rejection.getCount());
            }
        }
        AppLogger.log("orderTransaction = " + orderTransaction);
        return orderTransaction;
    }

    public static List<Transaction> getPostponedTransactions() {
        List<Transaction> transactionList = new ArrayList<>();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession mDaoSession = database.getDaoSession();
            QueryBuilder<Transaction> queryBuilder = mDaoSession.getTransactionDao().queryBuilder();
            // An inner join on Document_hash keeps only lines whose document has the POSTPONED
            // payment status code.
            queryBuilder.join(TransactionDao.Properties.Document_hash, Document.class, DocumentDao.Properties.Document_hash)
                        .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.POSTPONED.getCode()));
            transactionList = queryBuilder.list();
            mDaoSession.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return transactionList == null ? Collections.emptyList() : transactionList;
    }
}
