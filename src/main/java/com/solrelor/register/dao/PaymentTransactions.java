/*
 * Provides static lookups, saves and deletes of PaymentTransaction records, mostly by the hash of
 * the document they belong to. deleteAll, saveList and getList go through the shared mDaoHelper.
 * Each other method opens its own AppDatabase, runs a greenDAO query on the session's
 * PaymentTransactionDao, clears the session, and releases the database in a finally block. Errors
 * in a lookup are printed and logged and turn into a null or empty result, so callers must handle
 * that case.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class PaymentTransactions {
	public static final int DEFAULT_TRANSACTIONS_COUNT = 1;
	public static final int TRANSACTIONS_MAX_COUNT = 2;

	/**
	 * Shared with PaymentTransaction, whose insertOrReplace, update and delete call it; getDao
	 * tells it which DAO of a session to use.
	 */
	protected static DaoHelper<PaymentTransaction, Long> mDaoHelper = new DaoHelper<PaymentTransaction, Long>() {
		@Override
		public AbstractDao<PaymentTransaction, Long> getDao(DaoSession session) {
			return session.getPaymentTransactionDao();
		}
	};

	public static void deleteAll() {
		mDaoHelper.deleteAll();
	}

	/**
	 * Synchronized on the class, so two calls to this method never save lists at the same time.
	 */
	public static synchronized void saveList(final Iterable<PaymentTransaction> list) {
		mDaoHelper.saveList(list);
	}

	public static List<PaymentTransaction> getList() {
		return mDaoHelper.getList();
	}

	/**
	 * For a refund of a document that has a prepayment amount and a FULL payment property, the
	 * record not marked skipFiscalization is chosen. Every other document, refund or not, gets its
	 * primary record by hash.
	 */
	public static PaymentTransaction getTransactionForRemoteFiscalization(Document document) {
		if ( document.isRefund() )
		{
			final PaymentProperty paymentProperty = document.getPaymentTypeProperty();
			if ( document.hasPrepaymentAmount() && paymentProperty == PaymentProperty.FULL )
			{
				return getFiscalTransactionForFinalRefund(document.getDocument_hash());
			}
			else
			{
				return getTransactionByDocumentHash(document.getDocument_hash(),true);
			}
		}
		else
		{
			return getTransactionByDocumentHash(document.getDocument_hash(),true);
		}
	}

	/**
	 * greenDAO's unique() throws when more than one row matches, and the catch turns that into a
	 * null result; no match also gives null.
	 */
	private static PaymentTransaction getFiscalTransactionForFinalRefund(final long documentHash) {
		final AppDatabase appDatabase = new AppDatabase(false);
		PaymentTransaction result = null;
		try {
			final DaoSession db = appDatabase.getDaoSession();
			final QueryBuilder<PaymentTransaction> qb = db.getPaymentTransactionDao().queryBuilder();
			qb.where(PaymentTransactionDao.Properties.Document_hash.eq(documentHash),
					PaymentTransactionDao.Properties.SkipFiscalization.eq(0));
			result = qb.unique();
			// Clearing the session's cached entities makes a later query load fresh objects from
			// the table.
			db.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, PaymentTransaction.class.getCanonicalName());
		} finally {
			// Runs also when the query throws, so the database is released on both paths.
			appDatabase.release();
		}
		return result;
	}


	/**
	 * Keeps the document's records whose primary flag equals the argument. A single match is
	 * returned directly; among several, the first with a non-empty card number wins, otherwise
	 * null. For example, two primary records, the first without a card number and the second with
	 * one, give the second.
	 */
	public static PaymentTransaction getTransactionByDocumentHash(final long documentHash, final boolean primary_transaction) {
		final List<PaymentTransaction> transactions = getByDocumentHash(documentHash);
		if ( transactions.size() == 0 ) {
			return null;
		}
		final List<PaymentTransaction> primaryTransactions = new ArrayList<>();
		for (final PaymentTransaction transaction : transactions) {
			if (transaction.getPrimary_transaction() == primary_transaction) {
				primaryTransactions.add(transaction);
			}
		}
		if ( primaryTransactions.size() == 0 ) {
			return null;
		} else if ( primaryTransactions.size() == 1 ) {
			return primaryTransactions.get(0);
		}
		for (final PaymentTransaction transaction : primaryTransactions) {
			if ( !TextUtils.isEmpty(transaction.getCard_number()) ) {
				return transaction;
			}
		}

		return null;
	}


	public static List<PaymentTransaction> getByDocumentHash(long documentHash) {
		final AppDatabase appDatabase = new AppDatabase(false);
		List<PaymentTransaction> result = null;
		try {
			final DaoSession db = appDatabase.getDaoSession();
			final QueryBuilder<PaymentTransaction> qb = db.getPaymentTransactionDao().queryBuilder();
			qb.where(PaymentTransactionDao.Properties.Document_hash.eq(documentHash));
			result = qb.list();
			db.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, PaymentTransaction.class.getCanonicalName());
		} finally {
			appDatabase.release();
		}
		// Never returns null: a failed query or a missing result gives an empty immutable list.
		return result != null ? result : Collections.<PaymentTransaction>emptyList();
	}


	/**
	 * TRANSACTION_ID is UNIQUE in the table, so at most one row can match; an error gives null.
	 */
	public static PaymentTransaction getByTransactionId(final String transactionId) {
		final AppDatabase appDatabase = new AppDatabase(false);
		PaymentTransaction result = null;
		try {
			final DaoSession db = appDatabase.getDaoSession();
			final QueryBuilder<PaymentTransaction> qb = db.getPaymentTransactionDao().queryBuilder();
			qb.where(PaymentTransactionDao.Properties.Transaction_id.eq(transactionId));
			result = qb.unique();
			db.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, PaymentTransaction.class.getCanonicalName());
		} finally {
			appDatabase.release();
		}
		return result;
	}


	/**
	 * eq(0) matches records stored with the primary flag false; if more than one matches, unique()
	 * throws and the result is null.
	 */
	public static PaymentTransaction getSecondary(final long documentHash) {
		final AppDatabase appDatabase = new AppDatabase(false);
		PaymentTransaction result = null;
		try {
			final DaoSession db = appDatabase.getDaoSession();
			final QueryBuilder<PaymentTransaction> qb = db.getPaymentTransactionDao().queryBuilder();
			qb.where(PaymentTransactionDao.Properties.Document_hash.eq(documentHash),
					PaymentTransactionDao.Properties.Primary_transaction.eq(0));
			result = qb.unique();
			db.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, PaymentTransaction.class.getCanonicalName());
		} finally {
			appDatabase.release();
		}
		return result;
	}


	/**
	 * eq(1) matches the record stored with the primary flag true; several matches make unique()
	 * throw, giving null.
	 */
	public static PaymentTransaction getPrimaryTransaction(final long documentHash) {
		final AppDatabase appDatabase = new AppDatabase(false);
		PaymentTransaction result = null;
		try {
			final DaoSession db = appDatabase.getDaoSession();
			final QueryBuilder<PaymentTransaction> qb = db.getPaymentTransactionDao().queryBuilder();
			qb.where(PaymentTransactionDao.Properties.Document_hash.eq(documentHash),
					PaymentTransactionDao.Properties.Primary_transaction.eq(1));
			result = qb.unique();
			db.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, PaymentTransaction.class.getCanonicalName());
		} finally {
			appDatabase.release();
		}
		return result;
	}

	/**
	 * Opens the database with true, where the lookups pass false. Rows are deleted without
	 * detaching already loaded objects, then the session is cleared so those cached objects are
	 * not reused. Errors are only printed, not logged.
	 */
	static void deleteByDocumentHash(long documentHash) {
		final AppDatabase appDatabase = new AppDatabase(true);
		try {
			final DaoSession db = appDatabase.getDaoSession();
			final DeleteQuery<PaymentTransaction> queryBuilder = db.getPaymentTransactionDao().queryBuilder()
					.where(PaymentTransactionDao.Properties.Document_hash.eq(documentHash))
					.buildDelete();
			queryBuilder.executeDeleteWithoutDetachingEntities();
			db.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
	}
}
