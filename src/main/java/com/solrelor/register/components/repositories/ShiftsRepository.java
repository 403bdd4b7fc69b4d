/*
 * Fetches shifts from the server through a paged request, converts them to Shift entities, and
 * passes them to a listener on the main thread. Nothing is stored locally; errors are logged and
 * forwarded to the listener.
 */
package com.solrelor.register.components.repositories;

import com.solrelor.register.components.objects.fiscal.ShiftTO;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.network.requests.PagedRequestHelper;
import com.solrelor.register.network.requests.fiscal.GetShiftsRequest;
import com.solrelor.register.network.responses.fiscal.GetShiftsResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShiftsRepository {

    /**
     * An unsuccessful response produces no callback at all. A null listener is allowed, and the
     * request still runs on the io scheduler.
     */
    public static void getShifts(final GetShiftsListener listener) {
        new PagedRequestHelper<GetShiftsResponse>().from(new GetShiftsRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetShiftsResponse>() {
                    @Override
                    public void accept(GetShiftsResponse response) {
                        if (response.isSuccessful()) {
                            // Transfer objects are converted to entities before delivery, and the
                            // listener receives only the converted list.
                            List<Shift> shiftList = ShiftTO.fromTO(response.getData().getCollection());
                            if (listener != null) {
                                listener.onResult(shiftList);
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
     * Both callbacks arrive on the main thread, because getShifts observes on it.
     */
    public interface GetShiftsListener {
        void onResult(List<Shift> shifts);

        void onError(Throwable error);
    }
}
