/*
 * Event that carries a matched Product together with the scanned text, a modifier id and a
 * vertical view position. All of them are set at construction and can be replaced through setters.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Product;

/**
 * Сигнал для сканирования DataMatrix, когда подобрана подходящее блюдо
 */
public class DataMatrixScannedMessageEvent extends MessageEvent {
    protected Product product;
    protected String scanData;
    protected long modifierId;
    protected int viewY;

    /**
     * The message code is supplied by the caller, not fixed here, so one class serves any code
     * that needs this payload.
     */
    public DataMatrixScannedMessageEvent(MessageEventCode messageCode, Product product, String scanData, long modifierId, int viewY) {
        super(messageCode);
        this.product = product;
        this.scanData = scanData;
        this.modifierId = modifierId;
        this.viewY = viewY;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getScanData() {
        return scanData;
    }

    public void setScanData(String scanData) {
        this.scanData = scanData;
    }

    public long getModifierId() {
        return modifierId;
    }

    public void setModifierId(long modifierId) {
        this.modifierId = modifierId;
    }

    public int getViewY() {
        return viewY;
    }

    public void setViewY(int viewY) {
        this.viewY = viewY;
    }
}
