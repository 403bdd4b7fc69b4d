/*
 * Declares request callbacks: success returning an email, a non-null error message, and progress
 * show/hide.
 */
package com.solrelor.register.ui.viewimpl.recovery

import com.privevex.common.ui.viewimpl.BaseView

interface DeliveryRecoveryPasswordView : BaseView {
    fun requestSuccess(email: String)

    fun requestError(errMessage: String)

    fun showProgress()

    fun hideProgress()
}
