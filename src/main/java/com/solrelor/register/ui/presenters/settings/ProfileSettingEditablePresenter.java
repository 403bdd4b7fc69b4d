/*
 * Loads and edits the company profile. On attach it shows cached data at once, then on an IO
 * thread fetches the company, the device address (not requested for the delivery flavor) and the
 * NALOG taxation setting, storing each in AccountStorage before showing the data again. Saving
 * validates the form, then sends the company fields, the taxation code and the device address in
 * turn, copying each success into local storage. Both chains live in one CompositeDisposable that
 * detachView disposes. The admin flag decides whether the form can enter edit mode and whether the
 * INN is validated.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.components.profile.ProfileData;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.exceptions.inn.InnEmptyException;
import com.solrelor.register.exceptions.inn.InnException;
import com.solrelor.register.exceptions.profile.CompanyAddressException;
import com.solrelor.register.exceptions.profile.CompanyAddressFactException;
import com.solrelor.register.exceptions.profile.CompanyNameException;
import com.solrelor.register.exceptions.profile.CompanyNameOfficialException;
import com.solrelor.register.exceptions.profile.CompanyPaymentPlaceException;
import com.solrelor.register.network.requests.account.CompanyRequest;
import com.solrelor.register.network.requests.account.GetDeviceBySpdIdRequest;
import com.solrelor.register.network.requests.account.OneSettingRequest;
import com.solrelor.register.network.requests.account.UpdateCompanyRequest;
import com.solrelor.register.network.requests.account.UpdateDeviceRequest;
import com.solrelor.register.network.requests.account.UpdateSettingRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.DeviceResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.ui.viewimpl.settings.ProfileSettingsEditableView;
import com.solrelor.register.utils.InnUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

public final class ProfileSettingEditablePresenter extends BasePresenter<ProfileSettingsEditableView> {

    /**
     * Injected field that must be filled before onFirstViewAttach, which reads it right away.
     */
    @Inject
    AccountStorage accountStorage;

    /**
     * After detachView disposes it, any disposable added later is disposed at once, so requests do
     * not restart after a detach.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Both are set on attach: isEditable means the current staff member is an admin, and the
     * payment place is visible outside the delivery group flavor.
     */
    private boolean isEditable, isPaymentPlaceVisible;

    public void onFirstViewAttach(ProfileSettingsEditableView view) {
        attachView(view);
        showTaxationList();
        isEditable = isAdmin(accountStorage);
        isPaymentPlaceVisible = !AppFlavors.isDeliveryGroup();
        // Steps run in order, each starting only after the previous one emits, and any failure
        // skips the rest and reaches the error handler. For the delivery flavor an empty device
        // response replaces the device request. The NALOG setting is then fetched and saved before
        // the chain completes on the main thread.
        compositeDisposable.add(
                new CompanyRequest().getObservable().subscribeOn(Schedulers.io())
                        .doOnNext(response -> {
                            // The company is stored only when the response has both data and a
                            // model.
                            if (response.getData() != null) {
                                CompanyTO companyTO = response.getData().getModel();
                                if(null != companyTO) {
                                    accountStorage.saveCompany(companyTO);
                                }
                            }
                        })
                        .flatMapSingle(companyResponse ->
                                AppFlavors.isDeliveryGroup() ?
                                        Single.just(DeviceResponse.createEmpty()) :
                                        new GetDeviceBySpdIdRequest(accountStorage.getSpdId()).getSingle())
                        .doOnNext(deviceResponse -> {
                            // Only a valid device response updates the stored device address; an
                            // invalid one is passed over without an error.
                            if (deviceResponse.isValid()) {
                                final DeviceInfoResponse info = deviceResponse.getData().getModel();
                                final String deviceAddress = info.getDeviceAddress();
                                AppLogger.log("deviceAddress = " + deviceAddress);
                                accountStorage.saveDeviceAddress(deviceAddress);
                            }
                        })
                        .flatMapSingle(r -> new OneSettingRequest(SettingType.NALOG).getSingle())
                        .doOnNext(settingResponse -> SyncSettingsHelper.saveNalogSystemSettings(settingResponse.getSettingTO()))
                        .flatMapCompletable(r -> Completable.complete())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((d) -> {
                            // This block sits below subscribeOn, so it runs on the thread that
                            // subscribes. The read-only form and cached company data appear before
                            // any network result, and doFinally hides the progress after success,
                            // error or disposal.
                            if (baseView != null)
                                baseView.changeState(isEditable, false, isPaymentPlaceVisible);
                            showCompanyData();
                            showProgress();
                        })
                        .doFinally(this::hideProgress)
                        .subscribe(() -> {
                            // A successful chain can still leave no stored company, for example
                            // when the response had no model; that case is shown as a loading
                            // error.
                            if (accountStorage.getCompany() != null) {
                                showCompanyData();
                            } else {
                                showError(new MessageItem(Util.getString(R.string.error_loading_profile_data)));
                            }
                        }, e -> {
                            AppLogger.error(e + getClass().getCanonicalName());
                            showError(new MessageItem(e));
                        })
        );
    }

    @Override
    public void detachView() {
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * Looks up the staff record for the stored staff id and checks whether it has admin rights.
     */
    private boolean isAdmin(AccountStorage accountStorage) {
        return Staffs.isAdminStaff(Staffs.getStaff(accountStorage.getStaffId()));
    }

    private void showTaxationList() {
        if (baseView != null) {
            baseView.showTaxationSpinner(Arrays.asList(Taxation.values()));
        }
    }

    /**
     * Nothing is sent unless validation passes; checkProfileData has already shown any field
     * error.
     */
    public void onSaveClick(ProfileData profileData) {
        if (!checkProfileData(profileData))
            return;

        // Requests run in order: company, then taxation setting, then device address, each
        // starting only after the previous one succeeds. The subscribeOn below moves the whole
        // chain, including the first request, onto an IO thread.
        compositeDisposable.add(
                new UpdateCompanyRequest()
                        .addParam("id", profileData.getId())
                        .addParam("company_address", profileData.getCompanyAddress())
                        .addParam("company_name", profileData.getCompanyName())
                        .addParam("company_name_official", profileData.getCompanyNameOfficial())
                        .addParam("company_address_fact", profileData.getCompanyAddressFact())
                        .addParam("vat_number", profileData.getVatNumber())
                        .getSingle()
                        .doOnSuccess(r -> {
                            // The stored company is patched field by field from the form and saved
                            // back only after the company request succeeds.
                            CompanyTO company = accountStorage.getCompany();
                            company.setCompany_name(profileData.getCompanyName());
                            company.setCompany_name_official(profileData.getCompanyNameOfficial());
                            company.setCompany_address_fact(profileData.getCompanyAddressFact());
                            company.setCompany_address(profileData.getCompanyAddress());
                            company.setVat_number(profileData.getVatNumber());
                            accountStorage.saveCompany(company);
                        })
                        .flatMap(r -> new UpdateSettingRequest.Builder().settingType(SettingType.NALOG)
                                .settingOutTO(createNalogSettingOutTO(profileData.getTaxationCode()))
                                .build()
                                .getSingle())
                        .doOnSuccess(r -> {
                            AppLogger.log("save taxation system success");
                            // The local taxation code changes only after the setting request
                            // succeeds.
                            accountStorage.saveTaxationCode(profileData.getTaxationCode());
                        })
                        .filter(new Predicate<BaseResponse>() {
                            @Override
                            public boolean test(BaseResponse response) throws Exception {
                                // Passes the response on only outside the delivery group flavor.
                                return !AppFlavors.isDeliveryGroup();
                            }
                        })
                        .flatMapSingle(r -> new UpdateDeviceRequest(profileData.getPaymentAddress()).getSingle())
                        .doOnSuccess(r -> {
                            AppLogger.log("save device address success");
                            // The local device address is updated only after the device update
                            // request succeeds.
                            accountStorage.saveDeviceAddress(profileData.getPaymentAddress());
                        })
                        .flatMapCompletable(r -> Completable.complete())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((d) -> showProgress())
                        .doFinally(this::hideProgress)
                        .subscribe(
                                () -> {
                                    // On success the form goes back to read-only mode before the
                                    // success message shows.
                                    if (baseView != null) {
                                        baseView.changeState(isEditable, false, isPaymentPlaceVisible);
                                    }
                                    showSuccess(null);
                                },
                                e -> {
                                    showError(new MessageItem(e));
                                    AppLogger.log("updateProfile error = " + e.getMessage());
                                }
                        )
        );
    }

    /**
     * Only lset carries data: the code as a decimal string, so 3 becomes "3". cset and mset are
     * sent empty.
     */
    private SettingOutTO createNalogSettingOutTO(int taxationCode) {
        return new SettingOutTO.Builder().cset("")
                .mset("")
                .lset(String.valueOf(taxationCode))
                .build();
    }

    /**
     * Any IllegalArgumentException from validation disables the button; no field errors are shown
     * here.
     */
    public void checkConfirmButton(ProfileData profileData) {
        if (baseView == null) return;

        try {
            validateProfileData(profileData);
        } catch (IllegalArgumentException e) {
            baseView.enableConfirmButton(false);
            return;
        }

        baseView.enableConfirmButton(true);
    }

    public void onCancelClick() {
        // Reloads the stored values, discarding edits, then leaves edit mode.
        showCompanyData();
        if (baseView != null) baseView.changeState(isEditable, false, isPaymentPlaceVisible);
    }

    public void onEditClick() {
        if (baseView != null) {
            // The second flag is isEditable, so for a non-admin pressing edit leaves the form
            // read-only.
            baseView.changeState(isEditable, isEditable, isPaymentPlaceVisible);
        }
    }

    private void showCompanyData() {
        if (baseView != null) {
            baseView.showCompanyData(ProfileData.getFromAccountStorage(accountStorage));
        }
    }

    /**
     * Maps each validation exception type to the matching field error and returns false.
     * Exceptions of other types are not caught here and leave onSaveClick.
     */
    private boolean checkProfileData(ProfileData profileData) {
        try {
            validateProfileData(profileData);
        } catch (CompanyNameException e) {
            if (baseView != null) {
                baseView.companyNameError(e.getMessage());
            }
            return false;
        } catch (CompanyNameOfficialException e) {
            if (baseView != null) {
                baseView.companyNameOfficialError(e.getMessage());
            }
            return false;
        } catch (CompanyAddressException e) {
            if (baseView != null) {
                baseView.companyAddressError(e.getMessage());
            }
            return false;
        } catch (CompanyAddressFactException e) {
            if (baseView != null) {
                baseView.companyAddressFactError(e.getMessage());
            }
            return false;
        } catch (CompanyPaymentPlaceException e) {
            if (baseView != null) {
                baseView.companyPaymentPlaceError(e.getMessage());
            }
            return false;
        } catch (InnException e) {
            if (baseView != null) {
                baseView.vatNumberError(e.getMessage());
            }
            return false;
        }
        return true;
    }

    private void validateProfileData(ProfileData profileData) throws IllegalArgumentException {
        // Checks run in a fixed order and the first failure throws, so only one field error
        // appears at a time. With both names empty, only the trade name error shows. isEmpty does
        // not trim, so a value of only spaces passes.
        if (profileData.getCompanyName().isEmpty()) {
            throw new CompanyNameException(Util.getString(R.string.enter_trade_name));
        }
        if (profileData.getCompanyNameOfficial().isEmpty()) {
            throw new CompanyNameOfficialException(Util.getString(R.string.enter_company_name));
        }
        if (profileData.getCompanyAddress().isEmpty()) {
            throw new CompanyAddressException(Util.getString(R.string.enter_address_company));
        }
        if (profileData.getCompanyAddressFact().isEmpty()) {
            throw new CompanyAddressFactException(Util.getString(R.string.enter_actual_address_company));
        }
        // The INN is checked only for admins. An empty INN is only logged and accepted, while
        // other exceptions from InnUtil reach the caller.
        if (isEditable) {
            try {
                InnUtil.validateInn(profileData.getVatNumber());
            } catch (InnEmptyException e) {
                AppLogger.error("inn ex = " + e);
            }

        }
    }
}
