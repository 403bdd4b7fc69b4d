/*
 * Asks the server to verify a recovery code. The code goes to checkRecoveryCode as its own
 * argument, the email goes into the parameters, and the header map carries the token.
 */
package com.solrelor.register.network.requests.recovery

import com.solrelor.register.network.requests.BaseAppRequest
import com.solrelor.register.network.responses.recovery.RecoveryResponse
import io.reactivex.Observable
import retrofit2.Response

/**
 * Проверка кода восстановления
 *
 * @param code Код восстановления
 * @param email Email
 */
class DeliveryCheckRecoveryCodeRequest(
        val code: String,
        val email: String
) : BaseAppRequest<RecoveryResponse>() {

    override fun getRequestObservable(): Observable<Response<RecoveryResponse>> {
        addTokenToHeader()
        // Only the email goes into the parameter map; the code travels separately.
        addParam("email", email)
        return getNetworkManager().apiMethods.checkRecoveryCode(headerMap, code, hashMap)
    }
}
