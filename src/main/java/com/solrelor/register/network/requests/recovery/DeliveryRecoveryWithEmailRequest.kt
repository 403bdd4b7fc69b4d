/*
 * Starts password recovery by email. The RecoveryEmailData object, holding the email, the locale
 * and config_id, is the whole argument of recoveryWithEmail.
 */
package com.solrelor.register.network.requests.recovery

import com.solrelor.register.network.requests.BaseAppObjectRequest
import com.solrelor.register.network.responses.recovery.RecoveryResponse
import io.reactivex.Observable
import retrofit2.Response

/**
 * Восстановление пароля через email
 *
 * @param data Данные для восстановления
 */
class DeliveryRecoveryWithEmailRequest(val data: RecoveryEmailData) : BaseAppObjectRequest<RecoveryResponse>() {

    override fun getRequestObservable(): Observable<Response<RecoveryResponse>> {
        addTokenToHeader()
        // The locale inside data was fixed from the app configuration when data was built, not at
        // this call.
        return getNetworkManager().apiMethods.recoveryWithEmail(data)
    }
}
