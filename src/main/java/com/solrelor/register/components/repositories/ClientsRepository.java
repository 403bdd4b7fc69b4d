/*
 * Downloads the loyal client list through a paged request and stores it locally. getClientsList
 * runs the request itself and reports to a listener on the main thread, while
 * createDownloadObservable returns a stream the caller must subscribe to and schedule. Both paths
 * convert the response collection to entities, clear stored clients when the timestamp is 0, save
 * the list, and then record the last clients update time in AccountStorage.
 */
package com.solrelor.register.components.repositories;

import com.solrelor.register.components.objects.clients.LoyalClientTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.network.requests.PagedRequestHelper;
import com.solrelor.register.network.requests.clients.GetClientsListRequest;
import com.solrelor.register.network.responses.clients.ClientListResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class ClientsRepository {

    /**
     * Work is subscribed on the io scheduler but observed on the main thread, so the database
     * writes in the success consumer run on the main thread. A response that is not successful is
     * dropped without calling either listener method. The listener may be null, and the request
     * and save still happen.
     */
    public static void getClientsList(final long timestamp, final ClientsListListener listener) {
        new PagedRequestHelper<ClientListResponse>().from(new GetClientsListRequest(timestamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AppLogger.log("getClientsList success");
                    if (response.isSuccessful()) {
                        List<LoyalClient> clientList = LoyalClientTO.convertList(response.getData().getCollection());
                        // With timestamp 0 the stored clients are wiped first, so the saved list
                        // replaces them; any other timestamp saves on top of the existing rows.
                        if (timestamp == 0) {
                            LoyalClients.deleteAll();
                        }
                        LoyalClients.saveList(clientList);
                        // The update time is written only after the save call returns, so a failed
                        // save leaves the previous time in place.
                        AccountStorage.getInstance().setLastClientsUpdateTime(new Date());
                        if (listener != null) {
                            listener.onClientsListResult(clientList);
                        }
                    }
                }, // Get error
                e -> {
                    AppLogger.error("Error: " + e);
                    if (listener != null)
                        listener.onError(e);
                });
    }

    /**
     * No schedulers and no isSuccessful check are applied here. Nothing runs until a caller
     * subscribes, and an exception thrown while saving in doOnNext reaches the subscriber as an
     * error.
     */
    public  static Observable<ClientListResponse> createDownloadObservable(final long timestamp){
        return new PagedRequestHelper<ClientListResponse>().from(new GetClientsListRequest(timestamp))
                .doOnNext(new Consumer<ClientListResponse>() {
                    @Override
                    public void accept(ClientListResponse response) throws Exception {
                        List<LoyalClient> clientList = LoyalClientTO.convertList(response.getData().getCollection());
                        if (timestamp == 0) {
                            LoyalClients.deleteAll();
                        }
                        LoyalClients.saveList(clientList);
                        AccountStorage.getInstance().setLastClientsUpdateTime(new Date());
                    }
                });
    }

    public interface ClientsListListener {
        void onClientsListResult(List<LoyalClient> clients);

        void onError(Throwable error);
    }
}
