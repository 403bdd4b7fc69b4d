package com.solrelor.register.ui.viewimpl.nomenclature;

import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Интерфейс со сканером
 */
public interface ScanView extends BaseView {

    /**
     * Результат сканирования
     * @param data - код товара
     */
    void onScanResult(String data);

    /**
     * Блок доступен для сканирования
     * @param isOpen - true - сканирование доступно
     */
    void setScanAvailable(boolean isOpen);
}
