/*
 * Runs each basic table operation through the same sequence. It opens an AppDatabase, takes its
 * DaoSession, gets the table's DAO from getDao, runs the call, clears the session, and releases
 * the database in finally. Reads pass false to AppDatabase and writes pass true. Every exception
 * is caught and logged, so callers get 0, an empty list or nothing rather than an error.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DaoHelper<T, K> {

	/**
	 * Subclasses override this to pick their table. The base version returns null, so each method
	 * below would fail inside its try and take the catch path.
	 */
	public AbstractDao<T, K> getDao(DaoSession daoSession) {
		return null;
	}
	
	public long getCount() {
		AppDatabase database = new AppDatabase(false);
		long count = 0;
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			count = abstractDao.queryBuilder().count();
		 	// Clearing drops the entities the session cached, so they are not held past this call.
		 	// It is skipped when the query throws.
		 	daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs in finally so the database is released on success and on error alike.
			database.release();
		}
		return count;
	}

	public void deleteAll(){
		AppDatabase database = new AppDatabase(true);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			abstractDao.deleteAll();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			database.release();
		}
	}

	public void saveList(Iterable<T> list) {
		// A null list returns before any database is opened.
		if(list == null)
			return;
		AppDatabase database = new AppDatabase(true);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			// Writes the whole list in one transaction, replacing rows whose key already exists.
			abstractDao.insertOrReplaceInTx(list);
		 	daoSession.clear();
		} catch (Exception e) {
			AppLogger.log("saveList + " + e.getMessage());
			e.printStackTrace();
		}finally {
			database.release();
		}
	}

	public void deleteList(Iterable<T> list) {
		if(list == null)
			return;
		AppDatabase database = new AppDatabase(true);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			abstractDao.deleteInTx(list);
		 	daoSession.clear();
		} catch (Exception e) {
			AppLogger.log("deleteList + " + e.getMessage());
			e.printStackTrace();
		}finally {
			database.release();
		}
	}

	public List<T> getList() {
		List<T> list = null;
		AppDatabase database = new AppDatabase(false);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			list = abstractDao.queryBuilder().list();
		 	daoSession.clear();
		} catch (Exception e) {
			AppLogger.error("ex = " + e);
			e.printStackTrace();
		}finally {
			database.release();
		}
		// A failed query leaves list null, so Collections.emptyList() is returned. That list
		// cannot be modified, and callers must copy it before adding.
		return list == null ? Collections.emptyList() : list;
	}

	public void insertOrReplace(T item) {
		AppDatabase database = new AppDatabase(true);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			abstractDao.insertOrReplaceInTx(item);
		 	daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.log("insert ex = " + e.getMessage());
		}finally {
			database.release();
		}
	}

	public void delete(T item) {
		AppDatabase database = new AppDatabase(true);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			abstractDao.delete(item);
		 	daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.log("delete ex = " + e.getMessage());
		}finally {
			database.release();
		}
	}

	public void update(T item) {
		AppDatabase database = new AppDatabase(true);
		try {
			DaoSession daoSession = database.getDaoSession();
			AbstractDao<T, K> abstractDao = getDao(daoSession);
			abstractDao.updateInTx(item);
		 	daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.log("update ex = " + e.getMessage());
		}finally {
			database.release();
		}
	}

	/**
	 * Declares the same session-to-DAO contract as getDao, as a standalone abstract type.
	 */
	public abstract static class DaoGetter<T, K> {

		public abstract AbstractDao<T, K> getDao(DaoSession daoSession);

	}

}
