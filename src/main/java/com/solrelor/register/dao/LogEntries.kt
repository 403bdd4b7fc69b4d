/*
 * Keeps log entries in an in-memory buffer and writes them through greenDAO. saveLog appends to
 * the shared buffer and flushes it when an entry is CRITICAL_ERROR or the buffer reaches
 * BUFFER_SIZE; a flush copies and clears the buffer under its lock before writing.
 * uploadCriticalLogs picks up critical entries whose upload timestamp is still 0 and stamps each
 * one after it uploads. saveBufferAndDeleteOldLogs flushes on the calling thread, then prunes
 * entries older than the retention window.
 */
package com.solrelor.register.dao

import com.solrelor.register.components.repositories.main.Repository
import com.privevex.common.util.LogLevel
import com.privevex.common.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.Date

import org.greenrobot.greendao.AbstractDao

class LogEntries {
    companion object {
        private const val BUFFER_SIZE = 100
        /**
         * Three days in milliseconds, 259,200,000, which still fits in an Int.
         */
        private const val LOG_RETENTION_TIME_MS = 3 * 24 * 60 * 60 * 1000

        private val logEntriesCache = ArrayList<LogEntry>()

        private var lastId = 0L

        @Synchronized
        private fun nextId(): Long {
            // Ids follow the clock but never repeat or go backwards: if lastId is 1000 and the
            // clock also reads 1000, the next id is 1001.
            lastId = maxOf(lastId + 1, System.currentTimeMillis())
            return lastId
        }

        fun saveLog(logLevel: LogLevel, data: String) {
            // The upload timestamp starts at 0, which getListCriticalNotUploaded reads as not yet
            // uploaded.
            val logEntry = LogEntry(
                    nextId(),
                    System.currentTimeMillis(),
                    0L,
                    logLevel.level.toLong(),
                    data
            )

            synchronized(logEntriesCache) {
                logEntriesCache += logEntry
                if (logLevel == LogLevel.CRITICAL_ERROR || logEntriesCache.size >= BUFFER_SIZE) {
                    // This runs while the buffer lock is held; Kotlin's synchronized is reentrant,
                    // so saveBufferToDatabase can take the same lock again.
                    saveBufferToDatabase()
                }
            }
        }

        /**
         * Declared as var, so the DAO access behind getList, deleteList, deleteAll and the List
         * overload of saveList can be replaced.
         */
        var daoHelper = object: DaoHelper<LogEntry, Long>() {
            override fun getDao(daoSession: DaoSession): AbstractDao<LogEntry, Long> {
                return daoSession.logEntryDao
            }
        }

        fun getList(): List<LogEntry> {
            return daoHelper.list
        }

        /**
         * Returns null when no entry matches or the query throws; the database is released in
         * every case.
         */
        fun getById(id: Int): LogEntry? {
            var entry: LogEntry? = null
            val db = AppDatabase(false)

            try {
                val d = db.daoSession

                entry = d.logEntryDao.queryBuilder()
                        .where(LogEntryDao.Properties.Id.eq(id)).unique()
                d.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.release()
            }
            return entry
        }

        fun deleteList(logEntriesToRemove: List<LogEntry>) {
            daoHelper.deleteList(logEntriesToRemove)
        }

        fun deleteAll() {
            daoHelper.deleteAll()
        }

        fun saveList(logEntries: List<LogEntry>) {
            daoHelper.saveList(logEntries)
        }

        /**
         * Takes the buffered entries and clears the buffer, then writes them on a new thread, so
         * the caller does not wait for the database.
         */
        fun saveBufferToDatabase() {
            val entries = synchronized(logEntriesCache) {
                // Copying and clearing under one lock puts an entry added at the same moment
                // either in this batch or in the buffer left behind, never in both.
                ArrayList(logEntriesCache).also { logEntriesCache.clear() }
            }
            Thread {
                // entries is an ArrayList, so Kotlin picks the List overload of saveList, which
                // goes through daoHelper rather than insertOrReplaceInTx.
                saveList(entries)
            }.start()
        }

        private fun getLogsForUploading(): List<LogEntry> {
            return getListCriticalNotUploaded()
        }

        fun uploadCriticalLogs()  {
            // With no network nothing is tried, and the entries keep upload timestamp 0 for a
            // later call.
            if(!Util.isNetworkAvailable()) {
                return
            }
            for (logEntry in getLogsForUploading()) {
                Repository.getInstance()
                        .uploadLogEntry(logEntry)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Only a successful upload gets a stamp, which drops the entry from
                            // the next not-uploaded query; after a failure it stays at 0 and is
                            // tried again.
                            logEntry.upload_timestamp = System.currentTimeMillis()
                            logEntry.update()
                        }, { e -> e.printStackTrace() })
            }
        }

        fun saveBufferAndDeleteOldLogs() {
            val entries = synchronized(logEntriesCache) {
                ArrayList(logEntriesCache).also { logEntriesCache.clear() }
            }
            // The buffer is saved on this thread before pruning, so buffered entries already past
            // the cutoff are written and then deleted in the same call.
            saveList(entries)
            val logsToDelete = getListOlderThan(Date(System.currentTimeMillis() - LOG_RETENTION_TIME_MS))
            deleteList(logsToDelete)
        }

        private fun getListOlderThan(date: Date): List<LogEntry> {
            val db = AppDatabase(false)
            var logEntries = Collections.emptyList<LogEntry>()

            try {
                val d = db.daoSession
                // Matches entries created strictly before the cutoff; one created exactly at it is
                // kept.
                logEntries = d.logEntryDao
                        .queryBuilder()
                        .where(LogEntryDao.Properties.Create_timestamp.lt(date.time))
                        .list()
                d.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.release()
            }

            return logEntries
        }

        fun saveList(list: Iterable<LogEntry>) {
            val db = AppDatabase(true)
            try {
                val d = db.daoSession
                // An entry with an existing id replaces the stored row, and the whole list is
                // written in one transaction.
                d.logEntryDao.insertOrReplaceInTx(list)
                d.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.release()
            }
        }

        private fun getListCriticalNotUploaded(): List<LogEntry> {
            val db = AppDatabase(false)
            var logEntries = Collections.emptyList<LogEntry>()

            try {
                val d = db.daoSession
                val query = d.logEntryDao.queryBuilder()
                // The two where calls combine with AND: only CRITICAL_ERROR entries whose upload
                // timestamp is still 0 are returned.
                query.where(LogEntryDao.Properties.Level.eq(LogLevel.CRITICAL_ERROR.level.toLong()))
                query.where(LogEntryDao.Properties.Upload_timestamp.eq(0L))
                logEntries = query.list()
                d.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.release()
            }

            return logEntries
        }
    }
}
