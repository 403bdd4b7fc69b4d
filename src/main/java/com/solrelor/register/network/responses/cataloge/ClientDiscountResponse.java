/*
 * Response exposing one DiscountData value; nothing in this class assigns it, so it stays null
 * unless set from outside.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.DiscountData;
import com.solrelor.register.network.responses.BaseResponse;

public class ClientDiscountResponse extends BaseResponse {
    protected DiscountData data;

    public DiscountData getData() { return this.data; }

}
