/*
 * Wraps DataSnapshotProvider's zip creation and zip restore in RxJava Singles, so the work starts
 * only when a caller subscribes, and runs on that subscriber's scheduler.
 */
package com.solrelor.register.components.repositories.sources.snapshot;

import android.net.Uri;

import com.solrelor.register.utils.DataSnapshotProvider;

import io.reactivex.Single;

public final class LocalSnapshotDataSource implements ILocalSnapshotDataSource {

    @Override
    public Single<DataSnapshotProvider> createLocalDataSnapshot() {
        // Each call builds a new provider. An exception thrown by generateZip or restoreFromZip
        // reaches the subscriber through onError, because Single.create catches it.
        return Single.create(emitter -> {
            DataSnapshotProvider snapshotProvider = new DataSnapshotProvider();
            snapshotProvider.generateZip();
            emitter.onSuccess(snapshotProvider);
        });
    }

    @Override
    public Single<DataSnapshotProvider> unpackLocalDataSnapshot(Uri uri) {
        return Single.create(emitter -> {
            DataSnapshotProvider snapshotProvider = new DataSnapshotProvider();
            snapshotProvider.restoreFromZip(uri);
            emitter.onSuccess(snapshotProvider);
        });
    }
}
