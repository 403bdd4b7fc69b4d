package com.solrelor.register.ui.common;

/**
 * Интерфейс уведомления об успешной загрузке данных
 */
public interface DataLoadedListener {

    /**
     * Уведомление о том, что данные загружены
     */
    void dataLoaded();
}
