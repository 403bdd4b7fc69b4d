/*
 * Sends an edited order to the server under a given order id. Callers set the id and the order
 * body on the nested Builder and then call build, which copies both values into the request. The
 * request then passes them to updateOrderDescription along with the header map.
 */
package com.solrelor.register.network.requests.orders;

import com.solrelor.register.components.objects.orders.OrderOutputTO;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.orders.UpdateOrderResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateOrderRequest extends BaseAppRequest<UpdateOrderResponse> {
    private long orderId;
    private OrderOutputTO orderTO;

    private UpdateOrderRequest(Builder builder) {
        orderId = builder.orderId;
        orderTO = builder.orderTO;
    }

    @Override
    protected Observable<Response<UpdateOrderResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().updateOrderDescription(getHeaderMap(), orderId, orderTO);
    }


    public static final class Builder {
        private long orderId;
        private OrderOutputTO orderTO;

        public Builder() {
        }

        public Builder orderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder order(OrderOutputTO orderTO) {
            this.orderTO = orderTO;
            return this;
        }

        /**
         * Nothing is checked here: an id that was never set stays 0, and an order that was never
         * set stays null.
         */
        public UpdateOrderRequest build() {
            return new UpdateOrderRequest(this);
        }
    }
}
