/*
 * Sends a recovery request for an email address and reports the result to the view. Progress is
 * shown from subscription until success, error or disposal. detachView clears the subscription so
 * an unfinished request is cancelled.
 */
package com.solrelor.register.ui.presenters.recovery

import com.solrelor.register.network.requests.recovery.DeliveryRecoveryWithEmailRequest
import com.solrelor.register.network.requests.recovery.RecoveryEmailData
import com.solrelor.register.ui.viewimpl.recovery.DeliveryRecoveryEmailView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DeliveryRecoveryEmailPresenter : BasePresenter<DeliveryRecoveryEmailView>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Disposes a running request and hides progress before the base detach runs.
     */
    override fun detachView() {
        compositeDisposable.clear()
        baseView?.hideProgress()
        super.detachView()
    }

    /**
     * The email is sent as given, with no local validation. On success, the same string goes back
     * to the view through requestSuccess. An error with a null message is only logged and nothing
     * reaches the view.
     */
    fun onSendEmailClick(email: String) {
        compositeDisposable.add(
                DeliveryRecoveryWithEmailRequest(RecoveryEmailData(email))
                        .single
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { baseView?.showProgress() }
                        .doFinally { baseView?.hideProgress() }
                        .subscribe({ response ->
                            AppLogger.log("send email success $response")
                            baseView?.requestSuccess(email)

                        }) { e ->
                            AppLogger.error("send email error ${e.message}")
                            //todo в лог или отображать пользователю.
                            e.message?.let { baseView?.requestError(it) }
                        }
        )
    }
}
