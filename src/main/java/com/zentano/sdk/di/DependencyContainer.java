/*
 * Builds one set of data-layer objects from a Context, a DataSourceFactory and SharedPreferences,
 * and keeps it in a static field so the rest of the SDK can fetch each object through a getter.
 * init must run before getInstance is useful; until then getInstance returns null. The local store
 * and the fingerprint collector both take what the factory's getDossierRepository returns, while
 * the dossier repository takes the factory's identity data source.
 */
package com.zentano.sdk.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentano.sdk.device.DeviceInfo2;
import com.zentano.sdk.cache.FileImageCache;
import com.zentano.sdk.sources.DataSourceFactory;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.cache.LocalDataStore;
import com.zentano.sdk.di.dossier.DossierRepository;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.fingerprint.FingerprintCollector;
import com.zentano.sdk.fingerprint.FingerprintProvider;
import com.zentano.sdk.di.process.ProcessRepository;
import com.zentano.sdk.di.process.ProcessSource;
import com.zentano.sdk.upload.ImageUploader;
import com.zentano.sdk.upload.RemoteImageUploader;

public class DependencyContainer {

    /**
     * Written only by init; null until the first call, and replaced, not updated, by each later
     * call.
     */
    private static DependencyContainer instance;

    private final DossierSource dossierRepository;
    private final LocalDataSource localDataSource;
    private final ProcessSource processRepository;
    private final FingerprintProvider serviceRepository;
    private final ImageUploader userRepository;

    /**
     * Private, so instances come only from init; each dependency is created here once and, the
     * fields being final, never reassigned.
     */
    private DependencyContainer(Context context, DataSourceFactory dataSourceFactory, SharedPreferences sharedPreferences) {
        dossierRepository = new DossierRepository(dataSourceFactory.getIdentityDataSource());
        localDataSource = new LocalDataStore(context, dataSourceFactory.getDossierRepository(), sharedPreferences);
        processRepository = new ProcessRepository();
        serviceRepository = new FingerprintCollector(dataSourceFactory.getDossierRepository(), new DeviceInfo2(context));
        userRepository = new RemoteImageUploader(new FileImageCache(context), dataSourceFactory.getImageUploader());
    }

    /**
     * Callers that already hold the previous container keep its objects; only later getInstance
     * calls see the new set.
     */
    public static void init(Context context, DataSourceFactory dataSourceFactory, SharedPreferences sharedPreferences) {
        instance = new DependencyContainer(context, dataSourceFactory, sharedPreferences);
    }

    /**
     * Returns null if init has not run, so init must be called first.
     */
    public static DependencyContainer getInstance() {
        return instance;
    }

    public LocalDataSource getLocalDataSource() {
        return localDataSource;
    }

    public ImageUploader getUserRepository() {
        return userRepository;
    }

    public ProcessSource getProcessRepository() {
        return processRepository;
    }

    public FingerprintProvider getServiceRepository() {
        return serviceRepository;
    }

    public DossierSource getDossierRepository() {
        return dossierRepository;
    }
}
