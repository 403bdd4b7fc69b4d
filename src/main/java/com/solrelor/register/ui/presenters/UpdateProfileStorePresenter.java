/*
 * Saves edits to the company profile and rebinds the device to another store by sending two
 * requests one after another. Company details go first; only after that request completes is the
 * device update sent. The company response saves the company locally. The device response stores
 * the new store id, hides progress and reports success. An error at either step hides progress and
 * shows the error; if the company request fails, the device request is never sent.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Store;
import com.solrelor.register.network.requests.account.UpdateCompanyRequest;
import com.solrelor.register.network.requests.account.UpdateDeviceRequest;
import com.solrelor.register.network.responses.account.UpdateDeviceResponse;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateProfileStorePresenter extends BasePresenter {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public UpdateProfileStorePresenter() {
    }

    public void updateProfile(CompanyTO company, Store newStore) {
        showProgress();

        final UpdateCompanyRequest request = new UpdateCompanyRequest();
        // The company's id, address, name and official name are sent as request parameters.
        request.addParam("id", company.getId())
                .addParam("company_address", company.getCompany_address())
                .addParam("company_name", company.getCompany_name())
                .addParam("company_name_official", company.getCompany_name_official());

        final UpdateDeviceRequest request2 = new UpdateDeviceRequest(newStore.getId());

        // concat subscribes to the device request only after the company request completes.
        compositeDisposable.add(
                Observable.concat(request.getObservable(), request2.getObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> {
                                    // Responses are told apart by type; only the device response
                                    // ends the progress display.
                                    if (baseResponse instanceof UpdateDeviceResponse) {
                                        AccountStorage.getInstance().setStoreId(newStore.getId());
                                        hideProgress();
                                        showSuccess(null);
                                    } else
                                        AccountStorage.getInstance().saveCompany(company);
                                },
                                throwable -> {
                                    hideProgress();
                                    showError(new MessageItem(throwable));
                                    AppLogger.log("updateProfile error = " + throwable.getMessage());
                                })
        );
    }

    @Override
    public void detachView() {
        // A disposed container disposes anything added later at once, so this presenter cannot
        // start a new update after detaching.
        compositeDisposable.dispose();
        super.detachView();
    }
}
