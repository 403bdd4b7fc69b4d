/*
 * Declares one asynchronous operation, returning an RxJava Single that a caller subscribes to in
 * order to get a DataSnapshotProvider.
 */
package com.solrelor.register.network.source;

import com.solrelor.register.utils.DataSnapshotProvider;

import io.reactivex.Single;

public interface ILocalDataSource {

	/**
	 * Создать снимок локальных данных (zip-архив)
	 * */
	Single<DataSnapshotProvider> createLocalDataSnapshot();
}
