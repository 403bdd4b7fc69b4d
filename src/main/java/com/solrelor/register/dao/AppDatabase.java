package com.solrelor.register.dao;

import com.privevex.common.util.Util;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * One use of the app's database: open it, take the session, release it. The open helper is shared
 * by every open AppDatabase and closed when the last one is released; the next one opens it again
 * (and RealOpenHelper upgrades the schema then if needed).
 */
public class AppDatabase implements AutoCloseable {
    static final String DATABASE_NAME = "register-db";

    private static RealOpenHelper helper;
    private static DaoMaster daoMaster;
    private static int openCount;

    private final DaoSession daoSession;
    private boolean released;

    public AppDatabase(boolean writable) {
        synchronized (AppDatabase.class) {
            if (openCount == 0) {
                helper = new RealOpenHelper(Util.getApplicationContext(), DATABASE_NAME);
                Database db = writable ? helper.getWritableDb() : helper.getReadableDb();
                daoMaster = new DaoMaster(db);
            }
            openCount++;
            daoSession = daoMaster.newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Deletes every row of every table, in one transaction. */
    public void clearAllTables() {
        daoSession.runInTx(() -> {
            for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
                dao.deleteAll();
            }
        });
        daoSession.clear();
    }

    /** The same as clearAllTables, under the name the store profile screen calls. */
    public void cleanAllTables() {
        clearAllTables();
    }

    public void release() {
        synchronized (AppDatabase.class) {
            if (released) {
                return;
            }
            released = true;
            daoSession.clear();
            if (--openCount == 0) {
                helper.close();
                helper = null;
                daoMaster = null;
            }
        }
    }

    @Override
    public void close() {
        release();
    }
}
