/*
 * Identifiers of the app's main screens, carrying no data.
 */
package com.solrelor.register.components.enums;

public enum MainScreen {
    HISTORY,
    NOMENCLATURE,
    PRODUCTS,
    ORDERS,
    CRYPTO,
    REPORTS,
    CLIENTS,
    SETTINGS,
    ABOUT,
    LAUNCHER,
    SUPPORT,
    ORDERS_HISTORY
}
