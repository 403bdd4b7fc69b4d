/*
 * Contract for producing a local data snapshot and for restoring one from a Uri, both delivered as
 * RxJava Singles.
 */
package com.solrelor.register.components.repositories.sources.snapshot;

import android.net.Uri;

import com.solrelor.register.utils.DataSnapshotProvider;

import io.reactivex.Single;

public interface ILocalSnapshotDataSource {
    Single<DataSnapshotProvider> createLocalDataSnapshot();
    Single<DataSnapshotProvider> unpackLocalDataSnapshot(Uri uri);
}
