/*
 * Writes one setting back to the server. Builder collects the setting type and the outgoing data
 * object, and the private constructor copies both. At run time the token is added, and the type's
 * enum name and the object are sent to updateSetting.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateSettingRequest extends BaseAppObjectRequest<BaseResponse> {

    protected SettingType settingType;
    protected SettingOutTO settingOutTO;

    private UpdateSettingRequest(Builder builder) {
        settingType = builder.settingType;
        settingOutTO = builder.settingOutTO;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        // settingType must be set on the builder: name() is called on it here, so a missing type
        // fails when the request runs, not at build time.
        return getNetworkManager().getApiMethods().updateSetting(getHeaderMap(), settingType.name(), settingOutTO);
    }

    public static final class Builder{

        private SettingType settingType;
        private SettingOutTO settingOutTO;

        public Builder() {
        }

        public Builder settingType(SettingType settingType) {
            this.settingType = settingType;
            return this;
        }

        public Builder settingOutTO(SettingOutTO settingOutTO) {
            this.settingOutTO = settingOutTO;
            return this;
        }

        public UpdateSettingRequest build() {
            return new UpdateSettingRequest(this);
        }

    }
}
