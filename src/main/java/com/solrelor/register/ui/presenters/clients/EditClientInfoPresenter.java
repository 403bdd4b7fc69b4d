/*
 * Drives the dialog that creates a new loyal client or edits an existing one. The view pushes each
 * field into the presenter through the setters, and onSavedClicked validates them. It then calls
 * addClient when no client was given, or updateClient otherwise. Both send a request on an IO
 * thread; on success they write the client to the local store and notify the view on the main
 * thread, and on failure they only hide progress and show the error. updateClient sends nothing
 * when fullEquals finds no changed field, and the tax number field is hidden for Vietnamese
 * accounts.
 */
package com.solrelor.register.ui.presenters.clients;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.objects.clients.AddClientOutTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.exceptions.inn.InnEmptyException;
import com.solrelor.register.exceptions.inn.InnException;
import com.solrelor.register.network.requests.clients.AddClientRequest;
import com.solrelor.register.network.requests.clients.UpdateClientRequest;
import com.solrelor.register.network.responses.clients.AddClientResponse;
import com.solrelor.register.network.responses.clients.UpdateClientResponse;
import com.solrelor.register.ui.pages.clients.EditClientDialog;
import com.solrelor.register.ui.viewimpl.EditClientInfoView;
import com.solrelor.register.utils.InnUtil;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.PhoneFormatter;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public final class EditClientInfoPresenter extends BasePresenter<EditClientInfoView> {
    private final CompositeDisposable compositeDisposable;

    /**
     * These hold the current form values and are set only through the setters; getInfo shows the
     * client's values in the view but does not copy them here, so they stay null or 0 until the
     * view sets them.
     */
    private String name;
    private String phone;
    private double discount;
    private Date dateBirthday;
    private String email;
    private String address;
    private String tin;
    private String cardLoyal;

    /**
     * Null means create mode; a non-null client is edited and later updated in place.
     */
    private LoyalClient client;

    public EditClientInfoPresenter(LoyalClient client) {
        compositeDisposable = new CompositeDisposable();
        this.client = client;
    }

    public void onFirstViewAttach(EditClientDialog dialog) {
        attachView(dialog);
        if (client != null) {
            getInfo(client);
        }
        else {
            // For an existing client getInfo handles VAT visibility, so a new form only needs the
            // field hidden on Vietnamese accounts.
            if (AccountStorage.isVietnam() && dialog != null) {
                dialog.hideVat();
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing disposes pending add or update requests so their callbacks no longer run after
        // detach; clear leaves the container reusable.
        compositeDisposable.clear();
    }

    public void getInfo(LoyalClient client) {
        // Replaces the edited client, so a later save updates this one.
        this.client = client;
        if (client != null && baseView != null) {
            baseView.showName(client.getCompany_name());
            baseView.showPhone(client.getFormattedPhone());
            // The discount is passed both as text and as the raw number.
            baseView.showDiscount(String.valueOf(client.getDiscount()), client.getDiscount());
            baseView.showCardLoyal(client.getCard_loyalty());
            baseView.showBirthday(client.getBirthday(), client.getBirthdayDate());
            baseView.showEmail(client.getEmail());
            baseView.showAddress(client.getCompany_address());

            if (!AccountStorage.isVietnam()) {
                baseView.showVat(client.getCompany_tin());
            }
            else {
                baseView.hideVat();
            }
        }
    }

    private boolean isDataValid() {
        // Checks run in order and stop at the first failure, so a save attempt shows at most one
        // toast.
        if (TextUtils.isEmpty(name)) {
            Util.showToast(R.string.error_client_name_is_empty);
            return false;
        }

        if (TextUtils.isEmpty(phone)) {
            Util.showToast(R.string.error_client_phone_is_empty);
            return false;
        }
        else if (!Util.isPhoneNumberValid(phone)) {
            Util.showToast(R.string.error_client_phone_is_not_valid);
            return false;
        }

        // Email is optional and is checked only when something was entered.
        if (!TextUtils.isEmpty(email) && !Util.isEmailValid(email)) {
            Util.showToast(R.string.error_client_email_is_not_valid);
            return false;
        }

        // An empty TIN is allowed, so InnEmptyException is swallowed; any other InnException shows
        // its message and blocks saving.
        try {
            InnUtil.validateInn(tin);
        }
        catch (InnEmptyException e) {
            // если поле TIN (VAT) пустое, то ничего не делаем
        }
        catch (InnException exception) {
            Util.showToast(exception.getMessage());
            return false;
        }

        return true;
    }

    private void addClient() {
        showProgress();

        // In the server payload the phone is formatted with the account's phone mask, external id,
        // description and city are sent empty, and the birthday Date is converted to the server's
        // date string.
        AddClientOutTO client = new AddClientOutTO.Builder()
                .email(email)
                .phone(PhoneFormatter.formatByMask(phone, SettingProvider.getPhoneMask()))
                .external_id("")
                .company_name(name)
                .company_address(address)
                .description("")
                .discount(discount)
                .city("")
                .birthday(ServerTimeUtil.convertDate(dateBirthday))
                .card_loyalty(cardLoyal)
                .company_tin(tin)
                .build();
        AddClientRequest request = new AddClientRequest.Builder().client(client).build();

        compositeDisposable.add(
                request.getObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<AddClientResponse>() {

                            @Override
                            public void onNext(AddClientResponse response) {
                                // A single Date feeds the record's date, time and timestamp
                                // fields, so all three describe the same moment.
                                Date date = new Date();
                                // The local record takes the id the server assigned and stores the
                                // phone as typed, not the masked form sent in the request.
                                LoyalClient client = new LoyalClient.Builder()
                                        .id(response.getData().getModel().getId())
                                        .phone(EditClientInfoPresenter.this.phone)
                                        .email(EditClientInfoPresenter.this.email)
                                        .description("")
                                        .external_id("")
                                        .discount(discount)
                                        .birthday(ServerTimeUtil.convertDate(dateBirthday))
                                        .date(ServerTimeUtil.convertDate(date))
                                        .time(ServerTimeUtil.convertTime(date))
                                        .isDel(0)
                                        .company_type_id(1)
                                        .company_name(name)
                                        .company_address(address)
                                        .company_tin(tin)
                                        .timestamp(date.getTime())
                                        .card_loyalty(cardLoyal)
                                        .build();
                                // The client is saved locally only after the server accepted it,
                                // so a failed request leaves the store unchanged.
                                client.insertOrReplace();
                                // Progress is hidden whether or not a view is still attached to
                                // receive the result.
                                hideProgress();
                                if (baseView != null) {
                                    baseView.clientAdded(client);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                showError(new MessageItem(e));
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Uses the same mask as the requests, so fullEquals compares the client's formatted phone with
     * the input in formatted form too.
     */
    private String getFormattedPhone() {
        String mask = SettingProvider.getPhoneMask();
        return PhoneFormatter.formatByMask(phone, mask);
    }

    /**
     * Reports whether every form value matches the edited client, and returns false in create
     * mode. Email and birthday are compared ignoring case, with the birthday Date first converted
     * to the server string. Discount uses Double.compare, which, for example, treats 0.0 and -0.0
     * as different. Name, address, card and TIN must match exactly.
     */
    public boolean fullEquals() {
        AppLogger.log("client = " +  new ObjectAnalyzer().toString(client));
        // This log line prints the presenter through toString below.
        AppLogger.log("this = " +  this);

        if (client == null) {
            return false;
        }

        return Double.compare(client.getDiscount(), discount) == 0 &&
               client.getCompany_name().equals(name) &&
               client.getFormattedPhone().equals(getFormattedPhone()) &&
               client.getEmail().equalsIgnoreCase(email) &&
               client.getBirthday().equalsIgnoreCase(ServerTimeUtil.convertDate(dateBirthday)) &&
               client.getCompany_address().equals(address) &&
               client.getCard_loyalty().equals(cardLoyal) &&
               client.getCompany_tin().equals(tin);
    }

    @Override
    public String toString() {
        // Shows the phone masked, as fullEquals compares it, rather than the raw input.
        return "EditClientInfoPresenter{" +
                "name='" + name + '\'' +
                ", this.getFormattedPhone()='" + getFormattedPhone() + '\'' +
                ", discount=" + discount +
                ", dateBirthday=" + dateBirthday +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", tin='" + tin + '\'' +
                ", cardLoyal='" + cardLoyal + '\'' +
                ", client=" + client +
                '}';
    }

    private void updateClient() {
        // When nothing changed, the view gets the unchanged client as if the update succeeded, and
        // no request is sent.
        if (fullEquals()) {
            AppLogger.log("No changes for client");
            if (baseView != null) {
                baseView.clientUpdated(client);
            }
            return;
        }
        showProgress();

        // This is the same payload as in addClient; the update request targets the stored client
        // by its id.
        AddClientOutTO params = new AddClientOutTO.Builder()
                .email(email)
                .phone(PhoneFormatter.formatByMask(phone, SettingProvider.getPhoneMask()))
                .external_id("")
                .company_name(name)
                .company_address(address)
                .description("")
                .discount(discount)
                .city("")
                .birthday(ServerTimeUtil.convertDate(dateBirthday))
                .card_loyalty(cardLoyal)
                .company_tin(tin)
                .build();
        UpdateClientRequest request = new UpdateClientRequest.Builder().clientId(client.getId())
                                                                       .client(params)
                                                                       .build();
        compositeDisposable.add(
                request.getObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<UpdateClientResponse>() {
                            @Override
                            public void onNext(UpdateClientResponse response) {
                                // The edited object is updated in place after success, so other
                                // holders of this LoyalClient reference see the new values; the
                                // phone is stored as typed, not masked.
                                client.setBirthday(ServerTimeUtil.convertDate(dateBirthday));
                                client.setPhone(phone);
                                client.setCompany_name(name);
                                client.setEmail(email);
                                client.setDiscount(discount);
                                client.setCard_loyalty(cardLoyal);
                                client.setCompany_tin(tin);
                                client.setCompany_address(address);
                                // The single updated client is persisted through the list-saving
                                // call.
                                LoyalClients.saveList(java.util.Collections.singletonList(client));
                                hideProgress();
                                Util.showToast(R.string.message_client_data_updated);
                                if (baseView != null) {
                                    baseView.clientUpdated(client);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                showError(new MessageItem(e));
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Date getDateBirthday() {
        return dateBirthday;
    }

    public void setDateBirthday(Date dateBirthday) {
        this.dateBirthday = dateBirthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public void setCardLoyal(String cardLoyal) {
        this.cardLoyal = cardLoyal;
    }

    /**
     * Invalid input just returns here, because isDataValid has already shown a toast.
     */
    public void onSavedClicked() {
        if (isDataValid()) {
            if (client == null) {
                addClient();
            } else {
                updateClient();
            }
        }
    }
}
