/*
 * Keeps one stored payment record tied to a document by its hash, with flags for whether it can be
 * returned or cancelled, whether it is the primary record and whether fiscalization is skipped.
 * Instances come from the public constructors, from the nested Builder, or from
 * PaymentTransactionDao when rows are read. Each record saves, updates and deletes itself through
 * the helper shared with PaymentTransactions. Date and deadline values are kept as strings and
 * only turned into Date objects by ServerTimeUtil when they are compared.
 */
package com.solrelor.register.dao;

import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.Date;

public class PaymentTransaction {
    
    //transaction DAO db part
    
    private long		id;
    /**
     * Must be non-null before saving, because the DAO binds it without a null check and the table
     * marks it NOT NULL UNIQUE, so two records cannot share it.
     */
    private String 		transaction_id;
    /**
     * Links the record to its document; several records can share one hash, and the lookups in
     * PaymentTransactions select by it.
     */
    private long 		document_hash;
    /**
     * May be null; when set from a Date through the Builder it holds the text form produced by
     * ServerTimeUtil.
     */
    private String 		date_time;
    private String 		card_type;
    private String 		card_number;
    private boolean 	canReturn;
    private boolean 	canCancel;
    private String 		currency_id;
    private String 		rrn;
    /**
     * qr, link and deadline must be non-null when saved, since their columns are NOT NULL and the
     * DAO binds them without a null check.
     */
    private String 		qr;
    private String 		link;
    private String 		deadline;
    /**
     * Stored as 1 or 0; PaymentTransactions filters on it to tell a document's primary record (1)
     * from its secondary one (0).
     */
    private boolean 	primary_transaction;
    /**
     * Stored as 1 or 0; the final-refund lookup in PaymentTransactions picks the record of a
     * document whose value is false.
     */
    private boolean 	skipFiscalization;
    
    
    /**
     * Leaves every field at its Java default (id 0, false flags, null strings), so transaction_id,
     * qr, link and deadline must be set before saving.
     */
    public PaymentTransaction() {

    }

    public PaymentTransaction(long id)
    {
      this.id = id;
    }

