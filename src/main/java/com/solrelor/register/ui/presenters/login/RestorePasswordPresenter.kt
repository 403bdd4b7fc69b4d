/*
 * Sets a new password for a recovery email and code, validating the entry and its repeat before
 * sending them to the server and reporting to a RestorePassView. changePass chains the checks so
 * each failure shows its own message and stops the chain. sendPass runs the request on an io
 * thread with its result on the main thread, and detachView clears pending subscriptions.
 */
package com.solrelor.register.ui.presenters.login

import com.solrelor.register.R
import com.solrelor.register.network.requests.recovery.DeliveryChangePasswordRequest
import com.solrelor.register.network.requests.recovery.RecoveryPasswordData
import com.solrelor.register.ui.viewimpl.login.RestorePassView
import com.solrelor.register.utils.ValidationDataUtil
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RestorePasswordPresenter(
        val email: String?,
        val code: String?) : BasePresenter<RestorePassView>() {

    private val disposables = CompositeDisposable()

    fun changePass(pass: String?, repeatPass: String?) {
        // takeIf yields null when a check fails, and the ?. chain then skips the rest; the failing
        // check has already shown its error on the first field.
        pass.takeIf {
            checkEmptyPass(it)
        }?.takeIf {
            checkValidationPass(it)
        }?.run {
            when {
                repeatPass.isNullOrEmpty() ->
                        baseView?.showErrSecondField(Util.getString(
                                R.string.recovery_error_password_repeat_is_empty))
                // The repeat must match exactly, so "abc1" against "abc1 " shows the not-equal
                // error.
                repeatPass == this -> sendPass(this)
                else -> baseView?.showErrSecondField(Util.getString(
                                R.string.recovery_error_password_repeat_not_equal))
            }
        }
    }

    private fun sendPass(pass: String) {
        // A null email or code ends the call silently, before any progress is shown.
        var em = email ?: return
        var co = code ?: return
        baseView?.showProgress()
        val disposable = DeliveryChangePasswordRequest(
                co,
                RecoveryPasswordData(em, pass)
        )
                .single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    baseView?.hideProgress()
                    baseView?.successReply(em)
                }) { error ->
                    baseView?.hideProgress()
                    baseView?.showError(error)
                }
        disposables.add(disposable)
    }

    /**
     * ValidationDataUtil reports a failed check by throwing IllegalArgumentException; its message,
     * if any, becomes the first-field error and the result is false.
     */
    private fun checkEmptyPass(pass: String?) = try {
        ValidationDataUtil.checkPasswordEmpty(pass)
        true
    } catch (e: IllegalArgumentException) {
        e.message?.let { baseView?.showErrFistField(it) }
        false
    }

    private fun checkValidationPass(pass: String?) = try {
        ValidationDataUtil.checkPasswordLength(pass.orEmpty())
        ValidationDataUtil.checkPasswordValid(pass.orEmpty())
        true
    } catch (e: IllegalArgumentException) {
        e.message?.let { baseView?.showErrFistField(it) }
        false
    }

    override fun detachView() {
        super.detachView()
        disposables.clear()
    }
}
