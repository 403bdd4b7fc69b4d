/*
 * Performs the initial full data load into local storage as one sequential RxJava chain, in which
 * each request starts only after the previous response has been handled. Settings come first and
 * set the account id. Then come company data (delivery-group flavor only), transaction binding,
 * currencies, measures and categories, and then either orders or products with remains. After that
 * come modifiers, advance payments, discounts, shifts and drawer operations, and finally the
 * transaction download and upload. Saving happens in doOnNext/doOnSuccess side effects on static
 * helpers, and several requests fall back to empty responses so their failure does not stop the
 * chain. The dataLoading flag is the only mutable state, and isDataLoading reads it while the
 * chain runs.
 */
package com.solrelor.register.sync.helper;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.objects.account.BindTransactionsData;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.network.requests.PagedRequestHelper;
import com.solrelor.register.network.requests.account.BindTransactionsRequest;
import com.solrelor.register.network.requests.account.CompanyRequest;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.cataloge.AdvancedPaymentRequest;
import com.solrelor.register.network.requests.cataloge.ClientDiscountRequest;
import com.solrelor.register.network.requests.cataloge.CourseListRequest;
import com.solrelor.register.network.requests.cataloge.DiscountRequest;
import com.solrelor.register.network.requests.cataloge.MeasureListRequest;
import com.solrelor.register.network.requests.cataloge.ModifierListRequest;
import com.solrelor.register.network.requests.cataloge.ProductListRequest;
import com.solrelor.register.network.requests.cataloge.RemainListRequest;
import com.solrelor.register.network.requests.categories.CategoriesListRequest;
import com.solrelor.register.network.requests.fiscal.AddOperationsRequest;
import com.solrelor.register.network.requests.fiscal.AddShiftRequest;
import com.solrelor.register.network.requests.fiscal.GetOperationsRequest;
import com.solrelor.register.network.requests.fiscal.GetShiftsRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.BindTransactionsResponse;
import com.solrelor.register.network.responses.account.CompanyResponse;
import com.solrelor.register.network.responses.account.SettingsResponse;
import com.solrelor.register.network.responses.bill.TransactionsListResponse;
import com.solrelor.register.network.responses.cataloge.AdvancedPaymentResponse;
import com.solrelor.register.network.responses.cataloge.ClientDiscountResponse;
import com.solrelor.register.network.responses.cataloge.CurrencyListResponse;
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
import com.solrelor.register.network.responses.sync.UploadAllTransactionsResponse;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.solrelor.register.sync.SyncDownloadTransactionHelper;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.sync.SyncUploadTransactionHelper;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirstSyncDataHelper implements FirstSyncHelper {

    final private AccountStorage accountStorage;
    /**
     * Used only by the delivery-group branch to load courier staff and orders.
     */
    private final IOrdersRepository ordersRepository;
    /**
     * Set on subscribe and cleared in doOnComplete or when the chain fails.
     */
    private final AtomicBoolean dataLoading;


    public FirstSyncDataHelper(AccountStorage accountStorage, IOrdersRepository ordersRepository) {
        this.accountStorage = accountStorage;
        this.ordersRepository = ordersRepository;
        // The flag starts false, so isDataLoading reports false until the returned Completable is
        // subscribed.
        dataLoading = new AtomicBoolean();
    }


    @Override
    public Completable firstDataLoad(long id) {
        // Captured when firstDataLoad is called, not when the result is subscribed. The times
        // saved on completion therefore mark when the download began, and a resubscription to the
        // same Completable reuses this same Date.
        final Date saveLastSyncTime = new Date();

        return new SettingsRequest(accountStorage)
                .getObservable()
                .cast(SettingsResponse.class)
                .doOnNext(settingsResponse -> {
                    // Sets the account id on the AccountStorage singleton before any later request
                    // in the chain is built.
                    AccountStorage.getInstance().setAccountId(settingsResponse.getAccountId());
                    SyncSettingsHelper.saveSettings(settingsResponse);
                })
                .flatMap((BaseResponse response) -> {
                    // Only delivery-group builds request company data, and a failed request
                    // becomes an empty response. Other builds get an empty response directly, so
                    // the next step always receives a CompanyResponse to cast.
                    if (AppFlavors.isDeliveryGroup()) {
                        return new CompanyRequest().getObservable()
                                .onErrorResumeNext(e -> {
                                    return Observable.just(CompanyResponse.createEmptyResponse());
                                });
                    }
                    return Observable.just(CompanyResponse.createEmptyResponse());
                })
                .doOnNext((BaseResponse response) -> {
                    AppLogger.log("companyResponse = " + response);
                    // The company is stored only when the response is valid and carries a non-null
                    // model; otherwise nothing is saved and the chain continues.
                    if (((CompanyResponse) response).isValid()) {
                        CompanyTO model = ((CompanyResponse) response).getData().getModel();
                        if (model != null) {
                            accountStorage.saveCompany(model);
                        }
                    }
                })
                .flatMap((BaseResponse response) -> new BindTransactionsRequest().getObservable())
                .cast(BindTransactionsResponse.class)
                .onErrorResumeNext(e -> {
                    // This fallback sits below the settings, company and bind steps, so it catches
                    // errors from all of them. For example, a failed settings request is replaced
                    // by a not-affected bind response, and the chain goes on to the currency
                    // request.
                    return Observable.just(BindTransactionsResponse.createNotAffected());
                })
                .doOnNext((BindTransactionsResponse response) -> {
                    BindTransactionsData data = response.getData();
                    // The data can be null, so it is checked before the affected-row count is
                    // read; the message is logged only when at least one row was bound.
                    if (data != null && data.getAffectedRows() > 0) {
                        AppLogger.info("Bind transactions to SPD_ID " + data.getSpdId() + " success, affected rows: " + data.getAffectedRows());
                    }
                })
                .flatMap((BaseResponse response) -> new CourseListRequest().getObservable())
                .cast(CurrencyListResponse.class)
                .doOnNext((CurrencyListResponse response) -> SyncSettingsHelper.saveCurrencyList(response.getData().getCollection()))
                .flatMap((BaseResponse response) -> new MeasureListRequest().getObservable())
                .cast(MeasuresResponse.class)
                .doOnNext((MeasuresResponse response) -> SyncCatalogHelper.saveMeasures(response.getData().getCollection()))
                .flatMap((BaseResponse response) -> new CategoriesListRequest().getObservable())
                .cast(CategoriesListResponse.class)
                .doOnNext((CategoriesListResponse response) -> SyncCatalogHelper.saveCategories(response, 0))
                .flatMap((BaseResponse response) -> {
                    // Delivery-group builds load orders through the repository; other builds
                    // download paged products and remains.
                    if (AppFlavors.isDeliveryGroup()) {
                        return loadOrdersData(id);
                    } else {
                        return loadProductsWithoutOrdersData(id);
                    }
                })
                .lastOrError()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable thr) throws Exception {
                        AppLogger.log("thr = " + thr);
                    }
                })
                .flatMap(new Function<BaseResponse, SingleSource<?>>() {
                    @Override
                    public SingleSource<?> apply(BaseResponse response) throws Exception {
                        return new ModifierListRequest().getSingle();
                    }
                })
                .cast(ModifierListResponse.class)
                .doOnSuccess(SyncCatalogHelper::saveModifierList)
                .flatMap((BaseResponse response) -> new AdvancedPaymentRequest().getSingle())
                .cast(AdvancedPaymentResponse.class)
                .doOnSuccess(SyncCatalogHelper::saveAdvancedPayment)
                .flatMapObservable(new Function<AdvancedPaymentResponse, ObservableSource<? extends BaseResponse>>() {
                    @Override
                    public ObservableSource<? extends BaseResponse> apply(AdvancedPaymentResponse response) throws Exception {
                        return loadDiscounts();
                    }
                })
                .flatMap((BaseResponse response) -> new GetShiftsRequest().getObservable())
                .cast(GetShiftsResponse.class)
                .doOnNext(SyncCatalogHelper::saveShifts)
                .flatMap((BaseResponse response) -> new GetOperationsRequest().getObservable())
                .cast(GetOperationsResponse.class)
                .doOnNext(SyncCatalogHelper::saveDrawerOperations)
                .flatMap((BaseResponse response) -> new AddShiftRequest().getObservable())
                .cast(AddShiftResponse.class)
                .doOnNext((AddShiftResponse response) -> SyncCatalogHelper.updateShiftsTimestamp())
                .flatMap((BaseResponse response) -> new AddOperationsRequest().getObservable())
                .cast(AddOperationsResponse.class)
                .doOnNext((AddOperationsResponse response) -> SyncCatalogHelper.updateDrawerOperationsTimestamp())
                .flatMap((BaseResponse response) -> SyncDownloadTransactionHelper.createDownloadObservable(id, true))
                .cast(TransactionsListResponse.class)
                .doOnNext((TransactionsListResponse response) -> {
                    SyncDownloadTransactionHelper.saveTransactions(response.getData().getCollection());
                    // The database-version-changed flag is cleared only after the downloaded
                    // transactions have been saved.
                    SettingProvider.setDatabaseVersionChanged(false);
                })
                .flatMap((TransactionsListResponse response) -> SyncUploadTransactionHelper.createUploadObservable(id))
                .flatMapCompletable((UploadAllTransactionsResponse response) -> Completable.complete())
                .doOnError((Throwable thr) -> {
                    // An error reaching this point clears the loading flag and schedules the
                    // status-check alarm just as success does, and it is still passed on to the
                    // subscriber.
                    AppLogger.error("syncStorage error = " + thr);
                    dataLoading.set(false);
                    CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
                })
                .doOnSubscribe(disposable -> dataLoading.set(true))
                .doOnComplete(() -> {
                    // Both timestamps receive the same start time captured before the first
                    // request.
                    accountStorage.setLastSyncTime(saveLastSyncTime);
                    accountStorage.setLastProductsUpdateTime(saveLastSyncTime);
                    CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
                    dataLoading.set(false);
                });
    }

    @Override
    public boolean isDataLoading() {
        return dataLoading.get();
    }

    /**
     * Client discounts are always fetched, and general discounts only when
     * DiscountRequest.isExists() is true. Each stream runs on the io scheduler and replaces errors
     * with an empty response, so discounts never fail the outer chain. Raw Observable types let
     * the zip combine the two different response types.
     */
    private ObservableSource<? extends BaseResponse> loadDiscounts() {
        Observable clientDiscounts = new ClientDiscountRequest().getObservable()
                .doOnNext(SyncCatalogHelper::saveClientDiscount)
                .onErrorResumeNext(e -> {
                    AppLogger.error(e + "ObservableSource<? extends BaseResponse> loadDiscounts()");
                    return Observable.just(new ClientDiscountResponse());
                })
                .subscribeOn(Schedulers.io());

        Observable discounts = null;
        if (DiscountRequest.isExists()) {
            discounts = new DiscountRequest().getObservable()
                    .doOnNext(SyncCatalogHelper::saveDiscount)
                    .onErrorReturn(e -> {
                        AppLogger.error(e + "ObservableSource<? extends BaseResponse> loadDiscounts()");
                        return new DiscountResponse();
                    })
                    .subscribeOn(Schedulers.io());
        }

        // zip subscribes to both streams, which then run concurrently on io threads. It emits the
        // client-discount response once per pair, so the shorter stream sets the number of
        // emissions.
        return discounts != null
                ? Observable.zip(clientDiscounts, discounts, (clientDiscount, disc) -> clientDiscount)
                : clientDiscounts;
    }

    /**
     * Each product response is saved as it arrives. flatMap starts a full paged remains download
     * for every product response emitted, so downstream sees only remain responses.
     */
    private ObservableSource<? extends BaseResponse> loadProductsWithoutOrdersData(long id) {
        return new PagedRequestHelper<ProductsListResponse>()
                .from(new ProductListRequest(0, id)).cast(ProductsListResponse.class)
                .doOnNext(response -> SyncCatalogHelper.saveProductList(
                        response.getData().getCollection(),
                        0))
                .flatMap((BaseResponse response) -> new PagedRequestHelper<RemainListResponse>()
                        .from(new RemainListRequest(0, id)))
                .cast(RemainListResponse.class).doOnNext(response ->
                        SyncCatalogHelper.saveRemainList(response.getData().getCollection()));
    }

    /**
     * Loads courier staff for the stored staff id, then the orders, one after the other. It then
     * emits a single placeholder BaseResponse so that lastOrError has an item to pass on.
     */
    private Observable<? extends BaseResponse> loadOrdersData(long id) {
        return ordersRepository.loadCourierStaffById(accountStorage.getStaffId())
                .andThen(ordersRepository.loadOrdersData(id))
                .andThen(Observable.just(new BaseResponse()));
    }

}
