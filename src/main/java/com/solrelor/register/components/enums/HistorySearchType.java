package com.solrelor.register.components.enums;

/**
 * Поисковые варианты, которые может использовать пользователь при поиске чека в истории
 */
public enum HistorySearchType {
    /**
     * Has no numeric code; only the constant identity distinguishes the options.
     */
    BY_NUMBER,  // по номеру чека
    BY_DATE     // по дате
}
