/*
 * Registers the device's push token with the server. The token and provider name are added as
 * parameters, then updatePushToken sends them with cashToken and the account's spdId.
 */
package com.solrelor.register.network.requests.fcm

import com.solrelor.register.components.enums.PushProvider
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.network.requests.BaseAppObjectRequest
import com.solrelor.register.network.responses.BaseResponse
import io.reactivex.Observable
import retrofit2.Response

/**
 * Сохранение PUSH-токена на сервере.
 *
 * @param token Токен
 * @param provider Провайдер PUSH-уведомлений
 */
class SaveTokenRequest(
        val provider: PushProvider,
        val token: String
) : BaseAppObjectRequest<BaseResponse>() {

    /**
     * Key under which the push token is added to the request parameters.
     */
    val PARAM_TOKEN = "push_token"
    val PARAM_PROVIDER = "provider"

    override fun getRequestObservable(): Observable<Response<BaseResponse>> {
        addParam(PARAM_TOKEN, token)
        addParam(PARAM_PROVIDER, provider.providerName)
        // The account id is read from AccountStorage each time this method runs, not when the
        // request object is constructed.
        return getNetworkManager().apiMethods.updatePushToken(cashToken, AccountStorage.getInstance().spdId.toString(), hashMap)
    }
}
