/*
 * Loads every page of a list request, one page after another on the io scheduler, and merges them
 * into a single response. Each next page is requested from inside the previous page's success
 * callback. The returned AsyncSubject emits only the merged result, once, at the end. Merged state
 * lives in concatResponse, and the first page's own response object becomes that result.
 */
package com.solrelor.register.network.requests;

import com.solrelor.register.components.objects.account.ListData;
import com.solrelor.register.network.responses.BaseListDataResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.util.List;

public class PagedRequestHelper<T extends BaseListDataResponse> {

    private static final int PAGE_SIZE = 1000;
    /**
     * Holds the first page's response; later pages are appended into its ListData.
     */
    private T concatResponse;

    public Observable<T> from(BaseRequest<T, ?> request) {
        return Observable.defer(() -> {
            AsyncSubject<T> aSubscriber = AsyncSubject.create();
            // Pages load asynchronously, so the subject is returned before any result exists.
            // AsyncSubject still hands the final value to a subscriber that arrives later.
            request(request, 0, aSubscriber);
            return aSubscriber;
        });
    }

    @SuppressWarnings("unchecked")
    private void request(BaseRequest<T, ?> request, int page, Observer<? super T> aSubscriber) {
        request.addPageCountParams(page, PAGE_SIZE);
        request.getObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    final boolean isFirst = page == 0;
                    processResponse(response, isFirst);
                    // Stops once the merged count reaches the total or a page comes back empty.
                    // Example: a total of 2500 fetches pages 0, 1 and 2 with 1000, 1000 and 500
                    // items.
                    if (concatResponse.getData().getCount() < concatResponse.getData().getTotal()
                            && response.getData().getCount() > 0) {
                        request(request, page + 1, aSubscriber);
                    } else {
                        aSubscriber.onNext(concatResponse);
                        aSubscriber.onComplete();
                    }
                }, aSubscriber::onError);
    }

    @SuppressWarnings("unchecked")
    private void processResponse(T response, boolean isFirst) {
        if (isFirst) {
            concatResponse = response;
        } else {
            ListData data = concatResponse.getData();
            ListData nextData = response.getData();
            // Counts are summed by hand, e.g. 1000 then 500 gives 1500, while the total read by
            // the loop stays the first page's.
            data.setCount(data.getCount() + nextData.getCount());
            List list = data.getCollection();
            list.addAll(nextData.getCollection());
            data.setCollection(list);
        }
    }
}
