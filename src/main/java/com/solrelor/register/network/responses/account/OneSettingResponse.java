/*
 * Reply carrying one SettingTO nested as data.model; getSettingTO unwraps it.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.network.responses.BaseResponse;

public final class OneSettingResponse extends BaseResponse {

    private class SettingData {
        private SettingTO model;
    }

    private SettingData data;

    public SettingTO getSettingTO() {
        // Null when data is absent or holds no model.
        return data != null? data.model : null;
    }
}
