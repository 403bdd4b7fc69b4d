/*
 * Builds a local data snapshot on demand: the Single creates a DataSnapshotProvider and generates
 * its zip only when subscribed, on the subscriber's thread unless a scheduler is applied.
 */
package com.solrelor.register.network.source;

import com.solrelor.register.utils.DataSnapshotProvider;

import io.reactivex.Single;

public final class LocalDataSource implements ILocalDataSource {

    /**
     * ****************************************************************************************************************
     * ILocalDataSource
     * *****************************************************************************************************************
     */

    @Override
    public Single<DataSnapshotProvider> createLocalDataSnapshot() {
        // An exception thrown by generateZip is caught by Single.create and delivered as onError,
        // so onSuccess is not reached in that case.
        return Single.create(emitter -> {
            DataSnapshotProvider snapshotProvider = new DataSnapshotProvider();
            snapshotProvider.generateZip();
            emitter.onSuccess(snapshotProvider);
        });
    }

}
