/*
 * Implements IRepository as a process-wide singleton that hands each call to one of three
 * collaborators built once in the constructor: a network source, a local snapshot source, and a
 * DataMap that turns response models into app objects. Network methods unwrap the model from the
 * ApiResponse envelope, map it, and log failures with AppLogger while the error still reaches the
 * subscriber. Group methods instead wrap Group database calls in Single.fromCallable, so that work
 * runs only on subscription.
 */
package com.solrelor.register.components.repositories.main;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.objects.account.OrganizationInfo;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.objects.fiscal.RemoteTaxationTO;
import com.solrelor.register.components.objects.other.DeviceInfo;
import com.solrelor.register.components.objects.other.UploadFileInfo;
import com.solrelor.register.components.objects.settings.SettingsGroupItem;
import com.solrelor.register.components.repositories.main.map.DataMap;
import com.solrelor.register.components.repositories.main.map.IDataMap;
import com.solrelor.register.components.repositories.sources.main.INetworkDataSource;
import com.solrelor.register.components.repositories.sources.main.NetworkDataSource;
import com.solrelor.register.components.repositories.sources.snapshot.ILocalSnapshotDataSource;
import com.solrelor.register.components.repositories.sources.snapshot.LocalSnapshotDataSource;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.LogEntry;
import com.solrelor.register.dao.Product;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.responses.ApiResponse;
import com.solrelor.register.network.responses.other.UploadDeviceLogResponse;
import com.solrelor.register.utils.DataSnapshotProvider;
import com.privevex.common.util.AppLogger;

import io.reactivex.Single;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns off, for the whole class, the lint warning about ignored return values of methods marked
 * as needing their result used.
 */
@SuppressLint("CheckResult")
public final class Repository implements IRepository {

    private static final String ADVANCE_PAYMENT = "АВАНС";

    /**
     * volatile makes a fully built instance visible to other threads once assigned, which the
     * unlocked first null check in getInstance relies on.
     */
    private static volatile Repository INSTANCE;
    public static Repository getInstance() {
        if (INSTANCE == null) {
            synchronized (Repository.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (INSTANCE == null) INSTANCE = new Repository();
            }
        }
        return INSTANCE;
    }

    private final IDataMap dataMap;
    private final INetworkDataSource networkDataSource;
    private final ILocalSnapshotDataSource localDataSource;

    private Repository() {
        // Blocks a second construction, for example through reflection, once the singleton exists;
        // the call from getInstance still sees null and proceeds.
        if (INSTANCE != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }

        this.dataMap = new DataMap();
        // The AccountStorage and NetworkManager singletons are fetched here, at the first
        // getInstance call.
        this.networkDataSource = new NetworkDataSource(AccountStorage.getInstance(), NetworkManager.getInstance());
        this.localDataSource = new LocalSnapshotDataSource();
    }



    @Override
    public Single<OrganizationInfo> getOrganizationInfo() {
        // baseId and spdId come from the response envelope rather than the model, so they are
        // passed to the mapper beside it.
        return networkDataSource.getOrganizationInfo().map(apiResponse ->
                dataMap.mapToOrganizationInfo(apiResponse.getData().getModel(), apiResponse.getBaseId(), apiResponse.getSpdId()))
                .doOnError( e -> AppLogger.error(e, "getOrganizationInfo()"));
    }

    @Override
    public Single<DeviceInfo> getDeviceInfoBySpdId(long spdId) {
        return networkDataSource.getDeviceInfoBySpdId(spdId).map(apiResponse ->
                dataMap.mapToDeviceInfo(apiResponse.getData().getModel())).doOnError( e -> AppLogger.error(e, "getDeviceInfoBySpdId(long spdId)"));
    }

    @Override
    public Single<ProductTO> loadProductData(long productId, long baseId) {

        // The product model is returned as it is, with no DataMap step.
        return networkDataSource.getProductData(productId, baseId).map(apiResponse -> apiResponse.getData().getModel())
                .doOnError( e -> AppLogger.error(e, "loadProductData(long productId)"));
    }

    @Override
    public Single<RemoteTaxationTO> loadRemoteTaxation() {
        return networkDataSource.loadRemoteTaxation().map(apiResponse ->
                dataMap.mapToRemoteTaxation(apiResponse.getData().getModel())).doOnError( e -> AppLogger.error(e, "loadRemoteTaxation() "));
    }

    @Override
    public Single<List<SettingsGroupItem>> loadGroups() {
        // The query runs only when subscribed; errors reach the subscriber without being logged
        // here.
        return Single.fromCallable(() ->
              Group.getListActiveGroups(false, false))
              .map(dataMap::mapGroupsToItems);
    }

    @Override
    public Single<Boolean> changedGroupVisibility(SettingsGroupItem item) {
        return Single.fromCallable(() -> {
            // Writes the inverse of isSelected(): a selected item leads to updateGroup(id, false).
            Group.updateGroup(item.getId(), !item.isSelected());
            return true;
        }).onErrorReturn(e -> false);
    }

    @Override
    public Single<Product> loadAdvancePaymentProduct() {
        // The server supplies only the product id; the rest of the Product is fixed here: measure
        // id 101, the advance payment type, the ADVANCE_PAYMENT name and the PAYMENT item property
        // code. No error logging is attached.
        return networkDataSource.loadAdvancePaymentId().map(apiResponse ->
                dataMap.mapAdvanceProductId(apiResponse.getData().getModel()))
                .map(advancePaymentCode ->  new Product.Builder()
                        .id(advancePaymentCode)
                        .measureId(101L)
                        .type(ProductType.ADVANCE_PAYMENT.valueString())
                        .name(ADVANCE_PAYMENT)
                        .sppr_id(ItemProperty.PAYMENT.getCode()).build());
    }

    @Override
    public Single<UploadFileInfo> uploadCustomFile(String key, File file, MediaType mediaType) {
        // RequestBody.create wraps the file with the given media type; OkHttp reads its contents
        // when the request body is written, not here.
        return networkDataSource.uploadCustomFile(key, RequestBody.create(mediaType, file))
                .map(apiResponse -> dataMap.mapToUploadFileInfo(apiResponse.getData().getModel()))
                .doOnError( e -> AppLogger.error(e, "uploadCustomFile(String fileName, File file, MediaType mediaType)"));
    }

    /**
     * Not part of IRepository, so callers reach it only through Repository; it returns the raw
     * ApiResponse without mapping.
     */
    public Single<ApiResponse<UploadDeviceLogResponse>> uploadLogEntry(LogEntry entry){
        return networkDataSource.uploadLogEntry(entry).doOnError(e -> AppLogger.error(e, "uploadLogEntry"));
    }

    @Override
    public Single<DataSnapshotProvider> createLocalDataSnapshot() {
        // Snapshot calls go straight to the local source and only add error logging.
        return localDataSource.createLocalDataSnapshot().doOnError(e -> AppLogger.error(e, "createLocalDataSnapshot()"));
    }

    @Override
    public Single<DataSnapshotProvider> unpackLocalDataSnapshot(Uri contentUri) {
        return localDataSource.unpackLocalDataSnapshot(contentUri).doOnError(e -> AppLogger.error(e, "unpackLocalDataSnapshot()"));
    }
}
