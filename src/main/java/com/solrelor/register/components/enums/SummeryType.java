/*
 * Six summary kinds as plain constants, with no fields or methods.
 */
package com.solrelor.register.components.enums;

public enum SummeryType {
    today,
    weekly,
    monthly,

    onDebt,

    topSalesCategories,
    topSalesItems,
}
