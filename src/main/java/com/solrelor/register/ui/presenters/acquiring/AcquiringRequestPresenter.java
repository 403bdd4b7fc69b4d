/*
 * Sends an acquiring request by email for the current company. On first attach the view gets every
 * LegalForm value. Submit then fetches the company profile and merges it with the legal form and
 * tax number the user entered, plus the signed-in staff member's name and login. It sends the
 * result as parameters of a fixed email template. Progress shows from subscription until the chain
 * ends, outcomes are reported by toasts, and detachView cancels any request still running.
 */
package com.solrelor.register.ui.presenters.acquiring;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.LegalForm;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.objects.acquiring.AcquiringRequestData;
import com.solrelor.register.components.objects.acquiring.SendAcquiringRequestTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.requests.account.CompanyRequest;
import com.solrelor.register.network.requests.acquiring.SendAcquiringEmailRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.CompanyResponse;
import com.solrelor.register.ui.viewimpl.acquiring.AcquiringRequestView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class AcquiringRequestPresenter extends BasePresenter<AcquiringRequestView> {

    /**
     * Static, so every instance of this presenter shares it. Clearing it on one detach disposes
     * requests started by any instance.
     */
    protected static CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onFirstViewAttach(AcquiringRequestView view) {
        attachView(view);
        showLegalFormsList();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing cancels an in-flight submit, so its toasts and submitSuccess do not fire after
        // the screen is gone.
        compositeDisposable.clear();
    }

    private void showLegalFormsList() {
        List<LegalForm> legalForms = Arrays.asList(LegalForm.values());
        baseView.showLegalFormsList(legalForms, null);
    }

    /**
     * Without a view, or without network, no request is started; the network case only shows a
     * toast.
     */
    public void submit(AcquiringRequestData acquiringRequestData) {
        if (baseView == null) {
            return;
        }

        if (!Util.isNetworkAvailable()) {
            Util.showToast(R.string.error_network);
            return;
        }

        // Logs the whole request object, rendered by ObjectAnalyzer, before anything is sent.
        AppLogger.log("acquiringRequestData = " + new ObjectAnalyzer().toString(acquiringRequestData));
        // Held so doFinally can hide this presenter's progress through a method reference from
        // inside the chain.
        AcquiringRequestPresenter presenter = this;

        // The company request runs on the io scheduler and its result is observed on the main
        // thread. The flatMap then builds the email and switches to the send request, so no email
        // goes out unless the company fetch succeeds. A failure in either request gives the same
        // failure toast.
        Disposable disposable = new CompanyRequest().getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> showProgress())
                .flatMap((CompanyResponse response) -> {

                    // Phone, address and both company names come from the server's profile; only
                    // the legal form and tax number come from the user's input.
                    CompanyTO businessProfile = response.getData().getModel();
                    // The staff record for the signed-in id supplies the login that is sent as the
                    // client email.
                    Staff staff = Staffs.getStaff(AccountStorage.getInstance().getStaffId());

                    AcquiringRequestData emailDataParameters = new AcquiringRequestData.Builder()
                            .legalForm(acquiringRequestData.getLegalForm())
                            .tin(acquiringRequestData.getTin())
                            .clientPhone(businessProfile.getPhone())
                            .firstNameLastName(AccountStorage.getStaffName())
                            .legalAddress(businessProfile.getCompany_address())
                            .legalName(businessProfile.getCompany_name_official())
                            .tradeName(businessProfile.getCompany_name())
                            .clientEmail(staff.getLogin())
                            .build();

                    // Sends to a fixed recipient with the named template, carrying the merged data
                    // as template params.
                    return new SendAcquiringEmailRequest(
                            new SendAcquiringRequestTO.Builder()
                                    .email("requests@vendor.example")
                                    .template("send_acquiring_request")
                                    .params(emailDataParameters)
                                    .build())
                            .getObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                })
                .doFinally(presenter::hideProgress)
                .subscribe(response -> {
                    // The success toast appears even if the view has gone; submitSuccess runs only
                    // while a view is attached.
                    Util.showToast(R.string.message_email_send_success);
                    if (baseView != null) {
                        baseView.submitSuccess();
                    }
                },
                e -> Util.showToast(R.string.message_email_send_fail)
                );
        // Kept so detachView can cancel this request.
        compositeDisposable.add(disposable);
    }

}
