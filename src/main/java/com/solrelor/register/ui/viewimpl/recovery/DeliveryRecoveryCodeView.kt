/*
 * Declares request callbacks: success returning a code and email, an error message, and progress
 * show/hide.
 */
package com.solrelor.register.ui.viewimpl.recovery

import com.privevex.common.ui.viewimpl.BaseView

interface DeliveryRecoveryCodeView : BaseView {
    fun requestSuccess(code: String, email: String)

    fun requestError(errMessage: String)

    fun showProgress()

    fun hideProgress()
}
