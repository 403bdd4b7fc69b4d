/*
 * Holds one integer that Gson reads from the JSON key ADVANCE_PAYMENT.
 */
package com.solrelor.register.network.responses.cataloge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AdvanceProduct {
    @SerializedName("ADVANCE_PAYMENT")
    @Expose
    public int advancePayment;

    public int getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(int advancePayment) { this.advancePayment = advancePayment; }
}
