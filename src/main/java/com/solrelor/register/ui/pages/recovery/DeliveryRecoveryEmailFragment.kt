/*
 * Collects the email address for password recovery and passes the trimmed address to the
 * presenter. The send button is enabled only while Util.isEmailValid accepts the current text. On
 * success, requestSuccess posts a RecoveryEmailMessageEvent carrying the email; an error is shown
 * on the input instead. Cancel returns through onParentHome. Controls are wired before the
 * presenter is attached, and both are undone in onDestroyView.
 */
package com.solrelor.register.ui.pages.recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import butterknife.BindView
import com.jakewharton.rxbinding3.view.clicks
import com.solrelor.register.R
import com.solrelor.register.components.events.recovery.RecoveryEmailMessageEvent
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.presenters.recovery.DeliveryRecoveryEmailPresenter
import com.solrelor.register.ui.viewimpl.recovery.DeliveryRecoveryEmailView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class DeliveryRecoveryEmailFragment : BaseFragment(), DeliveryRecoveryEmailView {
    @BindView(R.id.input_email)
    lateinit var emailInput: TextInput

    @BindView(R.id.btn_send_code)
    lateinit var buttonSendCode: Button

    @BindView(R.id.btn_cancel)
    lateinit var buttonCancel: Button

    private val presenter = DeliveryRecoveryEmailPresenter()
    private val compositeDisposable = CompositeDisposable()

    companion object {
        fun createInstance(): DeliveryRecoveryEmailFragment {
            return DeliveryRecoveryEmailFragment()
        }
    }

    override fun getViewLayoutID(): Int = R.layout.fragment_delivery_recovery_email

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initControls()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun initControls() {
        // Disabled until the watcher sees text that Util.isEmailValid accepts.
        buttonSendCode.isEnabled = false
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailInput.setError("")
                // Validity is tested on the raw, untrimmed text, whereas both submit paths below
                // send the trimmed text.
                buttonSendCode.isEnabled = Util.isEmailValid(s.toString())
            }
        })
        // The keyboard action sends without checking validity or the button's enabled state, and
        // is not throttled.
        emailInput.editText.setOnEditorActionListener({ _, _, _ ->
            presenter.onSendEmailClick(emailInput.text.toString().trim())
            true
        })

        // Only the first click in any 500 ms window reaches the presenter. The subscription is
        // disposed by compositeDisposable.clear() in onDestroyView.
        compositeDisposable.add(buttonSendCode.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe( {
                    presenter.onSendEmailClick(emailInput.text.toString().trim())
                }, { throwable ->
                    AppLogger.error(throwable.toString())
                }))

        compositeDisposable.add(buttonCancel.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe( {
                    // Leaves directly through onParentHome, rather than posting an event as the
                    // code screen's cancel does.
                    onParentHome()
                }, { throwable ->
                    AppLogger.error(throwable.toString())
                }))
    }

    override fun showProgress() {
        showProgressBar(null)
    }

    override fun hideProgress() {
        hideProgressBar(null)
    }

    override fun requestSuccess(email: String) {
        // Hands the email to the next step by posting it on the default EventBus.
        EventBus.getDefault().post(RecoveryEmailMessageEvent(email))
    }

    override fun requestError(error: String?) {
        // The error may be null and is passed to setError unchanged. Typing clears it, because the
        // watcher sets an empty error.
        emailInput.setError(error)
    }
}
