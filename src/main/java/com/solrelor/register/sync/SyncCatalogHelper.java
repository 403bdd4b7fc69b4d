/*
 * Synchronises the register's local database with the server. It pushes locally deleted, edited
 * and created products and their pending photos, then pulls measures, categories, products, stock
 * remains, modifiers, the special discount and advance-payment products, shifts, drawer operations
 * and favourites, and writes each response into local tables. Both public entry points build a
 * list of network observables, each with a doOnNext that saves its response, and run them one
 * after another through Observable.concat, so each save step can rely on rows written by earlier
 * ones. A timestamp of 0 marks a full sync: groups, and then products, images and product
 * modifiers, are cleared before the server copies are saved. A storage-missing server error ends
 * the chain with an empty SyncCatalogResponse instead of an error, unless the catalog caller asks
 * to ignore that case.
 */
package com.solrelor.register.sync;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.ImageSize;
import com.solrelor.register.components.enums.PictureType;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.objects.catalog.DiscountData;
import com.solrelor.register.components.objects.catalog.MeasureTO;
import com.solrelor.register.components.objects.catalog.ProductImageThumbnail;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.objects.catalog.Remain;
import com.solrelor.register.components.objects.catalog.RemainModifiers;
import com.solrelor.register.components.objects.catalog.ServerGroup;
import com.solrelor.register.components.objects.catalog.ServerGroupLink;
import com.solrelor.register.components.objects.categories.CategoryTO;
import com.solrelor.register.components.objects.categories.HandbookLevelTO;
import com.solrelor.register.components.objects.categories.HandbookLinkedGroupTO;
import com.solrelor.register.components.objects.fiscal.DrawerOperationTO;
import com.solrelor.register.components.objects.fiscal.ShiftTO;
import com.solrelor.register.components.objects.nomenclature.ProductFavouriteTO;
import com.solrelor.register.components.objects.nomenclature.SyncProductFavouritesTO;
import com.solrelor.register.components.objects.upload.ProductOutTO;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.DrawerOperation;
import com.solrelor.register.dao.DrawerOperations;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Modifier;
import com.solrelor.register.dao.Modifiers;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductImage;
import com.solrelor.register.dao.ProductImages;
import com.solrelor.register.dao.ProductModifier;
import com.solrelor.register.dao.ProductModifiers;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.requests.PagedRequestHelper;
import com.solrelor.register.network.requests.cataloge.AdvancedPaymentRequest;
import com.solrelor.register.network.requests.cataloge.ClientDiscountRequest;
import com.solrelor.register.network.requests.cataloge.DiscountRequest;
import com.solrelor.register.network.requests.cataloge.FavouritesListRequest;
import com.solrelor.register.network.requests.cataloge.MeasureListRequest;
import com.solrelor.register.network.requests.cataloge.ModifierListRequest;
import com.solrelor.register.network.requests.cataloge.ProductListRequest;
import com.solrelor.register.network.requests.cataloge.RemainListRequest;
import com.solrelor.register.network.requests.categories.CategoriesListRequest;
import com.solrelor.register.network.requests.fiscal.AddOperationsRequest;
import com.solrelor.register.network.requests.fiscal.AddShiftRequest;
import com.solrelor.register.network.requests.fiscal.GetOperationsRequest;
import com.solrelor.register.network.requests.fiscal.GetShiftsRequest;
import com.solrelor.register.network.requests.nomenclature.AddProductRequest;
import com.solrelor.register.network.requests.nomenclature.DeleteProductRequest;
import com.solrelor.register.network.requests.nomenclature.SyncFavouriteProductsRequest;
import com.solrelor.register.network.requests.nomenclature.UpdateProductRequest;
import com.solrelor.register.network.requests.nomenclature.UploadPhotoRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.cataloge.AdvancedPaymentResponse;
import com.solrelor.register.network.responses.cataloge.ClientDiscountResponse;
import com.solrelor.register.network.responses.cataloge.DiscountResponse;
import com.solrelor.register.network.responses.cataloge.MeasuresResponse;
import com.solrelor.register.network.responses.cataloge.ModifierListResponse;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;
import com.solrelor.register.network.responses.categories.CategoriesListResponse;
import com.solrelor.register.network.responses.fiscal.AddOperationsResponse;
import com.solrelor.register.network.responses.fiscal.AddShiftResponse;
import com.solrelor.register.network.responses.fiscal.GetOperationsResponse;
import com.solrelor.register.network.responses.fiscal.GetShiftsResponse;
import com.solrelor.register.network.responses.nomenclature.SyncFavouriteProductResponse;
import com.solrelor.register.network.responses.sync.SyncCatalogResponse;
import com.solrelor.register.network.responses.sync.UploadAllProductsResponse;
import com.solrelor.register.utils.list.ListUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state: every method is static, and all shared state lives in the two
 * singletons below, SettingProvider and the local DAO tables.
 */
public class SyncCatalogHelper {

    /**
     * Singletons read once when the class loads; the discount, client-discount and advance-payment
     * ids are saved through accountStorage, and the orders sync runs through ordersRepository.
     */
    private static final AccountStorage accountStorage = AccountStorage.getInstance();
    private static final IOrdersRepository ordersRepository = OrdersRepository.getInstance();

