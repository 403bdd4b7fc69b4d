/*
 * Checks a recovery code entered for a known email and sends it to the server, reporting progress,
 * success or error to the attached ConfirmedView. checkCode guards the input, and sendCode runs
 * the request on an io thread and delivers its result on the main thread. detachView clears
 * pending subscriptions so no callback reaches a detached view.
 */
package com.solrelor.register.ui.presenters.login

import com.solrelor.register.R
import com.solrelor.register.network.requests.recovery.DeliveryCheckRecoveryCodeRequest
import com.solrelor.register.ui.viewimpl.login.ConfirmedView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CheckCodePresenter(val email: String?) : BasePresenter<ConfirmedView>() {

    private val disposables = CompositeDisposable()

    fun checkCode(code: String?) {
        // With a null email the call does nothing, and the view gets no feedback at all.
        if (email != null) {
            if (code.isNullOrEmpty()) {
                baseView.showErrFistField(Util.getString(R.string.enter_code))
            } else {
                sendCode(email, code)
            }
        }
    }

    private fun sendCode(email: String, code: String) {
        baseView?.showProgress()
        val disposable = DeliveryCheckRecoveryCodeRequest(code, email).single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    baseView?.hideProgress()
                    // Success hands both the email and the accepted code back to the view.
                    baseView?.successReply(email, code)
                }) { error ->
                    baseView?.hideProgress()
                    baseView?.showError(error)
                }
        disposables.add(disposable)
    }

    override fun detachView() {
        super.detachView()
        disposables.clear()
    }
}
