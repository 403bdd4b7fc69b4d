/*
 * Order list entry that adds the mdr array to BaseOrderTO's fields; the list starts empty, so
 * getMdrTOList returns an empty list when the JSON has no mdr key.
 */
package com.solrelor.register.components.objects.orders;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.mdr.OrderMdrTO;

import java.util.ArrayList;
import java.util.List;

public class ListOrderTO extends BaseOrderTO {

    @SerializedName("mdr")
    private List<OrderMdrTO> mdrTOList = new ArrayList<>();


    public List<OrderMdrTO> getMdrTOList() {
        return mdrTOList;
    }
}
