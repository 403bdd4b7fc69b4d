/*
 * Checks a password against separate rules, throwing a typed exception with a localized message
 * when one fails: empty, shorter than six characters, or containing characters outside letters,
 * digits and $@!%*#?&. Each rule is its own method, so callers pick which to run and in what
 * order.
 */
package com.solrelor.register.utils

import android.text.TextUtils

import com.solrelor.register.R
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordEmptyException
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordInvalidException
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordLengthException
import com.privevex.common.util.Util

import java.util.regex.Pattern

object ValidationDataUtil {
    private const val MIN_PASSWORD_LENGTH = 6

    fun checkPasswordEmpty(password: String?) {
        if (TextUtils.isEmpty(password)) {
            throw PasswordEmptyException(Util.getString(R.string.error_password_is_empty))
        }
    }

    fun checkPasswordLength(password: String) {
        // An empty string also fails here, but it gets the length message rather than the empty
        // one.
        if (TextUtils.isEmpty(password) || password.length < MIN_PASSWORD_LENGTH) {
            throw PasswordLengthException(Util.getString(R.string.registration_error_password_length))
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // matches() needs the whole string to fit, so one bad character fails: "Ab1!" passes,
        // "pass word" fails on the space. The {0,256} bound rejects anything longer than 256
        // characters, and an empty string passes.
        val psw = Pattern.compile("[a-zA-Z0-9\\$\\@\\!\\%\\*\\#\\?\\&]{0,256}")
        return psw.matcher(password).matches()
    }

    fun checkPasswordValid(password: String) {
        if (!isPasswordValid(password)) {
            throw PasswordInvalidException(Util.getString(R.string.error_invalid_password))
        }
    }
}
