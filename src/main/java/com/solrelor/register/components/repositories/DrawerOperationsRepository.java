/*
 * Fetches drawer operations from the server through a paged request and hands the converted list
 * to a listener on the main thread. Nothing is stored locally; errors are logged and forwarded to
 * the listener.
 */
package com.solrelor.register.components.repositories;

import com.solrelor.register.components.objects.fiscal.DrawerOperationTO;
import com.solrelor.register.dao.DrawerOperation;
import com.solrelor.register.network.requests.PagedRequestHelper;
import com.solrelor.register.network.requests.fiscal.GetOperationsRequest;
import com.solrelor.register.network.responses.fiscal.GetOperationsResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DrawerOperationsRepository {

    /**
     * Only a successful response reaches onResult; an unsuccessful one produces no callback at
     * all. A null listener is allowed, and the request still runs.
     */
    public static void getOperations(final GetOperationsListener listener) {
        new PagedRequestHelper<GetOperationsResponse>().from(new GetOperationsRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetOperationsResponse>() {
                    @Override
                    public void accept(GetOperationsResponse response) {
                        if (response.isSuccessful()) {
                            // Server transfer objects are turned into DrawerOperation entities
                            // before they are handed to the listener.
                            List<DrawerOperation> operationList = DrawerOperationTO.fromTO(response.getData().getCollection());
                            if (listener != null) {
                                listener.onResult(operationList);
                            }
                        }
                    }
                }, // Get error
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        AppLogger.error("Error: " + e);
                        if (listener != null)
                            listener.onError(e);
                    }
                });
    }

    /**
     * Both callbacks arrive on the main thread, because getOperations observes on it.
     */
    public interface GetOperationsListener {
        void onResult(List<DrawerOperation> operations);

        void onError(Throwable error);
    }
}
