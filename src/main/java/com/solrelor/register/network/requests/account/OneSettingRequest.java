/*
 * Fetches a single setting by type. The token goes into the headers, and the SettingType
 * constant's name() is sent as the identifier, so renaming a constant changes what the server
 * receives.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.OneSettingResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class OneSettingRequest extends BaseAppRequest<OneSettingResponse> {

    private final SettingType settingType;

    public OneSettingRequest(SettingType settingType) {
        this.settingType = settingType;
    }

    @Override
    protected Observable<Response<OneSettingResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getOneSetting(getHeaderMap(), settingType.name());
    }
}
