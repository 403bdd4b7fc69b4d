/*
 * Declares the data operations the app reads through, each returning an RxJava Single that emits
 * one result or an error. They cover server account, device, product and taxation data, local
 * group visibility settings, file upload and local data snapshots.
 */
package com.solrelor.register.components.repositories.main;

import android.net.Uri;

import com.solrelor.register.components.objects.account.OrganizationInfo;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.objects.fiscal.RemoteTaxationTO;
import com.solrelor.register.components.objects.other.DeviceInfo;
import com.solrelor.register.components.objects.other.UploadFileInfo;
import com.solrelor.register.components.objects.settings.SettingsGroupItem;
import com.solrelor.register.dao.Product;
import com.solrelor.register.utils.DataSnapshotProvider;

import io.reactivex.Single;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;

public interface IRepository {

    Single<OrganizationInfo> getOrganizationInfo();
    Single<DeviceInfo> getDeviceInfoBySpdId(long spdId);
    /**
     * The implementation passes both on in this order.
     */
    Single<ProductTO> loadProductData(long productId, long baseId);
    Single<RemoteTaxationTO> loadRemoteTaxation();
    Single<List<SettingsGroupItem>> loadGroups();
    /**
     * In the implementation this emits false when storing fails, so callers get no error signal.
     */
    Single<Boolean> changedGroupVisibility(SettingsGroupItem item);
    Single<Product> loadAdvancePaymentProduct();
    Single<UploadFileInfo> uploadCustomFile(String key, File file, MediaType mediaType);
    Single<DataSnapshotProvider> createLocalDataSnapshot();
    /**
     * Takes the content Uri of the snapshot to unpack, while createLocalDataSnapshot takes no
     * input.
     */
    Single<DataSnapshotProvider> unpackLocalDataSnapshot(Uri contentUri);
}
