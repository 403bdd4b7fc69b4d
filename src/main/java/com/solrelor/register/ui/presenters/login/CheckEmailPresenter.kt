/*
 * Checks an email entered for password recovery and, if it belongs to a locally stored staff
 * member, asks the server to start recovery, reporting the outcome to the ConfirmedView.
 * checkEmail rejects null and badly formed input before emailComparison runs the local lookup and
 * the request on an io thread. Results arrive on the main thread, and detachView clears the
 * pending subscriptions.
 */
package com.solrelor.register.ui.presenters.login

import com.solrelor.register.R
import com.solrelor.register.dao.Staffs
import com.solrelor.register.network.requests.recovery.DeliveryRecoveryWithEmailRequest
import com.solrelor.register.network.requests.recovery.RecoveryEmailData
import com.solrelor.register.network.responses.recovery.RecoveryResponse
import com.solrelor.register.ui.viewimpl.login.ConfirmedView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.Util
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CheckEmailPresenter : BasePresenter<ConfirmedView>() {

    private val disposables = CompositeDisposable()

    fun checkEmail(email: String?) {
        if (email != null) {
            when {
                Util.isEmailValid(email) -> emailComparison(email)
                else -> baseView?.showErrFistField(Util.getString(
                        R.string.error_invalid_email))
            }
        } else {
            baseView?.showErrFistField(Util.getString(
                            R.string.error_email_is_empty))
        }
    }

    private fun emailComparison(email: String) {
        baseView?.showProgress()
        // The staff lookup sits inside fromCallable, so the database read runs on the io thread
        // set by subscribeOn below rather than on the caller's thread.
        val disposable = Single.fromCallable { Staffs.getStaff(email) != null }
                .flatMap { bool: Boolean ->
                    if (bool)
                        // An unknown email becomes an error whose message is the not-registered
                        // string, so it reaches showError just like a network failure and no
                        // request is sent.
                        DeliveryRecoveryWithEmailRequest(
                                RecoveryEmailData(email)).single
                    else Single.error<RecoveryResponse>(Exception(
                                Util.getString(R.string.email_not_registered)))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    baseView?.hideProgress()
                    baseView?.successReply(email)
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
