package com.solrelor.register.components.enums;

/**
 * Типы отображения данных
 */
public enum ViewMode {
    GRID,
    LIST;
}
