/*
 * Sends company profile changes to the server and keeps the local account copy in step with it.
 * updateProfile builds an UpdateCompanyRequest from four CompanyTO fields and runs it on a new
 * thread. It observes on the main thread. AccountStorage is updated only after the server call
 * succeeds, and then success is shown. A failure shows and logs the message, and the local copy
 * stays untouched. updateCountryAndCurrency saves only the currency locally and broadcasts
 * PROFILE_UPDATED.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.network.requests.account.UpdateCompanyRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UpdateProfilePresenter extends BasePresenter {

    //region public api


    public void updateProfile(final CompanyTO companyTO) {
        showProgress();
        UpdateCompanyRequest request = new UpdateCompanyRequest();
        // The parameter keys are the server field names, so they must not be renamed to match the
        // Java getters.
        request.addParam("id", companyTO.getId())
                .addParam("company_address", companyTO.getCompany_address())
                .addParam("company_name", companyTO.getCompany_name())
                .addParam("company_name_official", companyTO.getCompany_name_official());
        request.getObservable().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        // Saving only in the success path keeps the stored company equal to what
                        // the server accepted.
                        AccountStorage.getInstance().saveCompany(companyTO);
                        hideProgress();
                        // Success carries no message item.
                        showSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideProgress();
                        showError(new MessageItem(throwable.getMessage()));
                        // The same message is logged as well as shown, to help trace failures.
                        AppLogger.log("updateProfile error = " + throwable.getMessage());
                    }
                });
    }

    @Deprecated
    public void updateCountryAndCurrency(Country country, Currency data) {
        // A null currency skips the save, but the PROFILE_UPDATED event below is posted in every
        // case.
        if (data!=null) {
            AccountStorage.saveCurrency(data);
        }
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.PROFILE_UPDATED));
    }

    //endregion




}
