/*
 * Declares view callbacks: a success reply taking any number of nullable strings, error display
 * and progress show/hide.
 */
package com.solrelor.register.ui.viewimpl.login

import com.privevex.common.ui.viewimpl.BaseView

interface ConfirmedView : BaseView {
    fun successReply(vararg strings: String?)

    fun showError(t: Throwable)

    fun showErrFistField(error: String)

    fun showProgress()

    fun hideProgress()
}