    /**
     * Builds the full catalog sync as an ordered chain. Local pushes (delete, update, add, photos)
     * come first, then server pulls, each saved by its doOnNext. timestamp is forwarded to the
     * product and remain requests; 0 also adds the advance-payment step and makes saveCategories
     * and saveProductList clear their tables. ignoreMissingStorage decides whether a
     * storage-missing error is swallowed or passed on.
     */
    public static Observable<BaseResponse> createSyncCatalogObservable(long storeId, long timestamp, boolean ignoreMissingStorage) {
        List<Observable<? extends BaseResponse>> list = new ArrayList<>();

        // The delete, update and add steps read their product lists when this list is built, not
        // when the chain is subscribed.
        list.add(getDeleteProductsObservable());
        list.add(getUpdateProductsObservable());
        list.add(getAddProductsObservable());
        // getUploadImagesObservable defers its query, so it sees products as the add step above
        // left them, including any server ids just assigned.
        list.add(getUploadImagesObservable());

        list.add(getMeasureObservable()
                .doOnNext(response -> saveMeasures(response.getCollection())));

        // Categories are saved before products so saveProductList can find each product's group by
        // id; with timestamp 0 this step also deletes all groups first.
        list.add(getCategoriesObservable()
                .doOnNext(response -> saveCategories(response, timestamp)));


        // Each response from the paged product request is saved as its own batch; with timestamp 0
        // the first non-empty batch also clears products, product modifiers and images.
        list.add(getProductListObservable(storeId, timestamp)
                .doOnNext(response -> saveProductList(response.getData().getCollection(), timestamp)));

        // Remains run after the product list, so the product rows they build are written after the
        // catalog rows of the same sync.
        list.add(getRemainListObservable(storeId, timestamp)
                .doOnNext(response -> saveRemainList(response.getCollection())));

        list.add(getModifierListObservable()
                .doOnNext(SyncCatalogHelper::saveModifierList));

        // The advance-payment product is fetched only on a full sync.
        if (timestamp == 0) {
            list.add(getAdvancedPaymentObservable()
                    .doOnNext(SyncCatalogHelper::saveAdvancedPayment));
        }

        // The discount product is fetched only when DiscountRequest.isExists() is true; the client
        // discount below is fetched either way in this chain.
        if (DiscountRequest.isExists()) {
            list.add(getDiscountObservable()
                    .doOnNext(SyncCatalogHelper::saveDiscount));
        }

        list.add(getClientDiscountObservable()
                .doOnNext(SyncCatalogHelper::saveClientDiscount));

        // Server shifts and drawer operations are saved before the local ones are uploaded; once
        // each upload responds, the rows returned by getListForUploading are stamped with the
        // current time.
        list.add(getShiftsObservable()
                .doOnNext(SyncCatalogHelper::saveShifts));
        list.add(getOperationsObservable()
                .doOnNext(SyncCatalogHelper::saveDrawerOperations));

        list.add(getUploadShiftsObservable()
                .doOnNext(response -> updateShiftsTimestamp()));
        list.add(getUploadDrawerOperationsObservable()
                .doOnNext(response -> updateDrawerOperationsTimestamp()));

        // Local favourite changes are pushed before the favourites list is downloaded, so the
        // download already includes them.
        if (SettingProvider.isFavouritesChanged()) {
            list.add(getUpdateFavouritesObservable());
        }

        list.add(getFavouritesProductsObservable(AccountStorage.getInstance().getSpdId(), storeId)
                .doOnNext(response -> updateFavourites(response.getData().getCollection()))
        );


        // concat subscribes to each step only after the previous one completes, so the first error
        // skips every later step. A ResponseException with isStorageNotExists() becomes one empty
        // SyncCatalogResponse when ignoreMissingStorage is false; with it true, or for any other
        // error, the error goes to the subscriber.
        return Observable.concat(list)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ResponseException) {
                        ResponseException response = (ResponseException) throwable;
                        if (!ignoreMissingStorage && response.isStorageNotExists()) {
                            return Observable.just(new SyncCatalogResponse());
                        }
                    }

