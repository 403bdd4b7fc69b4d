/*
 * Copies a few fields of a TransactionItem into an immutable holder whose toString gives one
 * compact line per transaction, which IboxPaymentStatusApiHelper logs for downloaded history.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.utils.list.ListUtil;

import ibox.pro.sdk.external.entities.TransactionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class IboxTransactionItemShortDescription {

    private final double amount;
    private final String description;
    private final JSONObject auxData;
    private final String transactionId;
    private final java.util.Date date;

    /**
     * Reads each field once, so later toString calls make no calls on the item.
     */
    public IboxTransactionItemShortDescription(TransactionItem transactionItem) {
        this.description = transactionItem.getDescription();
        this.amount = transactionItem.getAmount();
        this.auxData = transactionItem.getAuxData();
        this.transactionId = transactionItem.getID();
        this.date = transactionItem.getDate();
    }

    /**
     * Input that ListUtil.isEmpty reports as empty gives a new empty list. Otherwise items map
     * one-to-one in input order.
     */
    public static List<IboxTransactionItemShortDescription> mapTo(List<TransactionItem> transactionItems){
        List<IboxTransactionItemShortDescription> result = new ArrayList<>();
        if (ListUtil.isEmpty(transactionItems)){
            return result;
        }
        for (TransactionItem item : transactionItems) {
            result.add(new IboxTransactionItemShortDescription(item));
        }
        return result;
    }

    @Override
    public String toString() {
        // auxData is printed through JSONObject's own toString.
        return "{" +
                "description='" + description + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", amount=" + amount +
                ", auxData=" + auxData +
                ", date=" + date +
                '}';
    }
}
