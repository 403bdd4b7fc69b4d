/*
 * Pulls account settings, currency rates, optional remote taxation and device info from the
 * server, and writes them into AccountStorage, PrinterStorage and the currency table.
 * createSyncSettingsObservable puts the request observables in a list, adding some steps only
 * under account, printer or flavor conditions, and concatenates them. Each step then runs after
 * the previous one completes and saves its response in doOnNext. saveSettings sends a
 * SettingsResponse out to per-setting savers. Five of them skip a null setting, while the VAT and
 * special-taxation savers catch NullArgumentException and return null. The currency and country
 * savers can remove payment accounts through PaymentTypesPresenter when acquiring is unavailable.
 */
package com.solrelor.register.sync;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.CurrencyCode;
import com.solrelor.register.components.objects.account.BindTransactionsData;
import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.vat.SpecialTaxationTypeSettings;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.network.requests.PagedRequestHelper;
import com.solrelor.register.network.requests.account.BindTransactionsRequest;
import com.solrelor.register.network.requests.account.GetDeviceBySpdIdRequest;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.cataloge.CourseListRequest;
import com.solrelor.register.network.requests.cataloge.CurrencyListRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.BindTransactionsResponse;
import com.solrelor.register.network.responses.account.DeviceResponse;
import com.solrelor.register.network.responses.account.SettingsResponse;
import com.solrelor.register.network.responses.cataloge.CurrencyListResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.sync.SyncSettingsResponse;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.NullArgumentException;

public class SyncSettingsHelper {

    /**
     * Captured once when the class loads and used by the VAT, special-taxation and organization
     * savers.
     */
    private static final AccountStorage ACCOUNT_STORAGE = AccountStorage.getInstance();

    /**
     * The conditions below are checked when this method is called, not when the result is
     * subscribed.
     */
    public static Observable<BaseResponse> createSyncSettingsObservable() {
        List<Observable<? extends BaseResponse>> observables = new ArrayList<>();

        observables.add(
                getSettingsObservable().doOnNext(response -> {
                    // The account id is stored before the settings are saved.
                    AccountStorage.getInstance().setAccountId(response.getAccountId());
                    saveSettings(response);
                })
        );

        // The bind step is added only when the account is not registered on this device. Its
        // response is only logged.
        if (!AccountStorage.getInstance().isRegisteredHere())
            observables.add(
                    getBindTransactionsObservable().doOnNext(new Consumer<BindTransactionsResponse>() {
                        @Override
                        public void accept(BindTransactionsResponse transactionsResponse) throws Exception {
                            BindTransactionsData transactions = transactionsResponse.getData();
                            // Null data or zero affected rows produce no log line.
                            if (transactions != null && transactions.getAffectedRows() > 0) {
                                AppLogger.info("Bind transactions to SPD_ID " + transactions.getSpdId() + " success, affected rows: "
                                        + transactions.getAffectedRows());
                            }

                        }
                    })
            );

        observables.add(
                getCourseObservable().doOnNext(
                        it -> saveCurrencyList(it.getData().getCollection())
                )
        );

        IRepository repository = Repository.getInstance();
        PrinterStorage printerStorage = PrinterStorage.getInstance();
        if (printerStorage.useRemoteFiscalization()) {
            // On subscription this blocks until loadRemoteTaxation finishes. onErrorComplete
            // swallows its failure, so the step always emits an empty SyncSettingsResponse and the
            // concat carries on. Only a successful load sets the taxation sum and last tax to 1.
            observables.add(Observable.fromCallable(() -> {
                repository.loadRemoteTaxation().doOnSuccess(it -> {
                    AppLogger.log("loadRemoteTaxation " + it);
                    printerStorage.setTaxationSumm(1);
                    printerStorage.setLastTax(1);
                }).ignoreElement().onErrorComplete().blockingAwait();
                return new SyncSettingsResponse();
            }));
        }

        // Delivery-group flavors skip the device-info request and the saving of the device
        // address.
        if (!AppFlavors.isDeliveryGroup()) {
            observables.add(getDeviceInfo().doOnNext(SyncSettingsHelper::saveDeviceSettings));
        }

        // Steps run in list order: settings, bind, courses, remote taxation, device info. An error
        // from any step, except the taxation one, stops the steps after it.
        return Observable.concat(observables);
    }

    private static Observable<SettingsResponse> getSettingsObservable() {
        SettingsRequest request = new SettingsRequest(AccountStorage.getInstance());
        return request.getObservable();
    }

    private static Observable<BindTransactionsResponse> getBindTransactionsObservable() {
        BindTransactionsRequest request = new BindTransactionsRequest();
        return request.getObservable();
    }

    public static Observable<CurrencyListResponse> getCourseObservable() {
        CourseListRequest request = new CourseListRequest();
        return request.getObservable();
    }

    public static Observable<DeviceResponse> getDeviceInfo() {
        // The SPD id is read when the observable is built, not when it is subscribed.
        GetDeviceBySpdIdRequest request = new GetDeviceBySpdIdRequest(AccountStorage.getInstance().getSpdId());
        return request.getObservable();
    }

    public static Observable<CurrencyListResponse> getCurrencyListObservable() {
        CurrencyListRequest request = new CurrencyListRequest();
        return new PagedRequestHelper<CurrencyListResponse>()
                .from(request);
    }

    /**
     * Tax type and NALOG are fetched by SettingType through getOneSettings, while the other
     * settings use dedicated getters.
     */
    public static void saveSettings(SettingsResponse response) {
        saveNdsSettings(response.getNdsSettings());
        saveSpecialTaxationTypes(response.getOneSettings(SettingType.TAX_TYPE));
        saveOrganizationSettings(response.getOrganizationSettings());
        saveCurrencySettings(response.getValutaSettings());
        saveCountrySettings(response.getCountrySettings());
        saveNegativeBalanceSettings(response.getNegativeBalanceSettings());
        saveNalogSystemSettings(response.getOneSettings(SettingType.NALOG));
    }

