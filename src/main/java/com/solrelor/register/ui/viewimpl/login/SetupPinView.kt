/*
 * Declares view callbacks: success carrying an Int, a Throwable error, and progress show/hide.
 */
package com.solrelor.register.ui.viewimpl.login

import com.privevex.common.ui.viewimpl.BaseView

interface SetupPinView : BaseView {
    fun successReply(resId: Int)

    fun showError(t: Throwable)

    fun showProgress()

    fun hideProgress()
}
