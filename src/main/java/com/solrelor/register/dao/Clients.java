/*
 * Reads and writes Client rows through greenDAO. Each query method opens its own AppDatabase, runs
 * one query on its DaoSession, clears the session, and releases the database in a finally block. A
 * failed query is printed and comes back as null or an empty list instead of being thrown. Bulk
 * writes go through the shared mDaoHelper, whose only supplied piece is the ClientDao taken from
 * the session.
 */
package com.solrelor.register.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class Clients {

    protected static DaoHelper<Client, Long> mDaoHelper = new DaoHelper<Client, Long>() {
        @Override
        public AbstractDao<Client, Long> getDao(DaoSession daoSession) {
            return daoSession.getClientDao();
        }
    };


    public static Client getByDocumentHash(long hash) {
        AppDatabase db = new AppDatabase(false);
        Client result = null;
        try {
            DaoSession daoSession = db.getDaoSession();
            // unique() returns null when no row matches and throws when more than one row does;
            // that exception lands in the catch, so duplicate hashes also give null.
            result = daoSession.getClientDao().queryBuilder()
                    .where(ClientDao.Properties.Document_hash.eq(hash))
                    .unique();
            // Clearing drops the entities the session has cached, so a later lookup reads fresh
            // rows; it is skipped when the query throws, but release still runs.
            daoSession.clear();

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }


    public static List<String> getContacts(String fullname) {
        List<Client> list = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            list = daoSession.getClientDao().queryBuilder()
                    .where(ClientDao.Properties.Name.eq(fullname))
                    .list();
            daoSession.clear();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        // Callers get this immutable empty list when no row has exactly this name or the query
        // failed, and a new ArrayList otherwise.
        List<String> result = Collections.emptyList();
        if(list == null || list.isEmpty())
            return result;

        // берем только уникальные контакты
        result = new ArrayList<>();
        for (Client item : list) {
            String contact = item.getContact();
            // List.contains keeps the first occurrence of each contact in query order, e.g.
            // contacts a, b, a give [a, b]; a null contact is kept at most once.
            if(result.contains(contact))
                continue;
            result.add(contact);
        }

        return result;
    }


    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }


    /**
     * Synchronized on the Clients class, so two saveList calls never overlap each other, though
     * one can still overlap deleteAll.
     */
    public synchronized static void saveList(Iterable<Client> list) {
        mDaoHelper.saveList(list);
    }


    /**
     *
     * @return отсортированный список по полю Name
     */
    public static List<Client> getSortedList() {
        List<Client> result = new ArrayList<>();

        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            List<Client> list = daoSession.getClientDao().queryBuilder()
                    .orderAsc(ClientDao.Properties.Name)
                    .list();
            // Rows arrive ascending by Name, and skipping any item equal (by Client.equals) to one
            // already kept preserves that order; if the query throws, the empty list is returned.
            for (Client item : list) {
                if(result.contains(item))
                    continue;
                result.add(item);
            }
            daoSession.clear();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result;
    }
}
