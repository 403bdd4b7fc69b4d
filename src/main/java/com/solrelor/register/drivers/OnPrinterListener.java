/*
 * Callback contract through which printing reports status text, completion, or an error message.
 */
package com.solrelor.register.drivers;

/**
 * Обработчик событий печати
 */
public interface OnPrinterListener {
    void onChangeStatus(String status);
    void onComplete();
    void onError(String message);
}
