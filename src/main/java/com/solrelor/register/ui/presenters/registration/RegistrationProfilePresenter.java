/*
 * Loads and saves the company profile step of registration. Loading runs the company, store, staff
 * and three setting requests plus a settings sync one after another. It writes each result to
 * AccountStorage or the local store and staff tables, updates the view, and records the first
 * store and first staff member as defaults. Saving sends the VAT setting, the tax type setting and
 * the company data in that order, then stores the default store and staff ids and starts the first
 * data load for that store. The save step therefore relies on a finished load for those two ids,
 * which stay 0 otherwise.
 */
package com.solrelor.register.ui.presenters.registration;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.account.StoreTO;
import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.SpecialTaxationTypeSettings;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.network.requests.account.CompanyRequest;
import com.solrelor.register.network.requests.account.OneSettingRequest;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.network.requests.account.StoreListRequest;
import com.solrelor.register.network.requests.account.UpdateCompanyRequest;
import com.solrelor.register.network.requests.account.UpdateSettingRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.CompanyResponse;
import com.solrelor.register.network.responses.account.OneSettingResponse;
import com.solrelor.register.network.responses.account.StaffListResponse;
import com.solrelor.register.network.responses.account.StoresResponse;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.sync.helper.FirstSyncHelper;
import com.solrelor.register.ui.viewimpl.registration.RegistrationProfileView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationProfilePresenter extends BasePresenter<RegistrationProfileView> {
    /**
     * Id of the first store from the last store list; 0 until one arrives, and passed to the first
     * data load.
     */
    private long defaultStoreId;
    /**
     * Id of the first staff member from the last staff list; 0 until one arrives.
     */
    private long defaultStaffId;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Filled by the members injector; must be set before any save or response handling uses it.
     */
    @Inject AccountStorage accountStorage;
    @Inject FirstSyncHelper firstSyncHelper;
    @Inject EventBus eventBus;

    public void onFirstViewAttach(RegistrationProfileView view) {
        attachView(view);
        loadProfileAndStore();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Detaching clears every running load or save, so a save in progress stops before its
        // later steps.
        clear();
    }

    public void loadProfileAndStore() {
        // set company
        CompanyTO company = AccountStorage.getInstance().getCompany();
        // Cached company data is shown at once, before the fresh copy from the server replaces it.
        if(company != null && baseView != null) {
            baseView.showCompanyData(company);
        }

        // load company data
        List<Observable<? extends BaseResponse>> list = new ArrayList<>();
        list.add(new CompanyRequest().getObservable());
        list.add(new StoreListRequest().getObservable());
        list.add(new StaffListRequest().getObservable());
        list.add(new OneSettingRequest(SettingType.VALUTA).getObservable());
        // These two requests are created only when concat reaches them; the others are created as
        // soon as the list is built.
        list.add(Observable.defer(() -> new OneSettingRequest(SettingType.NDS).getObservable()));
        list.add(Observable.defer(() -> new OneSettingRequest(SettingType.TAX_TYPE).getObservable()));
        list.add(SyncSettingsHelper.createSyncSettingsObservable());

        // concat subscribes to each source only after the previous one completes, so items reach
        // the subscriber in list order. Because of that, the NDS setting is stored before the
        // TAX_TYPE response is handled, and saveTaxTypeSettings reads it back. An error from any
        // source stops the remaining ones and is shown.
        compositeDisposable.add(Observable.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(o -> {
                    AppLogger.log("onNext = " + o);
                    // Items are matched by type; anything matching none of the four is only
                    // logged.
                    if(o instanceof CompanyResponse) processCompanyResponse((CompanyResponse) o);
                    if(o instanceof StoresResponse) processStoreResponse((StoresResponse) o);
                    if(o instanceof StaffListResponse) processStaffListResponse((StaffListResponse) o);
                    if(o instanceof OneSettingResponse) processOneSettingResponse((OneSettingResponse) o);
                }, throwable -> showError(new MessageItem(throwable))));
    }

    /**
     * The view passes the edited company, the chosen VAT setting and the special taxation type; a
     * null taxation type falls back to SpecialTaxationType.INCLUDE.
     */
    public void onSaveSettingsAndContinue(CompanyTO companyTO, VatSetting ndsSetting, SpecialTaxationType selectedTaxation) {
        if(baseView == null) return;

        SettingOutTO vatSettingOutTO = ndsSetting.createSettingOutTO();
        // The id comes from storage, not from the form; the long is cast to int, which keeps only
        // the low 32 bits.
        companyTO.setId((int) accountStorage.getCompanyId());

        AppLogger.log("ndsSetting = " + ndsSetting);
        AppLogger.log("companyTO = " + new ObjectAnalyzer().toString(companyTO));

        UpdateSettingRequest updateVatSettingRequest = new UpdateSettingRequest.Builder()
                .settingOutTO(vatSettingOutTO)
                .settingType(SettingType.NDS)
                .build();

        SpecialTaxationTypeSettings taxTypeSettings = new SpecialTaxationTypeSettings(selectedTaxation == null ? SpecialTaxationType.INCLUDE : selectedTaxation);
        UpdateSettingRequest updateTaxTypeSettingRequest = new UpdateSettingRequest.Builder()
                .settingOutTO(taxTypeSettings.createSettingOutTO())
                .settingType(SettingType.TAX_TYPE)
                .build();

        UpdateCompanyRequest updateCompanyRequest = new UpdateCompanyRequest();
        // Only these five company fields are sent; the other CompanyTO fields are not part of the
        // update.
        updateCompanyRequest.addParam("id", companyTO.getId())
                .addParam("company_address",  companyTO.getCompany_address())
                .addParam("company_name",  companyTO.getCompany_name())
                .addParam("company_name_official",  companyTO.getCompany_name_official())
                .addParam("company_address_fact", companyTO.getCompany_address_fact());

        // Steps run one after another, each only after the previous one succeeds: VAT setting, tax
        // type setting, company update, then the first data load. Each local save happens only
        // once its server call succeeds. A failure at the company update therefore leaves both
        // settings stored locally and on the server, while the default ids are not set.
        compositeDisposable.add(updateVatSettingRequest.getSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showProgress())
                .doOnSuccess(settingResponse -> {
                    AppLogger.log("vat settings response = " + settingResponse);
                    ndsSetting.save(accountStorage);
                })
                .flatMap(response -> updateTaxTypeSettingRequest.getSingle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(taxTypeSettingResponse -> {
                            AppLogger.log("vat type settings response = " + taxTypeSettingResponse);
                            taxTypeSettings.save(accountStorage);
                        }))
                .flatMap(taxTypeSettingResponse -> updateCompanyRequest.getSingle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(profileResponse -> {
                            AppLogger.log("save profile response = " + taxTypeSettingResponse);
                            // The defaults picked during loading become the active store and staff
                            // here, before the first data load starts.
                            accountStorage.setStoreId(defaultStoreId);
                            accountStorage.setStaffId(defaultStaffId);
                        }))
                .flatMapCompletable(profileResponse -> firstSyncHelper.firstDataLoad(defaultStoreId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .doOnError(throwable -> showError(new MessageItem(throwable)))
                .doFinally(this::hideProgress)
                .subscribe(() -> {
                    hideProgress();

                    if(baseView != null) {
                        baseView.onRegistrationSuccess();
                    }
                }, throwable -> AppLogger.error("onSaveSettingsAndContinue ex" + throwable)));
    }

    private void processCompanyResponse(CompanyResponse response) {
        // A response without data or model is ignored and leaves the cached company as it is.
        CompanyTO companyTO = response.getData() != null ? response.getData().getModel() : null;
        if(companyTO != null) {
            accountStorage.saveCompany(companyTO);

            if (baseView != null) {
                baseView.showCompanyData(companyTO);
            }
        }
    }

    private void processStoreResponse(StoresResponse response) {
        List<StoreTO> stores = response.getData().getCollection();
        Long spdId = response.getSpdId();
        // The spd id is saved only when the response carries one.
        if(spdId != null) {
            accountStorage.saveSpdId(spdId);
        }

        List<Store> store = StoreTO.convert(stores);
        // The first converted store becomes the default; an empty list keeps the previous value.
        if(!store.isEmpty()) {
            defaultStoreId = store.get(0).getId();
        }

        // The local store table is replaced as a whole, so stores missing from the response are
        // removed, even when the response is empty.
        Stores.deleteAll();
        Stores.saveList(store);
    }

    private void processStaffListResponse(StaffListResponse response) {
        List<StaffTO> collection = response.getData().getCollection();
        List<Staff> list = Staffs.updateStaffList(collection);

        Staffs.deleteAll();
        Staffs.saveList(list);

        // An empty staff list keeps the previous default but still empties the local staff table.
        if(!collection.isEmpty()) {
            defaultStaffId = collection.get(0).getId();
        }
    }

    private void processOneSettingResponse(OneSettingResponse response) {
        SettingTO settingTO = response.getSettingTO();
        // A null setting is logged and skipped; the three type checks are independent, and any
        // other type is ignored.
        if (settingTO == null) {
            AppLogger.error("settingTO == null");
            return;
        }

        if (settingTO.getSettingType() == SettingType.NDS) {
            saveNdsSettings(settingTO);
        }

        if (settingTO.getSettingType() == SettingType.VALUTA) {
            saveCurrencySettings(settingTO);
        }

        if (settingTO.getSettingType() == SettingType.TAX_TYPE) {
            saveTaxTypeSettings(settingTO);
        }
    }

    private void saveNdsSettings(SettingTO settingTO) {
        // The parsed VAT setting is stored before the view gets its used flag, node list and
        // default node.
        VatSetting vatSetting = VatSetting.createFromSetting(settingTO);
        vatSetting.save(accountStorage);
        if (baseView != null) {
            baseView.showVatList(vatSetting.isVatUsed(), vatSetting.getVatNodeList(), vatSetting.getVatNodeDefault());
        }
    }

    private void saveCurrencySettings(SettingTO settingTO) {
        if (settingTO == null) return;

        // lset holds the currency id as text: "42" stores 42. A non-numeric or null value throws
        // NumberFormatException, which is logged and leaves the stored id unchanged.
        String settingsStringId = settingTO.getLset();
        try {
            long nationalCurrencyId = Long.parseLong(settingsStringId);

            AppLogger.log("!!!saveCurrencySettings NationalCurrencyId = " + nationalCurrencyId);

            accountStorage.setNationalCurrencyId(nationalCurrencyId);
        } catch (NumberFormatException ex) {
            AppLogger.error("saveCurrencySettings ex" + ex);
        }
    }

    private void saveTaxTypeSettings(SettingTO settingTO) {
        SpecialTaxationTypeSettings taxTypeSettings = SpecialTaxationTypeSettings.createFromSetting(settingTO);
        taxTypeSettings.save(AccountStorage.getInstance());

        // Reads the VAT setting saved earlier in the same load, because the spinner depends on
        // whether VAT is used.
        VatSetting ndsSetting = VatSetting.get(AccountStorage.getInstance());
        AppLogger.log("ndsSetting.isVatUsed() = " + ndsSetting.isVatUsed());
        AppLogger.log("AccountStorage.isRussian() = " + AccountStorage.isRussian());

        // The spinner is first shown with the full list and the stored type, then hidden unless
        // VAT is used and special taxation is enabled. Example: VAT used but the preference off
        // gives false, so the spinner is hidden again.
        boolean showSpecialTaxationSpinner = ndsSetting.isVatUsed() && AppPreferences.usedSpecialTaxation();
        baseView.showSpecialTaxationSpinner(SpecialTaxationType.getList(), taxTypeSettings.getTaxationType());
        if(!showSpecialTaxationSpinner) {
            baseView.hideSpecialTaxationSpinner();
        }
    }

    /**
     * Exposes the same preference that gates the special taxation spinner.
     */
    public boolean canUsedSpecialTaxation() {
        return AppPreferences.usedSpecialTaxation();
    }

    /**
     * Disposes all running requests while keeping the container open for new ones.
     */
    private void clear() {
        if(!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
