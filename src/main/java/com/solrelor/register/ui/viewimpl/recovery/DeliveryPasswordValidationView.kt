/*
 * Declares show and hide callbacks for password and repeat-password errors, each show taking a
 * focus flag, plus a success callback carrying the password.
 */
package com.solrelor.register.ui.viewimpl.recovery

import com.privevex.common.ui.viewimpl.BaseView

interface DeliveryPasswordValidationView : BaseView {
    fun showPasswordError(errorMsg: String?, needFocus: Boolean)

    fun showPasswordRepeatError(errorMsg: String?, needFocus: Boolean)

    fun hidePasswordError()

    fun hidePasswordRepeatError()

    fun checkPasswordsSuccess(password: String)
}