    public static void saveCurrencyList(List<Currency> list) {
        for (Currency currency : list) {
            String currencyCodeShort = currency.getCurrency_code_short();
            String currencyCode = currency.getCurrency_code();
            try {
                // The short code is used as both language and country, so it is read as a country
                // code. Any failure, such as a null code or a country with no currency, is ignored
                // and leaves the symbol unchanged.
                Locale locale = new Locale(currencyCodeShort.toLowerCase(),
                        currencyCodeShort.toUpperCase());
                java.util.Currency java_currency = java.util.Currency.getInstance(locale);
                String currencySymbol = java_currency.getSymbol(Locale.ENGLISH);
                currency.setCurrency_symbol(currencySymbol);
            } catch (Exception ignore) { }

            // A CurrencyCode match overrides the symbol from java.util.Currency with the app's
            // string resource.
            CurrencyCode code = CurrencyCode.getByCode(currencyCode);
            if (code != null) {
                String currencySymbol = Util.getString(code.getMarkerRes());
                currency.setCurrency_symbol(currencySymbol);
            }
        }
        // The whole list is saved, including currencies for which no symbol was found.
        Currencies.saveList(list);
    }

    public static void saveDeviceSettings(DeviceResponse response) {
        // An invalid response is ignored. Otherwise the device address is logged and stored, even
        // if it is null.
        if (response.isValid()) {
            DeviceInfoResponse device = response.getData().getModel();
            String deviceAddress = device.getDeviceAddress();
            AppLogger.log("deviceAddress = " + deviceAddress);
            AccountStorage.getInstance().saveDeviceAddress(deviceAddress);
        }
    }

    /**
     * On NullArgumentException the error is logged, nothing is saved and null is returned.
     * Otherwise the built setting is saved and returned.
     */
    public static VatSetting saveNdsSettings(SettingTO setting) {
        try {
            VatSetting vatSetting = VatSetting.createFromSetting(setting);
            vatSetting.save(ACCOUNT_STORAGE);
            return vatSetting;
        } catch (NullArgumentException ex) {
            AppLogger.error("ex = " + ex);
            return null;
        }
    }

    /**
     * Same contract as saveNdsSettings, applied to the TAX_TYPE setting.
     */
    public static SpecialTaxationTypeSettings saveSpecialTaxationTypes(SettingTO setting) {
        try {
            SpecialTaxationTypeSettings settings = SpecialTaxationTypeSettings.createFromSetting(setting);
            settings.save(ACCOUNT_STORAGE);
            return settings;
        } catch (NullArgumentException ex) {
            AppLogger.error("ex = " + ex);
            return null;
        }
    }

    private static void saveOrganizationSettings(SettingTO setting) {
        if (setting != null) {
            String cset = setting.getCset();
            try {
                // A null or non-numeric cset throws NumberFormatException, which is logged and
                // leaves the company id unchanged.
                long legalEntityId = Long.parseLong(cset);
                ACCOUNT_STORAGE.setCompanyId(legalEntityId);
            } catch (NumberFormatException e) {
                AppLogger.error(e, SyncSettingsHelper.class.getCanonicalName());
            }
        }
    }

    private static void saveCurrencySettings(SettingTO setting) {
        if (setting != null) {
            String lset = setting.getLset();
            try {
                // The payment-account removal below runs only after lset parses. A parse failure
                // is logged and skips both the id and the removal.
                long nationalCurrencyId = Long.parseLong(lset);
                AccountStorage.getInstance().setNationalCurrencyId(nationalCurrencyId);
                // When acquiring is unavailable, the regular, link and crypto payment accounts are
                // all removed.
                if (!SettingProvider.isAcquiringAvailable()) {
                    PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();
                    paymentTypesPresenter.removePaymentAccount();
                    paymentTypesPresenter.removeLinkPaymentAccount();
                    paymentTypesPresenter.removeCryptoPaymentAccount();
                }
            } catch (NumberFormatException e) {
                AppLogger.error(e, SyncSettingsHelper.class.getCanonicalName());
            }
        }
    }

    private static void saveCountrySettings(SettingTO setting) {
        if (setting != null) {
            String cset = setting.getCset();
            AccountStorage.saveCountryCode2(cset);
            // The country is read after the new code is saved. The removal happens only when that
            // country is neither RUSSIA nor VIETNAM and acquiring is unavailable.
            Country country = AccountStorage.getCountry();
            if (   country != Country.RUSSIA
                && country != Country.VIETNAM
                && !SettingProvider.isAcquiringAvailable()
            ) {
                PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();
                paymentTypesPresenter.removePaymentAccount();
                paymentTypesPresenter.removeLinkPaymentAccount();
                paymentTypesPresenter.removeCryptoPaymentAccount();
            }
        }
    }

    private static void saveNegativeBalanceSettings(SettingTO setting) {
        if (setting != null) {
            String lset = setting.getLset();
            // Only the exact string "1" enables negative-balance sales. Null or any other value
            // disables them.
            AccountStorage.getInstance().setCanSellNegativeBalance("1".equals(lset));
        }
    }

    public static void saveNalogSystemSettings(SettingTO setting) {
        if (setting != null) {
            String lset = setting.getLset();
            // -1 is passed as the fallback value, and whatever integer results is stored as the
            // taxation code.
            int nalogSystemCode = Util.getIntFromString(lset, -1);
            AccountStorage.getInstance().saveTaxationCode(nalogSystemCode);
        }
    }
}
