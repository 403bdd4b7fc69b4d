/*
 * Validates a new password and its repeat for recovery, reporting problems through the view's
 * password error methods. The three methods run the same empty, length and validity checks in
 * different orders and react differently to each failure. Blur checks skip empty input, live
 * typing checks also ignore length, and the final check rejects everything and then compares the
 * repeat.
 */
package com.solrelor.register.ui.presenters.recovery

import android.text.TextUtils
import com.solrelor.register.R
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordEmptyException
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordInvalidException
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordLengthException
import com.solrelor.register.ui.viewimpl.recovery.DeliveryPasswordValidationView
import com.solrelor.register.utils.ValidationDataUtil
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.Util

class DeliveryPasswordValidationPresenter : BasePresenter<DeliveryPasswordValidationView>() {

    /**
     * Проверяем введенный пароль при потере фокуса
     */
    fun checkPasswordOnLostFocus(password: String) {
        // Length is checked before validity, so a password that is both too short and invalid
        // shows the length message. An empty password only hides the error.
        try {
            ValidationDataUtil.checkPasswordEmpty(password)
            ValidationDataUtil.checkPasswordLength(password)
            ValidationDataUtil.checkPasswordValid(password)
            baseView?.hidePasswordError()
        } catch (e: PasswordEmptyException) {
            baseView?.hidePasswordError()
        } catch (e: PasswordLengthException) {
            baseView?.showPasswordError(e.message, false)
        } catch (e: PasswordInvalidException) {
            baseView?.showPasswordError(e.message, false)
        }

    }

    /**
     * Проверяем введенный пароль при событии OnTextChanged
     * проверяем прямо на ходу!!!!!
     */
    fun checkPasswordAfterTextChanged(password: String) {
        // Validity is checked before length, and a length failure hides the error. A short
        // password is therefore not flagged while typing, only on blur or in checkPasswords.
        try {
            ValidationDataUtil.checkPasswordEmpty(password)
            ValidationDataUtil.checkPasswordValid(password)
            ValidationDataUtil.checkPasswordLength(password)
            baseView?.hidePasswordError()
        } catch (e: PasswordEmptyException) {
            baseView?.hidePasswordError()
        } catch (e: PasswordInvalidException) {
            baseView?.showPasswordError(e.message, false)
        } catch (e: PasswordLengthException) {
            baseView?.hidePasswordError()
        }
    }

    /**
     * Проверяем введенный пароль и его повтор
     */
    fun checkPasswords(password: String, passwordRepeat: String) {
        // Unlike the other two methods, an empty password is an error here. All three password
        // exceptions are caught as IllegalArgumentException, and every branch shows e.message the
        // same way.
        try {
            ValidationDataUtil.checkPasswordEmpty(password)
            ValidationDataUtil.checkPasswordValid(password)
            ValidationDataUtil.checkPasswordLength(password)
            baseView?.hidePasswordError()
        } catch (e: IllegalArgumentException) {
            when (e){
                is PasswordEmptyException,
                is PasswordInvalidException -> baseView?.showPasswordError(e.message, false)
                is PasswordLengthException -> baseView?.showPasswordError(e.message, false)
                else -> baseView?.showPasswordError(e.message, false)
            }
            return
        }

        // The repeat is examined only after the password itself passes. Its errors go to
        // showPasswordRepeatError with true rather than false.
        if (TextUtils.isEmpty(passwordRepeat)) {
            baseView?.showPasswordRepeatError(Util.getString(R.string.recovery_error_password_repeat_is_empty), true)
            return
        }
        // The comparison is exact and case-sensitive, so "abc" and "abC" report not-equal.
        if (password != passwordRepeat) {
            baseView?.showPasswordRepeatError(Util.getString(R.string.recovery_error_password_repeat_not_equal), true)
            return
        }

        baseView?.checkPasswordsSuccess(password)
    }
}
