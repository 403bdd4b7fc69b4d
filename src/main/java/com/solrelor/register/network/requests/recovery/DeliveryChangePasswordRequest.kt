/*
 * Sets a new password after recovery. The token is put into the header map, then changePassword
 * sends the recovery code and the whole RecoveryPasswordData object.
 */
package com.solrelor.register.network.requests.recovery

import com.solrelor.register.network.requests.BaseAppRequest
import com.solrelor.register.network.responses.recovery.RecoveryResponse
import io.reactivex.Observable
import retrofit2.Response

/**
 * Смена пароля.
 *
 * @param code код сброса пароля
 * @param passwordData информация для сброса пароля
 */
class DeliveryChangePasswordRequest(
        private val code: String,
        private val passwordData: RecoveryPasswordData
) : BaseAppRequest<RecoveryResponse>() {

    override fun getRequestObservable(): Observable<Response<RecoveryResponse>> {
        // This fills the header map before it is read on the next line, so these two steps must
        // stay in this order.
        addTokenToHeader()
        return getNetworkManager().apiMethods.changePassword(headerMap, code, passwordData)
    }
}
