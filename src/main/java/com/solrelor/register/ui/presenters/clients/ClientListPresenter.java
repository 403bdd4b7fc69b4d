/*
 * Shows the locally stored loyal clients a page at a time, optionally filtered by a search string,
 * and refreshes that store from the server. Pages come from a ClientsPageHelper that reads the
 * store lazily. setSearchParams, clearSearchParams and restart only reset the helper, and the next
 * getNextPage call rebuilds the pages from the store with the current filter. In scanner mode the
 * first page of a search is treated as a card lookup: one match is shown directly, no match shows
 * an error, and both fall back to the full list. On attach the stored list is shown at once and
 * shown again from page one when the server download finishes.
 */
package com.solrelor.register.ui.presenters.clients;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.components.repositories.ClientsRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.ClientListView;
import com.solrelor.register.utils.list.Page;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.Collections;
import java.util.List;

public class ClientListPresenter extends BasePresenter<ClientListView> {

    private final PaymentDocumentProvider paymentDocumentProvider;
    private final ClientsPageHelper clientsPageHelper;

    public ClientListPresenter(PaymentDocumentProvider paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
        this.clientsPageHelper = new ClientsPageHelper();
    }

    public void onFirstViewAttach(ClientListView view) {
        super.attachView(view);
        if (baseView != null) {
            baseView.initListeners(paymentDocumentProvider.getCurrentDocument());
        }
        long timeStamp = AccountStorage.getInstance().getLastClientsUpdateTime().getTime()/1000;
        loadClientList(0L);
    }

    public void setSearchParams(SearchMode mode, String searchString) {
        clientsPageHelper.setSearchMode(mode);
        clientsPageHelper.setSearchString(searchString);
        // This only drops the cached pages; the caller must call getNextPage to show results for
        // the new search.
        clientsPageHelper.restart();
    }

    public void clearSearchParams() {
        clientsPageHelper.setSearchMode(null);
        clientsPageHelper.setSearchString("");
        clientsPageHelper.restart();
    }

    public void restart() {
        clientsPageHelper.restart();
    }

    public boolean hasNext() {
        return clientsPageHelper.hasNext();
    }

    public void getNextPage() {
        getFromPageHelper(clientsPageHelper);
    }


    private void getFromPageHelper(ClientsPageHelper clientsPageHelper) {
        if (clientsPageHelper == null || baseView == null) {
            return;
        }

        // isEmpty builds the pages on first use, so after a restart this is where the store is
        // actually read.
        if (clientsPageHelper.isEmpty()) {
            if (clientsPageHelper.getSearchMode() == SearchMode.SCANNER_MODE) {
                showError(new MessageItem(R.string.client_scan_loyalty_error));
                // The search mode is cleared before recursing, so the second call takes the
                // non-scanner branch and the recursion stops after one step, showing the
                // unfiltered list.
                clearSearchParams();
                getNextPage();

            } else {
                baseView.clearList();
                // With no clients or no match, the list is cleared and an empty page is shown so
                // the view can display its empty state.
                baseView.showClientPage(Collections.emptyList(),
                                                 clientsPageHelper.hasNext(), clientsPageHelper.isSearchState());
            }
            return;
        }


        // All pages have already been delivered, so there is nothing left to append.
        if (!clientsPageHelper.hasNext()) {
            return;
        }

        Page<LoyalClient> def = clientsPageHelper.getNext();


        List<LoyalClient> clients = def.getData();

        if (baseView == null) {
            AppLogger.error("clientListView == null. Can't show result list");
            return;
        }

        if (clientsPageHelper.getSearchMode() == SearchMode.SCANNER_MODE) {
            // Index 0 marks the first page after a restart, which in scanner mode is the direct
            // result of a scan.
            if (def.getIndex() == 0) {
                if (clients.isEmpty()) {
                    showError(new MessageItem(R.string.client_scan_loyalty_error));
                    clearSearchParams();
                    getNextPage();
                } else if (clients.size() == 1) {
                    baseView.showOneClient(clients.get(0), paymentDocumentProvider.getCurrentDocument());
                    clearSearchParams();
                    getNextPage();
                } else {
                    baseView.clearList();
                    baseView.showClientPage(clients,
                                            clientsPageHelper.hasNext(),
                                            clientsPageHelper.isSearchState());
                }

            } else {
                baseView.showClientPage(clients, clientsPageHelper.hasNext(),
                        clientsPageHelper.isSearchState());
            }
        } else {
            // The first page replaces the list; later pages are appended to it.
            if (def.getIndex() == 0) {
                baseView.clearList();
            }
            baseView.showClientPage(clients, clientsPageHelper.hasNext(),
                    clientsPageHelper.isSearchState());
        }
    }


    public void loadClientList() {
        loadClientList(0L);
    }

    private void loadClientList(long timestamp) {
        AppLogger.log("loadClientList timestamp = " + timestamp);
        // Shows what is already stored locally while the download runs.
        getNextPage();
        ClientsRepository.getClientsList(timestamp, new ClientsRepository.ClientsListListener() {
            @Override
            public void onClientsListResult(List<LoyalClient> clients) {
                AppLogger.log("onClientsListResult = ");
                // Pages built before the download are stale, so they are dropped and page one is
                // shown again from the refreshed store.
                clientsPageHelper.restart();
                getNextPage();

                // The message carries the number of clients received from the server.
                showSuccess(new MessageItem(Util.getString(R.string.client_list_download_sucess, clients.size())));
            }

            @Override
            public void onError(Throwable e) {
                showError(new MessageItem(e));
            }
        });
    }


}
