/*
 * Two setting categories, with no fields or methods.
 */
package com.solrelor.register.components.enums;

public enum SettingType {
    PAYMENT,
    EQUIPMENT;
}
