/*
 * List reply of SettingTO items, with shortcuts that pick one setting by its SettingType.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class SettingsResponse extends BaseListDataResponse<SettingTO> {

    public SettingTO getNdsSettings() {
        return getOneSettings(SettingType.NDS);
    }

    public SettingTO getOrganizationSettings() {
        return getOneSettings(SettingType.ORGANIZATION);
    }
    
    public SettingTO getValutaSettings() {
        return getOneSettings(SettingType.VALUTA);
    }

    public SettingTO getCountrySettings() {
        return getOneSettings(SettingType.COUNTRY);
    }

    public SettingTO getNegativeBalanceSettings() {
        return getOneSettings(SettingType.SET_NEGATIVE_BALANCE);
    }
 
    /*------------- служебные --------------*/
    public SettingTO getOneSettings(SettingType type) {
        // A linear scan compares type.name() with getNoid(), case-sensitively, and the first match
        // wins. For example, getNdsSettings passes NDS, so it returns the first item whose noid is
        // exactly "NDS". It returns null when there is no match or no data.
        if(getData() == null) return null;
        for(SettingTO to : getData().getCollection()) {
            if(type.name().equals(to.getNoid())) {
                return to;
            }
        }
        return null;
    }
}
