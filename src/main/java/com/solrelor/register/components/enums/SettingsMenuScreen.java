/*
 * Six settings screens as plain constants, with no fields or methods.
 */
package com.solrelor.register.components.enums;

public enum SettingsMenuScreen {
    MENU_SETTINGS_SCREEN,
    COMMON_SETTINGS_SCREEN,
    PROFILE_SETTINGS_SCREEN,
    PAYMENT_SETTINGS_SCREEN,
    EQUIPMENT_SETTINGS_SCREEN,
    OFD_SETTINGS_SCREEN
}
