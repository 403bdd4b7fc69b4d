/*
 * Response with one DiscountData value, whose text form is just that value's text form.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.DiscountData;
import com.solrelor.register.network.responses.BaseResponse;

public class DiscountResponse extends BaseResponse {
    protected DiscountData data;

    public DiscountData getData() { return this.data; }

    /**
     * String.valueOf gives "null" for an absent value instead of throwing.
     */
    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
