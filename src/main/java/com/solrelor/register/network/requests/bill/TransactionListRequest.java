/*
 * Fetches a transaction list. Callers put filters into the parameter map under the FIELD_ names
 * before the call is built.
 */
package com.solrelor.register.network.requests.bill;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.bill.TransactionsListResponse;
import com.privevex.common.util.TimeUtil;

import io.reactivex.Observable;

import java.util.Date;

import retrofit2.Response;

public class TransactionListRequest extends BaseAppObjectRequest<TransactionsListResponse> {

    public static final String FIELD_DEVICE_ID = "device_id";
    public static final String FIELD_FISCAL_SPD_ID = "fiscal_spd_id";
    public static final String FIELD_STORAGE_ID = "storage_id";
    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_PERIOD = "period";

    public TransactionListRequest() {
    }

    /**
     * Stores the range as one string: start and finish are each converted by
     * TimeUtil.convertExDate and joined with " - ".
     */
    public void setPeriod(Date start, Date finish) {
        addParam(FIELD_PERIOD, TimeUtil.convertExDate(start) + " - " + TimeUtil.convertExDate(finish));
    }

    @Override
    protected Observable<Response<TransactionsListResponse>> getRequestObservable() {
        addTokenToHeader();

        // Outside the delivery group, device_id is added only when no fiscal_spd_id filter was
        // set, so a caller's SPD filter replaces the device filter. In the delivery group, this
        // method never adds device_id.
        if (!AppFlavors.isDeliveryGroup()) {
            if (!getHashMap().containsKey(FIELD_FISCAL_SPD_ID)) {
                addParam(FIELD_DEVICE_ID, getDeviceId());
            }
        }

        return getNetworkManager().getApiMethods().getTransactionList(getHeaderMap(), getHashMap());
    }
}
