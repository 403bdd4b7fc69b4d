/*
 * Checks a recovery code for an email on the server and reports the outcome to the view. An empty
 * code is rejected locally without a request. Otherwise the request runs on the io thread with
 * progress shown until it finishes. The server error code "01008" is turned into the localized
 * recovery_code_error message.
 */
package com.solrelor.register.ui.presenters.recovery

import android.text.TextUtils
import com.solrelor.register.R
import com.solrelor.register.network.ResponseException
import com.solrelor.register.network.requests.recovery.DeliveryCheckRecoveryCodeRequest
import com.solrelor.register.ui.viewimpl.recovery.DeliveryRecoveryCodeView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DeliveryRecoveryCodePresenter : BasePresenter<DeliveryRecoveryCodeView>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Clears the subscriptions, which cancels a running request, and hides progress before handing
     * over to the base detach.
     */
    override fun detachView() {
        compositeDisposable.clear()
        baseView?.hideProgress()
        super.detachView()
    }

    fun onCheckCodeClick(code: String, email: String) {

        if (TextUtils.isEmpty(code)) {
            baseView?.requestError("Введите код")
            return
        }

        compositeDisposable.add(
                DeliveryCheckRecoveryCodeRequest(code, email)
                        .single
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { baseView?.showProgress() }
                        .doFinally { baseView?.hideProgress() }
                        .subscribe({ response ->
                            AppLogger.log("send email success $response")
                            // On success, the view receives both the code and the email.
                            baseView?.requestSuccess(code, email)

                        }) { e ->
                            AppLogger.error("send email error $e")
                            // Any other failure shows its raw message. If the message is null, the
                            // error is only logged and the view gets nothing.
                            if (e is ResponseException && e.error.code.equals("01008")) {
                                baseView?.requestError(Util.getString(R.string.recovery_code_error))
                            } else
                                //todo в лог или отображать пользователю.
                                e.message?.let { baseView?.requestError(it) }
                        }
        )
    }
}
