/*
 * Contract for the initial data load and its loading-state flag.
 */
package com.solrelor.register.sync.helper;

import io.reactivex.Completable;

public interface FirstSyncHelper {
    Completable firstDataLoad(long id);

    boolean isDataLoading();
}
