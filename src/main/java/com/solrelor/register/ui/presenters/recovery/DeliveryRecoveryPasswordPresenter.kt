/*
 * Sends a password change using a recovery code, the email and the new password, and reports the
 * outcome to the attached view. The request runs on the IO scheduler and its result arrives on the
 * main thread. Progress is shown from subscription until the request finishes either way.
 */
package com.solrelor.register.ui.presenters.recovery

import com.solrelor.register.network.requests.recovery.DeliveryChangePasswordRequest
import com.solrelor.register.network.requests.recovery.RecoveryPasswordData
import com.solrelor.register.ui.viewimpl.recovery.DeliveryRecoveryPasswordView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DeliveryRecoveryPasswordPresenter : BasePresenter<DeliveryRecoveryPasswordView>() {

    private val compositeDisposable = CompositeDisposable()

    override fun detachView() {
        // Clearing before the base detach disposes any pending request, so its callbacks never
        // reach a view that has left; clear rather than dispose keeps the container usable if a
        // view attaches again.
        compositeDisposable.clear()
        super.detachView()
    }

    fun onUpdatePasswordClick(password: String, code: String, email: String) {
        compositeDisposable.add(DeliveryChangePasswordRequest(code,
                RecoveryPasswordData(email, password)).single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { baseView?.showProgress() }
                .doFinally { baseView?.hideProgress() }
                .subscribe({
                    AppLogger.log("send email success $it")
                    baseView?.requestSuccess(email)
                }, {
                    AppLogger.error("send email error ${it.message}")
                    // An error whose message is null is only logged, so progress hides but the
                    // view gets no error text.
                    it.message?.let { message -> baseView?.requestError(message) }
                }))
    }
}