    /**
     * PaymentTransactionDao.readEntity calls this with the columns in this same order, so the
     * parameter order must match the table's column order.
     */
    public PaymentTransaction(long id, String transaction_id, long document_hash, String date_time, String card_type, String card_number, boolean canReturn, boolean canCancel, String currency_id, String rrn, String qr, String link, String deadline, boolean primary_transaction, boolean skipFiscalization) {
        this.id = id;
        this.transaction_id = transaction_id;
        this.document_hash = document_hash;
        this.date_time = date_time;
        this.card_type = card_type;
        this.card_number = card_number;
        this.canReturn = canReturn;
        this.canCancel = canCancel;
        this.currency_id = currency_id;
        this.rrn = rrn;
        this.qr = qr;
        this.link = link;
        this.deadline = deadline;
        this.primary_transaction = primary_transaction;
        this.skipFiscalization = skipFiscalization;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTransaction_id() {
        return this.transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public long getDocument_hash() {
        return this.document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public String getDate_time() {
        return this.date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getCard_type() {
        return this.card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_number() {
        return this.card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public boolean getCanReturn() {
        return this.canReturn;
    }

    public void setCanReturn(boolean canReturn) {
        this.canReturn = canReturn;
    }

    public boolean getCanCancel() {
        return this.canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public String getCurrency_id() {
        return this.currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getRrn() {
        return this.rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDeadline() {
        return this.deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public boolean getPrimary_transaction() {
        return this.primary_transaction;
    }

    public void setPrimary_transaction(boolean primary_transaction) {
        this.primary_transaction = primary_transaction;
    }

    public boolean getSkipFiscalization() {
        return this.skipFiscalization;
    }

    public void setSkipFiscalization(boolean skipFiscalization) {
        this.skipFiscalization = skipFiscalization;
    }

    /**
     * Synchronized on this instance, so two threads saving the same object do not run the call at
     * the same time.
     */
    public synchronized void insertOrReplace(){
        PaymentTransactions.mDaoHelper.insertOrReplace(this);
    }
    
    public void update(){
        PaymentTransactions.mDaoHelper.update(this);
    }
    
    public void delete(){
        PaymentTransactions.mDaoHelper.delete(this);
    }

    /**
     * Reads the qr string as a URL and returns its ReqId query parameter; a null or empty qr gives
     * an empty string. For a qr ending in ?a=1&ReqId=77 the result is 77.
     */
    public String getIdFromQR() {
        final String temp = getQr();
        if(TextUtils.isEmpty(temp)){
            return "";
        }
        return new UrlQuerySanitizer(temp).getValue("ReqId");
    }

    /**
     * Parses the stored deadline with ServerTimeUtil and reports true only when that moment lies
     * strictly before the device's current time, so a deadline equal to now counts as not expired.
     */
    public boolean isDeadlineExpired() {
        if(ServerTimeUtil.convertDateTime(getDeadline()).before(new Date())){
            return true;
        }
        return false;
    }

    @Override
    public String toString(){
        // The text is built by ObjectAnalyzer from the object's fields.
        ObjectAnalyzer objectAnalyzer = new ObjectAnalyzer();
        return objectAnalyzer.toString(this);
    }


    /**
     * Copies each Builder value through the setters; the Builder's primary value becomes
     * primary_transaction.
     */
    private PaymentTransaction(Builder builder) {
        setId(builder.id);
        setDocument_hash(builder.document_hash);
        setTransaction_id(builder.transaction_id);
        setDate_time(builder.date_time);
        setCard_type(builder.card_type);
        setCard_number(builder.card_number);
        setCanReturn(builder.canReturn);
        setCanCancel(builder.canCancel);
        setCurrency_id(builder.currency_id);
        setRrn(builder.rrn);
        setQr(builder.qr);
        setLink(builder.link);
        setDeadline(builder.deadline);
        setPrimary_transaction(builder.primary);
        setSkipFiscalization(builder.skipFiscalization);
    }

    /**
     * Collects values through chained calls and creates the record in build(); any field not set
     * keeps its Java default (id 0, false, null).
     */
    public static final class Builder {
        private long id;
        private long document_hash;
        private String transaction_id;
        private String date_time;
        private String card_type;
        private String card_number;
        private boolean canReturn;
        private boolean canCancel;
        private String currency_id;
        private String rrn;
        private String qr;
        private String link;
        private String deadline;
        public boolean primary;
        public boolean skipFiscalization;


        public PaymentTransaction.Builder document_hash(long val) {
            document_hash = val; return this;
        }
        public PaymentTransaction.Builder transaction_id(String val) {
            transaction_id = val; return this;
        }
        /**
         * Converts the Date to the stored text form with ServerTimeUtil; the String overload
         * stores its argument as given.
         */
        public PaymentTransaction.Builder date_time(Date val) {
            date_time = ServerTimeUtil.convertDateTime(val);
            return this;
        }
        public PaymentTransaction.Builder date_time(String val) {
            date_time = val;  return this;
        }
        public PaymentTransaction.Builder card_type(String val) {
            card_type = val; return this;
        }
        public PaymentTransaction.Builder card_number(String val) {
            card_number = val; return this;
        }
        public PaymentTransaction.Builder canReturn(boolean val) {
            canReturn = val; return this;
        }
        public PaymentTransaction.Builder canCancel(boolean val) {
            canCancel = val; return this;
        }
        public PaymentTransaction.Builder currency_id(String val) {
            currency_id = val; return this;
        }
        public PaymentTransaction.Builder rrn(String val) {
            rrn = val; return this;
        }
        public PaymentTransaction.Builder qr(String val) {
            qr = val; return this;
        }
        public PaymentTransaction.Builder link(String val) {
            link = val; return this;
        }
        /**
         * A null Date becomes an empty string rather than null, which satisfies the NOT NULL
         * deadline column; a non-null Date is formatted by ServerTimeUtil.
         */
        public PaymentTransaction.Builder deadline(Date val) {
            if(val == null){
                deadline = "";
            } else {
                deadline = ServerTimeUtil.convertDateTime(val);
            }
            return this;
        }
        public PaymentTransaction.Builder deadline(String val) {
            deadline = val; return this;
        }
        /**
         * Sets the same rrn field as rrn(String), so whichever call comes last wins.
         */
        public PaymentTransaction.Builder RRN(String val) {
            rrn = val; return this;
        }
        public PaymentTransaction.Builder id(long id) {
            this.id = id;
            return this;
        }
        public PaymentTransaction.Builder primary(boolean primary) {
            this.primary = primary;
            return this;
        }
        public PaymentTransaction.Builder skipFiscalization(boolean skipFiscal) {
            skipFiscalization = skipFiscal;
            return this;
        }

        /**
         * Each call creates a new record from the Builder's current values, so one Builder can
         * produce several records.
         */
        public PaymentTransaction build() {
            return new PaymentTransaction(this);
        }

    }
}
