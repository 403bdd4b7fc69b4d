/*
 * Event with the fixed code SCANNER_BARCODE_DB_QUERY_RESULT that reports the result of a barcode
 * lookup. ResultCode says which outcome happened and which field, if any, holds the data.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Product;

/**
 * Результат запроса в БД по введённому штрихкоду
 */
public class ScannerDbQueueResultMessageEvent extends MessageEvent {
    protected ResultCode resultCode;
    protected Product product;
    protected LoyalClient loyalClient;

    /**
     * For the not-found and multiple-match codes, leaving both product and loyalClient null.
     */
    public ScannerDbQueueResultMessageEvent(ResultCode resultCode) {
        super(MessageEventCode.SCANNER_BARCODE_DB_QUERY_RESULT);
        this.resultCode = resultCode;
    }

    /**
     * Sets the code to RESULT_PRODUCT so that readers know to use getProduct.
     */
    public ScannerDbQueueResultMessageEvent(Product product) {
        super(MessageEventCode.SCANNER_BARCODE_DB_QUERY_RESULT);
        this.resultCode = ResultCode.RESULT_PRODUCT;
        this.product = product;
    }

    /**
     * Sets the code to RESULT_LOYAL_CLIENT so that readers know to use getLoyalClient.
     */
    public ScannerDbQueueResultMessageEvent(LoyalClient loyalClient) {
        super(MessageEventCode.SCANNER_BARCODE_DB_QUERY_RESULT);
        this.resultCode = ResultCode.RESULT_LOYAL_CLIENT;
        this.loyalClient = loyalClient;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    /**
     * Changes only the code and clears neither object, so the code and the filled field can end up
     * not matching.
     */
    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Has no setter, so it can only be filled by the loyal-client constructor.
     */
    public LoyalClient getLoyalClient() {
        return loyalClient;
    }

    /**
     * Only RESULT_PRODUCT and RESULT_LOYAL_CLIENT come with a payload from these constructors.
     */
    public enum ResultCode {
        RESULT_PRODUCT,
        RESULT_LOYAL_CLIENT,
        RESULT_NOT_FOUND_BARCODE,
        RESULT_NOT_FOUND_DATA_MATRIX,
        RESULT_MULTIPLE;
    }
}