                    return Observable.error(throwable);
                });
    }

    private static Observable<AdvancedPaymentResponse> getAdvancedPaymentObservable() {
        return new AdvancedPaymentRequest().getObservable();
    }

    /**
     * Lighter sync used for orders: measures, modifiers, the orders data, discounts, shifts and
     * drawer operations, again run strictly in sequence. timestamp 0 selects a full orders load
     * instead of an incremental sync.
     */
    public static Observable<BaseResponse> createSyncOrdersObservable(long storeId, long timestamp) {
        AppLogger.log("timestamp = " + timestamp);
        List<Observable<? extends BaseResponse>> list = new ArrayList<>();

        list.add(getMeasureObservable()
                .doOnNext(response -> saveMeasures(response.getData().getCollection())));

        list.add(getModifierListObservable()
                .doOnNext(SyncCatalogHelper::saveModifierList));

        // Pending order updates are uploaded first, then orders are loaded in full (timestamp 0)
        // or synced from timestamp, then the courier staff record for the current staff id is
        // loaded. The trailing Observable.just emits one BaseResponse so this step fits the list
        // of response observables.
        list.add(ordersRepository.uploadOrdersUpdatesIfNeed()
                .concatWith(timestamp == 0 ?
                        ordersRepository.loadOrdersData(storeId) :
                        ordersRepository.syncOrders(storeId, timestamp))
                .andThen(ordersRepository.loadCourierStaffById(accountStorage.getStaffId()))
                .andThen(Observable.just(new BaseResponse())));

        // Unlike the catalog chain, both discount requests are gated by
        // DiscountRequest.isExists(), and the client discount is saved first.
        if (DiscountRequest.isExists()) {
            list.add(getClientDiscountObservable()
                    .doOnNext(SyncCatalogHelper::saveClientDiscount));

            list.add(getDiscountObservable()
                    .doOnNext(SyncCatalogHelper::saveDiscount));
        }

        list.add(getShiftsObservable()
                .doOnNext(SyncCatalogHelper::saveShifts));
        list.add(getOperationsObservable()
                .doOnNext(SyncCatalogHelper::saveDrawerOperations));

        list.add(getUploadShiftsObservable()
                .doOnNext(response -> updateShiftsTimestamp()));
        list.add(getUploadDrawerOperationsObservable()
                .doOnNext(response -> updateDrawerOperationsTimestamp()));

        // Here a storage-missing ResponseException is always replaced by an empty
        // SyncCatalogResponse; other errors reach the subscriber.
        return Observable.concat(list)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ResponseException) {
                        ResponseException response = (ResponseException) throwable;
                        if (response.isStorageNotExists()) {
                            return Observable.just(new SyncCatalogResponse());
                        }
                    }

                    return Observable.error(throwable);
                });
    }

   /**
    * Called after the shifts upload responds. All shifts returned by Shifts.getListForUploading()
    * get the same timestamp, read once before the loop, and each row is updated on its own.
    */
   public static void updateShiftsTimestamp() {
        long timestamp = TimeUtil.getCurrentTimestamp();
        List<Shift> shifts = Shifts.getListForUploading();
        for (Shift shift : shifts) {
            shift.setSync_timestamp(timestamp);
            shift.update();
        }
    }

    /**
     * Same pattern as updateShiftsTimestamp, applied to the drawer operations returned by
     * DrawerOperations.getListForUploading().
     */
    public static void updateDrawerOperationsTimestamp() {
        long timestamp = TimeUtil.getCurrentTimestamp();
        List<DrawerOperation> shifts = DrawerOperations.getListForUploading();
        for (DrawerOperation operation : shifts) {
            operation.setSync_timestamp(timestamp);
            operation.update();
        }
    }

    /**
     * Uploads each product's local picture file and replaces it with the server's picture value.
     * The product query is deferred to subscription time, after the earlier concat steps have run.
     */
    private static Observable<UploadAllProductsResponse> getUploadImagesObservable() {
        return Observable.defer(() ->
                Observable.fromIterable(Products.getListForUploadingPhotos()))
                .flatMap(product -> {
                    AppLogger.log("Upload photo for product " + product);
                    // For these products the picture field holds a local file path, which is sent
                    // with the product id.
                    File file = new File(product.getPicture());
                    return new UploadPhotoRequest(product.getId(), file).getObservable();
                }).doOnNext(response -> {
                    AppLogger.log("onNext " + (new ObjectAnalyzer()).toString(response));
                    Long productId = response.getProductId();
                    // The product is looked up again by the response id; if it is gone, nothing is
                    // updated.
                    Product product = Products.getByProductId(productId);
                    AppLogger.log("product " + product);
                    if (product != null) {
                        try {
                            // File.delete returns false instead of throwing when the file is
                            // missing; the catch covers other failures so a cleanup problem never
                            // stops the photo update below.
                            boolean isFileDeleted = (new File(product.getPicture())).delete();
                            AppLogger.log("Remove file result = " + isFileDeleted);
                        } catch (Exception ex) {
                            AppLogger.error("Remove file ex = " + ex);
                        }
                        // The picture now holds the server value and the timestamp goes back to 0,
                        // the same value the update and add steps give products whose picture is
                        // not a local file.
                        product.setPicture(response.getData().getFoto());
                        product.setTimestamp(0L);
                        product.update();
                    }
                }).ignoreElements()
                .andThen(Observable.<UploadAllProductsResponse>create(emitter -> {
                    emitter.onNext(new UploadAllProductsResponse());
                    emitter.onComplete();
                }));
    }

    private static Observable<UploadAllProductsResponse> getDeleteProductsObservable() {
        // Only rows flagged isDel == 1 from Products.getListForDelete() are processed.
        return Observable.fromIterable(Products.getListForDelete())
                .filter(product -> product.getIsDel() == 1)
                .filter(product -> {
                    // products that were never uploaded are only removed locally
                    if (product.getId() < 0) {
                        // This side effect runs as each product passes the filter, so unsent local
                        // products are deleted even if a later server delete fails.
                        Products.deleteByProductId(product.getId());
                        return false;
                    } else {
                        return true;
                    }
                })
                .flatMap(product -> {
                    AppLogger.log("delete product " + product);
                    return new DeleteProductRequest(product.getId()).getObservable();
                })
                .doOnNext(response -> {
                    AppLogger.log("onNext " + Thread.currentThread() + " " + response);
                    // A server-side failure is only logged; the local row stays, still flagged as
                    // deleted.
                    if (response.isSuccessful()) {
                        Products.deleteByProductId(response.getProductId());
                    } else {
                        AppLogger.log("error delete product = " + response.getMessage());
                    }
                }).ignoreElements()
                .andThen((ObservableSource<UploadAllProductsResponse>) observer -> {
                    observer.onNext(new UploadAllProductsResponse());
                    observer.onComplete();
                })
                .doOnError(throwable -> {
                    AppLogger.log("throwable = " + throwable);
                })
                .onErrorReturn(throwable -> new UploadAllProductsResponse());
    }

    /**
     * Sends each product from Products.getListForUpdate() to the server and, on success, resets
     * its timestamp. Responses are matched back by product id because flatMap does not keep order.
     */
    private static Observable<UploadAllProductsResponse> getUpdateProductsObservable() {
        return Observable.fromIterable(Products.getListForUpdate())
                .flatMap(product -> {
                    AppLogger.log("upload updated product " + product);
                    ProductOutTO productOutTO;
                    // The group map is keyed by the group level saved by saveCategories. Example:
                    // level 2 and group 55 give {2: "55"}.
                    if (product.getGroup_id() != null) {
                        HashMap<Long, String> groups = new HashMap<>();
                        groups.put(SettingProvider.getGroupLevel(), String.valueOf(product.getGroup_id()));
                        productOutTO = ProductOutTO.createFromProductWithGroup(product, groups);
                    } else {
                        productOutTO = ProductOutTO.createFromProduct(product);
                    }
                    AppLogger.log("ProductOutTO " + productOutTO);
                    return new UpdateProductRequest(productOutTO).getObservable();
                }).doOnNext(response -> {
                    AppLogger.log("upload updated product onNext " + response);
                    if (response.isSuccessful()) {
                        Product productFromResponse = Products.getByProductId(response.getProductId());
                        boolean hasFile = Products.getPictureType(productFromResponse) == PictureType.FILE;
                        // Products whose picture is still a local file get timestamp 5; all others
                        // get 0.
                        productFromResponse.setTimestamp(hasFile ? 5L : 0L); // photo need update
                        productFromResponse.update();
                    } else {
                        AppLogger.log("error upload updated product = " + response.getMessage());
                    }
                }).ignoreElements()
                .andThen(Observable.<UploadAllProductsResponse>create(emitter -> {
                    emitter.onNext(new UploadAllProductsResponse());
                    emitter.onComplete();
                }));
    }

    /**
     * Creates products on the server that so far exist only locally, then re-keys each local row
     * to the id the server returns.
     */
    private static Observable<UploadAllProductsResponse> getAddProductsObservable() {
        return Observable.fromIterable(Products.getListForAdd())
                .filter(product -> product.getId() < 0)
                .flatMap(product -> {
                    AppLogger.log("upload new product" + product);
                    ProductOutTO productOutTO;
                    if (product.getGroup_id() != null) {
                        HashMap<Long, String> groups = new HashMap<>();
                        groups.put(SettingProvider.getGroupLevel(), String.valueOf(product.getGroup_id()));
                        productOutTO = ProductOutTO.createFromProductWithGroup(product, groups);
                    } else {
                        productOutTO = ProductOutTO.createFromProduct(product);
                    }
                    AppLogger.log("ProductOutTO " + productOutTO);
                    return new AddProductRequest(productOutTO).getObservable();
                }).doOnNext(response -> {
                    AppLogger.log("upload new product onNext " + response);
                    if (response.isSuccessful()) {
                        // response.getProductId() is the local negative id and getData().getId()
                        // the server id. Example: local -3, server 1500. Row -3 is written again
                        // as 1500, row -3 is deleted, and transactions pointing at -3 are moved to
                        // 1500.
                        long productId = response.getProductId();
                        long responseProductId = response.getData().getId();
                        Product productFound = Products.getByProductId(productId);
                        if (productFound != null) {
                            productFound.setId(responseProductId);
                            boolean hasFile = Products.getPictureType(productFound.getPicture()) == PictureType.FILE;
                            productFound.setTimestamp(hasFile ? 5L : 0L); // photo need update
                            // insertOrReplace writes a new row under the server id, so the old row
                            // keyed by the local id must be removed separately on the next line.
                            productFound.insertOrReplace();

                            Products.deleteByProductId(productId);

                            // Without this, transactions already recorded for the product would
                            // keep pointing at the deleted local id.
                            Transactions.updateProductIdForTransactions(productId, responseProductId);
                        }
                    } else {
                        AppLogger.log("error upload new product = " + response.getMessage());
                    }
                }).ignoreElements()
                .andThen(Observable.<UploadAllProductsResponse>create(emitter -> {
                    emitter.onNext(new UploadAllProductsResponse());
                    emitter.onComplete();
                }));
    }

    private static Observable<MeasuresResponse> getMeasureObservable() {
        return new MeasureListRequest().getObservable();
    }

    private static Observable<ModifierListResponse> getModifierListObservable() {
        return new ModifierListRequest().getObservable();
    }

    private static Observable<DiscountResponse> getDiscountObservable() {
        return new DiscountRequest().getObservable();
    }

    private static Observable<ClientDiscountResponse> getClientDiscountObservable() {
        return new ClientDiscountRequest().getObservable();
    }

    /**
     * The paged helper wraps the request; createSyncCatalogObservable saves each response it emits
     * as a separate batch.
     */
    private static Observable<ProductsListResponse> getProductListObservable(long storeId, long timestamp) {
        PagedRequestHelper<ProductsListResponse> requestHelper = new PagedRequestHelper<>();
        return requestHelper.from(new ProductListRequest(timestamp, storeId));
    }

    private static Observable<RemainListResponse> getRemainListObservable(long storeId, long timestamp) {
        PagedRequestHelper<RemainListResponse> requestHelper = new PagedRequestHelper<>();
        return requestHelper.from(new RemainListRequest(timestamp, storeId));
    }

    private static Observable<GetShiftsResponse> getShiftsObservable() {
        return new GetShiftsRequest().getObservable();
    }

    private static Observable<GetOperationsResponse> getOperationsObservable() {
        return new GetOperationsRequest().getObservable();
    }

    public static Observable<AddShiftResponse> getUploadShiftsObservable() {
        return new AddShiftRequest().getObservable();
    }

    public static Observable<AddOperationsResponse> getUploadDrawerOperationsObservable() {
        return new AddOperationsRequest().getObservable();
    }

    public static Observable<SyncFavouriteProductResponse> getUpdateFavouritesObservable() {
        // Observable.just takes the list as it is when this method is called; all favourites are
        // sent in one request with each product's id and list position.
        return Observable.just(Products.getListForUpgradeFavourite())
                .flatMap(products -> {
                    List<ProductFavouriteTO> favourites = new ArrayList<>();
                    for (Product product : products) {
                        favourites.add(new ProductFavouriteTO.Builder().productId(product.getId())
                                .productPosition(product.getListPosition()).build());
                    }
                    AppLogger.log("updating favourites" + favourites);
                    return new SyncFavouriteProductsRequest(
                            new SyncProductFavouritesTO.Builder()
                                    .favoriteProducts(favourites)
                                    .storageId(AccountStorage.getInstance().getStoreId())
                                    .build()
                    ).getObservable();
                })
                .doOnComplete(() -> {
                    AppLogger.log("favourites updated");
                    SettingProvider.setFavouritesChanged(false);
                })
                .doOnError(throwable -> AppLogger.log("error updating favourites = " + throwable.getMessage()));

    }

    public static Observable<ProductsListResponse> getFavouritesProductsObservable(long spdId, long storageId) {
        return new FavouritesListRequest(spdId, storageId)
                .getObservable();
    }

    public static Observable<CategoriesListResponse> getCategoriesObservable() {
        return new CategoriesListRequest().getObservable();
    }

    /**
     * Maps every transfer object to a Measure and saves them in one batch.
     */
    public static void saveMeasures(List<MeasureTO> list) {
        // An empty list leaves the stored measures untouched.
        if (list.isEmpty()) return;
        List<Measure> measures = new ArrayList<>(list.size());
        for (MeasureTO measureTO : list) {
            measures.add(measureTO.mapToMeasure());
        }
        Measures.saveList(measures);
    }

    /**
     * A server id of 0 means no discount product; it is logged and nothing is stored.
     */
    private static void saveDiscount(long discountProductId) {
        if (discountProductId == 0) {
            AppLogger.log("saveDiscount error discountId = " + discountProductId);
            return;
        }
        // The id is kept in account storage, and a placeholder product of type DISCOUNT with zero
        // price and balance is written under the same id.
        accountStorage.saveDiscountId(discountProductId);
        Product.Builder builder = new Product.Builder()
                .id(discountProductId)
                .name(Util.getString(R.string.item_discount))
                .group_id(0L)
                .color_id(Group.COLOR_ID_UNKNOWN)
                .balance(0)
                .stnds(0.0)
                .barcode("")
                .isDel(0)
                .picture("")
                .price(0)
                .initial_price(0)
                .type(ProductType.DISCOUNT.valueString())
                .measureId(101L)
                .timestamp(0L)
                .remain_timestamp(0L)
                .article("")
                .remain_id(0)
                .sppr_id(0);

        // insertOrReplace lets repeated syncs overwrite the same row instead of adding duplicates.
        builder.build().insertOrReplace();

        fixDiscountTransactionIfExists(discountProductId);
    }

    /**
     * Moves the transactions returned by Transactions.getIncorrectDiscountTransactionList() onto
     * the discount product.
     */
    private static void fixDiscountTransactionIfExists(long discountProductId) {
        List<Transaction> transactions = Transactions.getIncorrectDiscountTransactionList();
        if (transactions.isEmpty()) {
            return;
        }

        for (Transaction transaction : transactions) {
            // A transaction's id is derived from its product id, so the old row is deleted first;
            // otherwise it would remain beside the re-keyed copy.
            transaction.delete();

            long productId = discountProductId;
            transaction.setProduct_id(productId);
            // The new id is built from document number, the new product id, price and modifier id,
            // so it changes whenever the product id changes.
            long id = HashCodeHelper.generateTransactionUniqueId(
                    transaction.getDocument_number(),
                    productId,
                    transaction.getPrice(),
                    transaction.getModifier_id(),
                    null);
            transaction.setId(id);
            transaction.insertOrReplace();
        }
    }

    /**
     * Stores the advance-payment id and writes a placeholder product of type ADVANCE_PAYMENT under
     * it, tagged with the PAYMENT item property code; insertOrReplace keeps one row per id across
     * syncs.
     */
    public static void saveAdvancedPayment(AdvancedPaymentResponse response) {
        accountStorage.saveAdvancedPaymentId(response.getData().getAdvancePayment());
        Product.Builder builder = new Product.Builder()
                .id(response.getData().getAdvancePayment())
                .name(Util.getString(R.string.payment_method_voucher))
                .group_id(0L)
                .color_id(Group.COLOR_ID_UNKNOWN)
                .balance(0)
                .stnds(0.0)
                .barcode("")
                .isDel(0)
                .picture("")
                .price(0)
                .initial_price(0)
                .type(ProductType.ADVANCE_PAYMENT.valueString())
                .measureId(101L)
                .sppr_id(ItemProperty.PAYMENT.getCode())
                .timestamp(0L)
                .remain_timestamp(0L)
                .article("")
                .remain_id(0);
        builder.build().insertOrReplace();
    }

    /**
     * Same as the discount variant: 0 means no product. The id goes to the client-discount slot in
     * account storage, and existing transactions are left unchanged.
     */
    private static void saveClientDiscount(long discountProductId) {
        if (discountProductId == 0) {
            AppLogger.log("saveClientDiscount error discountId = " + discountProductId);
            return;
        }
        accountStorage.saveClientDiscountId(discountProductId);
        Product.Builder builder = new Product.Builder()
                .id(discountProductId)
                .name(Util.getString(R.string.item_discount))
                .group_id(0L)
                .color_id(Group.COLOR_ID_UNKNOWN)
                .balance(0)
                .stnds(0.0)
                .barcode("")
                .isDel(0)
                .picture("")
                .price(0)
                .initial_price(0)
                .type(ProductType.DISCOUNT.valueString())
                .measureId(101L)
                .timestamp(0L)
                .remain_timestamp(0L)
                .article("")
                .remain_id(0)
                .sppr_id(0);
        builder.build().insertOrReplace();
    }

    /**
     * A null response or null data is ignored; otherwise the discount id is taken from the data
     * and passed to the private overload.
     */
    public static void saveDiscount(DiscountResponse response) {
        AppLogger.log("saveDiscount = " + response);
        if (response == null) return;
        DiscountData discountData = response.getData();
        if (discountData == null) return;
        long discountProductId = discountData.getDiscount();
        saveDiscount(discountProductId);
    }

    /**
     * Unwraps the client-discount id with the same null checks and passes it to the private
     * overload.
     */
    public static void saveClientDiscount(ClientDiscountResponse response) {
        if (response == null) return;
        DiscountData discountData = response.getData();
        if (discountData == null) return;
        long discountId = discountData.getDiscount();
        saveClientDiscount(discountId);
    }

    /**
     * Saves server shifts, skipping any whose shift_hash matches a shift returned by
     * Shifts.getUnsyncedAndClearSynced(). Those local rows are therefore not overwritten by the
     * server copy. A null response or collection returns before that call is made.
     */
    public static void saveShifts(GetShiftsResponse response) {
        if (response == null || response.getCollection() == null) {
            return;
        }
        long timestamp = TimeUtil.getCurrentTimestamp();
        List<Shift> synced = Shifts.getUnsyncedAndClearSynced();
        Map<Long, Shift> shiftsMap = createShiftsMap(synced);
        List<Shift> shifts = new ArrayList<>();
        for (Shift shift : ShiftTO.fromTO(response.getCollection())) {
            Shift syncedShift = shiftsMap.get(shift.getShift_hash());
            if (syncedShift != null) {
                continue;
            }
            // Every new shift gets the same sync timestamp, read once before the loop.
            shift.setSync_timestamp(timestamp);
            shifts.add(shift);
        }
        if (!shifts.isEmpty()) {
            Shifts.saveList(shifts);
        }
    }

    /**
     * Indexes shifts by shift_hash; if two share a hash, the later one replaces the earlier.
     */
    private static Map<Long, Shift> createShiftsMap(List<Shift> synced) {
        Map<Long, Shift> map = new HashMap<>();
        for (Shift shift : synced) {
            map.put(shift.getShift_hash(), shift);
        }
        return map;
    }

    /**
     * DrawerOperations.deleteSynced() runs first, then every server operation is stamped with one
     * shared timestamp and written with insertOrReplace, so a row with the same key is
     * overwritten. A null response or collection returns before anything is deleted.
     */
    public static void saveDrawerOperations(GetOperationsResponse response) {
        if (response == null || response.getCollection() == null) {
            return;
        }
        DrawerOperations.deleteSynced();
        long timestamp = TimeUtil.getCurrentTimestamp();
        List<DrawerOperationTO> collection = response.getCollection();
        for (DrawerOperation operation : DrawerOperationTO.fromTO(collection)) {
            operation.setSync_timestamp(timestamp);
            operation.insertOrReplace();
        }
    }

    /**
     * Builds modifiers from server groups of level 3 and sets each one's parent from the
     * linked-groups list.
     */
    public static void saveModifierList(ModifierListResponse response) {
        if (response == null) {
            return;
        }

        List<ServerGroup> groups = response.getData().getCollection();
        List<ServerGroupLink> modifierLinks = response.getData().getLinkedGroups();
        // An empty group list returns early and leaves the stored modifiers untouched.
        if (groups.isEmpty()) {
            return;
        }

        // LinkedHashMap keeps the server order when the modifiers are saved.
        Map<Long, Modifier> map = new LinkedHashMap<>();
        for (ServerGroup serverGroup : groups) {
            // Only groups with level_id 3 become modifiers; they start with parent 0.
            if (serverGroup.getLevel_id() == 3) {
                Modifier modifier = new Modifier(serverGroup.getId(), serverGroup.getName(), 0L);
                map.put(serverGroup.getId(), modifier);
            }
        }
        // Links for ids that are not level-3 groups are ignored; if several links name the same
        // id, the last one sets the parent. Example: group 40 with link parent 12 is saved as
        // Modifier(40, name, 12).
        for (ServerGroupLink serverGroup : modifierLinks) {
            long id = serverGroup.getGroups_id();
            Modifier modifier = map.get(id);
            if (modifier != null) {
                modifier.setParent_id(serverGroup.getGroups_parent_id());
                map.put(id, modifier);
            }
        }

        if (!map.isEmpty()) {
            Modifiers.saveList(map.values());
        }
    }

    /**
     * Builds product rows from stock remains, merging several remains of the same product id, and
     * collects product modifiers on the way. An empty or null list returns before anything is
     * written.
     */
    public static void saveRemainList(List<Remain> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }

        Map<Long, Product> map = new HashMap<>(list.size());
        Map<Long, ProductModifier> modifiersMap = new HashMap<>();

        // The favourites group is created here if it does not exist yet.
        if (Group.getById(Group.GROUP_ID_FAVOURITE) == null) {
            Group.saveGroup(Group.createGroupFavourites());
        }

        long id, productId;
        for (Remain remain : list) {
            // Service-type remains are skipped and produce neither a product nor a modifier.
            if (remain.getType() == ProductType.SERVICE.value()) {
                continue;
            }
            saveModifierIfExist(modifiersMap, remain);
            productId = remain.getProduct_id();

            // The group is looked up by category name, then group 0. If neither exists, an
            // inactive unknown group is created and saved, so later remains reuse it.
            Group group = Group.getByName(remain.getCategory_name());
            if (group == null) {
                group = Group.getById(0L);
            }
            if (group == null) {
                group = Group.createGroupUnknown();
                group.setTimestamp(TimeUtil.getCurrentTimestamp());
                group.setVisible(true);
                group.setActive(false);
                Group.saveGroup(group);
            }

            // A repeated product id is merged. Descriptive fields are replaced only by a remain
            // with a newer timestamp, while balances always add up. Example: remains for product 7
            // with balance 3 at time 100, then 2 at time 200, give one row with the second
            // remain's fields and balance 5.
            if (map.containsKey(productId)) {
                id = productId;
                Product product = map.get(id);
                if (product.getTimestamp() < remain.getTimestamp()) {
                    // The remain's own barcode wins; the product barcode is used only when it is
                    // empty.
                    product.setBarcode(TextUtils.isEmpty(remain.getRemains_barcode()) ? remain.getBarcode() : remain.getRemains_barcode());
                    product.setStnds(remain.getStnds());
                    product.setName(remain.getName());
                    product.setType(String.valueOf(remain.getType()));
                    product.setTimestamp(remain.getTimestamp());
                    product.setPicture(remain.getPicture());
                    product.setMeasureId(remain.getMeasureId());
                    product.setRemain_timestamp(remain.getTimestamp());
                    product.setPrice(remain.getPrice());
                    product.setInitial_price(remain.getBasePrice());
                    product.setArticle(remain.getArticle());
                    product.setKit_type(remain.getKitType());
                    product.setMarking_tag(remain.getMarkingTag());
                    product.setRemain_id(remain.getRemains_id().intValue());
                    product.setPrice_p(remain.getPrice_p());
                }
                product.setBalance(product.getBalance() + remain.getBalance());
            } else {
                Product product = new Product.Builder()
                        .id(productId)
                        .barcode(TextUtils.isEmpty(remain.getRemains_barcode()) ? remain.getBarcode() : remain.getRemains_barcode())
                        .group_id(group.getId())
                        .color_id(group.getColor_id())
                        .isDel(0)
                        .stnds(remain.getStnds())
                        .name(remain.getName())
                        .type(String.valueOf(remain.getType()))
                        .timestamp(remain.getTimestamp())
                        .picture(remain.getPicture())
                        .measureId(remain.getMeasureId())
                        .remain_timestamp(remain.getTimestamp())
                        .price(remain.getPrice())
                        .initial_price(remain.getBasePrice())
                        .price_p(remain.getPrice_p())
                        .balance(remain.getBalance())
                        .article(remain.getArticle())
                        .remain_id(remain.getRemains_id().intValue())
                        .kit_type(remain.getKitType())
                        .marking_tag(remain.getMarkingTag())
                        .build();

                map.put(product.getId(), product);
            }
        }

        if (!modifiersMap.isEmpty()) {
            ProductModifiers.saveList(modifiersMap.values());
        }
        if (!map.isEmpty()) {
            // Products and their modifiers are each saved in one batch after all remains are
            // merged.
            Products.updatesFromRemains(map.values());
        }
    }

    /**
     * Adds or merges the product-modifier entry for one remain, keyed by a hash of product id and
     * modifier id. A remain with no modifiers or modifier id 0 adds nothing.
     */
    private static void saveModifierIfExist(Map<Long, ProductModifier> modifiersMap, Remain remain) {
        RemainModifiers modifRemain = remain.getModifiers();
        if (modifRemain == null) {
            return;
        }

        long modifierId = modifRemain.getModifierId();
        if (modifierId == 0) {
            return;
        }

        long productId = remain.getProduct_id();
        long id = HashCodeHelper.generateProductModifierUniqueId(productId, modifierId);
        ProductModifier productModifier = modifiersMap.get(id);
        if (productModifier != null) {
            // Counts from remains with the same product and modifier add up. Example: balances 1
            // and 4 give count 5.
            double newCount = productModifier.getCount() + remain.getBalance();

            // Timestamp, barcode and remain id are taken only from a remain newer than the one
            // already merged.
            if (remain.getTimestamp() > productModifier.getTimestamp()){
                productModifier.setTimestamp(remain.getTimestamp());
                productModifier.setBarcode(remain.getRemains_barcode());
                productModifier.setRemain_id(remain.getRemains_id().intValue());
            }

            productModifier.setCount(newCount);
            // If the merged modifier still has no barcode, this remain's remains barcode is used.
            if (TextUtils.isEmpty(productModifier.getBarcode())) {
                productModifier.setBarcode(remain.getRemains_barcode());
            }
            modifiersMap.put(id, productModifier);
        } else {
            ProductModifier.Builder productModifierBuilder = new ProductModifier.Builder()
                    .product_modifier_id(id)
                    .product_id(productId)
                    .modifier_id(modifierId)
                    .count(remain.getBalance())
                    .remain_id(remain.getRemains_id().intValue())
                    .barcode(remain.getRemains_barcode())
                    .remain_timestamp(remain.getTimestamp());
            ProductModifier pm = productModifierBuilder.build();
            modifiersMap.put(id, pm);
        }
    }

    /**
     * Converts server products into local rows, saves them in one batch and returns them by id.
     * Later duplicates of an id replace earlier ones. An empty or null list returns an empty map
     * without clearing anything, even on a full sync.
     */
    public static Map<Long, Product> saveProductList(List<ProductTO> list, long timestamp) {

        if (ListUtil.isEmpty(list)) {
            return new HashMap<>();
        }
        // A full sync clears products, product modifiers and images before the new page is
        // written.
        if (timestamp == 0) {
            removeOldProducts();
        }

        Map<Long, Product> map = new HashMap<>(list.size());
        List<ProductImage> images = new ArrayList<>();

        for (ProductTO productTO : list) {
            // The group is looked up by id, then group 0, and otherwise an active unknown group is
            // created. The product still stores the server group id below; only its colour comes
            // from the group found.
            Group group = Group.getById(productTO.getGroup_id());
            if (group == null) {
                group = Group.getById(0L);
            }
            if (group == null) {
                group = Group.createGroupUnknown();
                group.setTimestamp(TimeUtil.getCurrentTimestamp());
                group.setVisible(true);
                group.setActive(true);
                Group.saveGroup(group);
            } else {
                // saveCategories creates groups inactive, so a group is switched to active here as
                // soon as a product belongs to it.
                if(!group.getActive()){
                    group.setActive(true);
                    Group.saveGroup(group);
                }
            }


            Product.Builder builder = new Product.Builder()
                    .id(productTO.getId())
                    .barcode(productTO.getBarcode())
                    .color_id(group.getColor_id())
                    .isDel(productTO.isDel())
                    .stnds(productTO.getStnds())
                    .name(productTO.getName())
                    .type(productTO.getType())
                    .timestamp(productTO.getTimestamp())
                    .picture(productTO.getPicture())
                    .group_id((long) productTO.getGroup_id())
                    .measureId(productTO.getMeasureId())
                    .price(productTO.getPrice())
                    .initial_price(productTO.getInitial_price())
                    .price_p(productTO.getPrice_p())
                    .article(productTO.getArticle())
                    .kit_type(productTO.getKitType())
                    .remain_id(0)
                    .marking_tag(productTO.getMarkingTag())
                    .sppr_id(productTO.getSpprId())
                    .isDeviceFavourite(productTO.getIsDeviceFavourite())
                    .listPosition(productTO.getDeviceFavoritePosition())
                    .gtin(productTO.getGtin());

            Product product = builder.build();
            map.put(product.getId(), product);

            // Each thumbnail becomes three image rows, small, medium and large, saved at once. The
            // products themselves are saved only after the loop.
            for (ProductImageThumbnail image : productTO.getImages()) {
                ProductImage productImage = new ProductImage();
                productImage.setSize(ImageSize.SMALL.getId());
                productImage.setUri(image.getSmall().getUri());
                productImage.setProductId(product.getId());
                long imageId = ProductImages.saveProductImage(productImage);
                productImage.setId(imageId);

                ProductImage productImage2 = new ProductImage();
                productImage2.setSize(ImageSize.MEDIUM.getId());
                productImage2.setUri(image.getMedium().getUri());
                productImage2.setProductId(product.getId());
                long imageId2 = ProductImages.saveProductImage(productImage2);
                productImage2.setId(imageId2);

                ProductImage productImage3 = new ProductImage();
                productImage3.setSize(ImageSize.LARGE.getId());
                productImage3.setUri(image.getLarge().getUri());
                productImage3.setProductId(product.getId());
                long imageId3 = ProductImages.saveProductImage(productImage3);
                productImage3.setId(imageId3);
            }
        }

        if (!map.isEmpty()) {
            Products.updatesFromProducts(map.values());
        }

        return map;
    }

    /**
     * Marks server favourites on local products and clears the mark from any others. The
     * favourites group is created on first use and made active only when the list is non-empty.
     */
    public static void updateFavourites(List<ProductTO> list) {
        Group group = Group.getByName(Group.GROUP_NAME_FAVOURITE);
        if (group == null) {
            group = Group.createGroupFavourites();
        }
        // With an empty list the group is made inactive and the method returns, leaving product
        // favourite flags as they are.
        if (ListUtil.isEmpty(list)) {
            group.setActive(false);
            Group.saveGroup(group);
            return;
        } else {
            group.setActive(true);
            Group.saveGroup(group);
        }


        Set<Long> favouriteIds = new HashSet<>();
        for (ProductTO productTO : list) {
            // Favourites with no local product are skipped; the rest get the flag and the server
            // position.
            Product product = Products.getByProductId(productTO.getId());
            if (product == null) {
                continue;
            }
            product.setIsDeviceFavourite(true);
            product.setListPosition(productTO.getDeviceFavoritePosition());
            product.insertOrReplace();

            favouriteIds.add(product.getId());
        }

        // Any product from Products.getList(-1L, "", true) that is still marked favourite but not
        // in the server set loses the flag and its position is reset to 0.
        List<Product> products = Products.getList(-1L, "", true);
        for (Product product : products) {
            if (product.getIsDeviceFavourite() && !favouriteIds.contains(product.getId())) {
                product.setIsDeviceFavourite(false);
                product.setListPosition(0);
                product.insertOrReplace();
            }
        }
    }

    /**
     * Creates local groups from the categories on the server's top-level levels and applies the
     * server list order. A full sync deletes all groups first, even if the response then yields
     * nothing to save.
     */
    public static void saveCategories(CategoriesListResponse response, long timestamp) {
        if (timestamp == 0) {
            removeOldGroups();
        }

        List<Long> startLevelGroup = new ArrayList<>();
        for (HandbookLevelTO handbookLevelTO : response.getData().getHandbook().getLevels()) {
            // Levels with zu equal to 0 are treated as starting levels; with none, the method
            // returns here.
            if (handbookLevelTO.getZu() == 0) {
                startLevelGroup.add(handbookLevelTO.getId());
            }
        }

        if (startLevelGroup.isEmpty()) {
            return;
        }
        // The first starting level becomes the group level that product uploads use as the key of
        // their group map.
        SettingProvider.setGroupLevel(startLevelGroup.get(0));

        List<CategoryTO> collection = new ArrayList<>();
        for (CategoryTO categoryTO : response.getData().getCollection()) {
            if (startLevelGroup.contains(categoryTO.getLevel_id())) {
                // Category id 8 is left out even when it is on a starting level.
                if (categoryTO.getId() != 8) {
                    collection.add(categoryTO);
                }
            }
        }
        if (ListUtil.isEmpty(collection)) {
            return;
        }


        // Ids of existing editable groups are collected once; a category with one of these ids
        // keeps its local name and colour.
        List<Group> groups = Group.getEditableGroups();

        Set<Long> ids = new HashSet<>();
        for (Group group : groups) {
            ids.add(group.getId());
        }

        Group group;
        for (CategoryTO categoryTO : collection) {
            // New categories become visible but inactive groups with a random colour;
            // saveProductList activates them when products arrive.
            if (!ids.contains(categoryTO.getId())) {
                group = new Group(categoryTO.getId());
                group.setName(categoryTO.getName());
                group.setColor_id(AppColor.getRandom().getCode());
                group.setTimestamp(TimeUtil.getCurrentTimestamp());
                group.setVisible(true);
                group.setActive(false);
                Group.saveGroup(group);
            }
        }

        // List positions come from the linked groups' ves values; links to unknown group ids are
        // ignored.
        for (HandbookLinkedGroupTO linkedGroupTO : response.getData().getHandbook().getLinked_groups()) {
            group = Group.getById(linkedGroupTO.getGroups_id());
            if (group != null) {
                group.setListPosition(linkedGroupTO.getVes());
                Group.saveGroup(group);
            }
        }

        // The unknown group is added last when 0 is not an editable group id. Its position is the
        // count taken before new groups were added: with four editable groups it gets position 4.
        if (!ids.contains(0L)) {
            group = Group.createGroupUnknown();
            group.setListPosition(ids.size());
            Group.saveGroup(group);
        }
    }

    /**
     * Called only on a full sync with a non-empty product page; clears the three product-related
     * tables.
     */
    private static void removeOldProducts() {
        Products.deleteAll();
        ProductModifiers.deleteAll();
        ProductImages.deleteAll();
    }

    /**
     * Called on a full sync before categories are rebuilt; the favourites and unknown groups are
     * created again by later steps.
     */
    private static void removeOldGroups() {
        Group.deleteAll();
    }
}
