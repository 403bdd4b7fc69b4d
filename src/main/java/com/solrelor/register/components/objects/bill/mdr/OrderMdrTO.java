/*
 * Extends MdrTO with the prepayment amount read from the sumv key as a double.
 */
package com.solrelor.register.components.objects.bill.mdr;

import com.google.gson.annotations.SerializedName;

public class OrderMdrTO extends MdrTO {

    @SerializedName("sumv")
    private double prepaymentAmount;//сумма предоплаты

    public double getPrepaymentAmount() {
        return prepaymentAmount;
    }
}
