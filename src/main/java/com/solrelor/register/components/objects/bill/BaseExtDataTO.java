/*
 * Base of the bill's extended data. It holds only the scheme version and answers every other
 * getter with a neutral default: empty strings, nulls, or a successful payment status. Subclasses
 * override just what their scheme stores.
 */
package com.solrelor.register.components.objects.bill;

import com.solrelor.register.components.enums.PaymentStatus;

public class BaseExtDataTO {

    protected int         ex_data_sсheme_version;

    protected BaseExtDataTO() {
    }

    protected BaseExtDataTO(int ex_data_sсheme_version) {
        this.ex_data_sсheme_version = ex_data_sсheme_version;
    }

    public int getEx_data_sсheme_version() {
        return ex_data_sсheme_version;
    }

    public String getParentDocNumber() {
        return "";
    }

    public String getParentDocDateTime() {
        return "";
    }

    public CreditTO getCredit() {
        return null;
    }

    public BaseTransactionTO getTransactionData() {
        return null;
    }

    public BaseFiscalDataTO getFiscalData() {
        return null;
    }

    public ClientDataTO getClientTO() {
        return null;
    }

    public CryptoTransactionTO getCryptoTransactionTO() {
        return null;
    }

    public Integer getType() {
        return null;
    }

    public Double getAmount() {
        return null;
    }

    /**
     * Reports success unless a subclass overrides it, and ExtDataTO in this document does not
     * override it.
     */
    public int getPayment_status() {
        return PaymentStatus.SUCCESS.getCode();
    }

}
