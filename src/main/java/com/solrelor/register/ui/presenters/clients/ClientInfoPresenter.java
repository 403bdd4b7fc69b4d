/*
 * Shows one loyal client's details and lets the user delete that client. onFirstViewAttached
 * records the client id, builds the detail rows through showClientInfo and getClientInfo, and
 * keeps the main payment document from the provider. deleteClient sends a delete request on an IO
 * thread. Back on the main thread, it detaches the client from that payment document if the
 * document holds it, removes the local record and tells the view. deleteClient relies on
 * onFirstViewAttached having run first, because its success callback reads clientId and
 * mainPaymentDocument.
 */
package com.solrelor.register.ui.presenters.clients;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.network.requests.clients.DeleteClientRequest;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.ClientInfoView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoPresenter extends BasePresenter<ClientInfoView> {
    /**
     * Pattern for the birthday row, where MMMM is the full-month-name pattern letter.
     */
    private static final String FORMAT_DATE = "dd MMMM yyyy";
    private CurrentPaymentDocument mainPaymentDocument;
    private long clientId;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onFirstViewAttached(ClientInfoView view, PaymentDocumentProvider provider, LoyalClient client) {
        attachView(view);
        clientId = client.getId();
        showClientInfo(client);
        mainPaymentDocument = provider.getMainPaymentDocument();
    }

    @Override
    public void detachView() {
        // Pending work is disposed first so a late delete result cannot reach a detached view;
        // clear, unlike dispose, leaves the container usable if a view attaches again.
        compositeDisposable.clear();
        super.detachView();
    }

    public void showClientInfo(LoyalClient client) {
        // The order of this array is the order of rows on screen; NAME is not listed, so the name
        // never becomes a row here.
        ClientInfoTypeKt[] types = new ClientInfoTypeKt[]{ClientInfoTypeKt.PHONE, ClientInfoTypeKt.DISCOUNT,
                ClientInfoTypeKt.BARCODE, ClientInfoTypeKt.BIRTHDAY, ClientInfoTypeKt.EMAIL,
                ClientInfoTypeKt.ADDRESS, ClientInfoTypeKt.VAT};

        List<ClientInfoKt> infoList = new ArrayList<>();

        for (ClientInfoTypeKt type : types) {
            ClientInfoKt clientInfo = getClientInfo(client, type);
            // Fields without a value come back null and are left out rather than shown as blank
            // rows.
            if (clientInfo != null) {
                infoList.add(clientInfo);
            }
        }

        if (baseView != null) {
            baseView.showClientInfo(client, infoList);
        }
    }

    private ClientInfoKt getClientInfo(LoyalClient client, ClientInfoTypeKt type) {
        String value = "";

        switch (type) {
            case NAME:
                value = client.getCompany_name();
                break;
            case ADDRESS:
                value = client.getCompany_address();
                break;
            case BARCODE:
                value = client.getCard_loyalty();
                break;
            case BIRTHDAY:
                value = TimeUtil.convertDate(client.getBirthdayDate(), FORMAT_DATE);
                break;
            case EMAIL:
                value = client.getEmail();
                break;
            case PHONE:
                value = client.getFormattedPhone();
                break;
            case DISCOUNT:
                // This value is never empty because of the appended percent sign, so the discount
                // row is always shown.
                value = new DiscountFormatter().format(client.getDiscount()) + "%";
                break;
            case VAT: {
                // The tax number row appears only for Russian accounts; elsewhere value stays
                // empty and the row is dropped.
                if (AccountStorage.isRussian()) {
                    value = client.getCompany_tin();
                }
            }
            break;
            default:
                break;
        }

        // TextUtils.isEmpty also treats null as empty, so a getter that returns null produces no
        // row.
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        return new ClientInfoKt(type, value);
    }

    public void deleteClient() {
        compositeDisposable.add(
                new DeleteClientRequest(clientId).getSingle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            boolean isCurrentClient = false;
                            // If the client being deleted is attached to the main payment
                            // document, it is detached there so the document does not keep a
                            // removed client.
                            LoyalClient currentClient = mainPaymentDocument.getClient();
                            if (currentClient != null && currentClient.getId() == clientId) {
                                isCurrentClient = true;
                                mainPaymentDocument.removeClientIfExists();
                            }
                            // The local copy is removed only after the server confirms; on error
                            // nothing local changes and only a toast is shown.
                            LoyalClients.delete(clientId);
                            Util.showToast(R.string.client_delete_success_message);
                            if (baseView != null) {
                                // The flag tells the view whether the current document's client
                                // was cleared as well.
                                baseView.clientDeleted(isCurrentClient);
                            }
                        }, error ->
                                Util.showToast(R.string.client_delete_fail_message)
                        )
        );
    }

}
