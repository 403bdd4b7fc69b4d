/*
 * Shows the end of a successful password recovery and leads back to login when OK is tapped and
 * also once a five-second timer fires. Both paths post DELIVERY_RECOVERY_AFTER_SUCCESS on the
 * default EventBus and leave navigation to its listener. The click and timer subscriptions share
 * one CompositeDisposable, cleared in onDestroyView.
 */
package com.solrelor.register.ui.pages.recovery

import android.os.Bundle
import android.view.View
import android.widget.Button

import butterknife.BindView

import com.jakewharton.rxbinding3.view.clicks
import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.fragments.BaseFragment
import com.privevex.common.util.AppLogger

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class DeliveryRecoverySuccessFragment : BaseFragment() {

    @BindView(R.id.button_ok)
    lateinit var buttonOk: Button;

    /**
     * Clearing this in onDestroyView also disposes a timer that has not fired yet, so the timer
     * posts nothing after the view is gone.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        @JvmStatic
        fun createInstance(): DeliveryRecoverySuccessFragment {
            return DeliveryRecoverySuccessFragment()
        }
    }

    override fun getViewLayoutID(): Int {
        return R.layout.fragment_delivery_recovery_success
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initControls()
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun initControls() {
        compositeDisposable.add(
            buttonOk.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    goToLogin()
                }) { throwable -> AppLogger.error(throwable.toString()) }
        )
        // Return to login automatically after a short delay
        compositeDisposable.add(
            Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ goToLogin() }
        )
    }

    /**
     * Called from both the click handler and the timer; observeOn puts the timer call on the main
     * thread as well.
     */
    private fun goToLogin() {
        EventBus.getDefault().post(MessageEvent(MessageEventCode.DELIVERY_RECOVERY_AFTER_SUCCESS))
    }
}
