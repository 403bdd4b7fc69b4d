/*
 * Event with the fixed code UPDATE_SETTING_PAGE that names which setting type changed.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SettingType;

public class UpdateSettingsPageEvent extends MessageEvent {
    private final SettingType settingType;

    public UpdateSettingsPageEvent(SettingType settingType) {
        super(MessageEventCode.UPDATE_SETTING_PAGE);

        this.settingType = settingType;

        // Every instance is made sticky, unlike the base class default of false.
        setSticky(true);
    }

    public SettingType getSettingType() {
        return settingType;
    }
}
