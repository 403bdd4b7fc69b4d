/*
 * Stores a hash of a new PIN on a staff record, found by the given email or, when none is given,
 * by the staff id held in AccountStorage. confirm runs the lookup, hashing and update on an io
 * thread and reports success or error on the main thread to the SetupPinView. detachView clears
 * the pending subscription.
 */
package com.solrelor.register.ui.presenters.login

import com.solrelor.register.R
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.dao.Staffs
import com.solrelor.register.ui.viewimpl.login.SetupPinView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.Cryptography
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SetupAccessCodePresenter(val email: String?) : BasePresenter<SetupPinView>() {

    private val disposables = CompositeDisposable()

    fun confirm(pin: String) {
        baseView?.showProgress()
        // The record receives only Cryptography.getHash of the PIN, not the PIN itself.
        val disposable = Single
                .fromCallable { if (email != null) Staffs.getStaff(email) else Staffs.getStaff(AccountStorage.getInstance().staffId) }
                .flatMapCompletable { st ->
                    st.hash = Cryptography.getHash(pin)
                    // The update runs on the io thread. If the lookup finds no staff, RxJava 2
                    // rejects the null from fromCallable and the view gets showError.
                    st.update()
                    Completable.complete()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    baseView?.hideProgress()
                    // Success passes a string resource id, not a resolved string.
                    baseView?.successReply(R.string.access_code_setup)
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
