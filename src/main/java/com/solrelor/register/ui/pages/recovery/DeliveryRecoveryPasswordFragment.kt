/*
 * Collects a new password and its repeat, validates them, and submits the reset along with the
 * email and code received as arguments. Input goes from the two TextInput fields to
 * DeliveryPasswordValidationPresenter. That presenter answers through the show/hide error
 * callbacks and, when the pair passes, through checkPasswordsSuccess. That callback hands the
 * password to DeliveryRecoveryPasswordPresenter, whose result arrives in requestSuccess or
 * requestError. Success and cancel are not handled here but posted as MessageEvent codes on the
 * default EventBus. Both presenters are attached in onViewCreated, after the bound views exist.
 */
package com.solrelor.register.ui.pages.recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.jakewharton.rxbinding3.view.clicks
import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.presenters.recovery.DeliveryPasswordValidationPresenter
import com.solrelor.register.ui.presenters.recovery.DeliveryRecoveryPasswordPresenter
import com.solrelor.register.ui.viewimpl.recovery.DeliveryPasswordValidationView
import com.solrelor.register.ui.viewimpl.recovery.DeliveryRecoveryPasswordView
import com.solrelor.register.ui.views.input.SimpleTextWatcher
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.util.AppLogger

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class DeliveryRecoveryPasswordFragment : BaseFragment(), DeliveryRecoveryPasswordView, DeliveryPasswordValidationView {

    @BindView(R.id.input_password)
    lateinit var inputPassword: TextInput

    @BindView(R.id.input_password_repeat)
    lateinit var inputPasswordRepeat: TextInput

    @BindView(R.id.btn_update_password)
    lateinit var buttonUpdatePassword: Button

    @BindView(R.id.btn_cancel)
    lateinit var buttonCancel: Button

    /**
     * Filled from the arguments in onArguments; a missing key gives an empty string rather than
     * leaving the field uninitialised.
     */
    private lateinit var email: String
    private lateinit var code: String

    private val presenter = DeliveryRecoveryPasswordPresenter()
    private val validationPresenter = DeliveryPasswordValidationPresenter()

    private lateinit var passwordTextWatcher: SimpleTextWatcher
    private lateinit var passwordRepeatTextWatcher: SimpleTextWatcher

    /**
     * Holds the two button click subscriptions; cleared in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        private const val ARG_EMAIL = "ARG_EMAIL"
        private const val ARG_CODE = "ARG_CODE"

        // The literal keys written here are the same strings as ARG_EMAIL and ARG_CODE, which
        // onArguments reads back, so a change on one side must be mirrored on the other.
        fun createInstance(email: String, code: String): DeliveryRecoveryPasswordFragment {
            val fragment = DeliveryRecoveryPasswordFragment()
            val bundle = Bundle().apply {
                putString("ARG_EMAIL", email)
                putString("ARG_CODE", code)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewLayoutID(): Int {
        return R.layout.fragment_delivery_recovery_password
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onArguments(args: Bundle) {
        super.onArguments(args)
        email = args.getString(ARG_EMAIL, "")
        code = args.getString(ARG_CODE, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        validationPresenter.attachView(this)
        initControls()
        initPasswordInput()
    }

    override fun onDestroy() {
        presenter.detachView()
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * throttleFirst passes the first click and drops further clicks for 500 ms. For example, taps
     * at 0 ms and 300 ms start one validation, and a third tap at 600 ms starts another.
     */
    private fun initControls() {
        compositeDisposable.add(
            buttonUpdatePassword.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                    {
                        // Only validates; the update request is sent later from
                        // checkPasswordsSuccess if the presenter accepts the pair, and stream
                        // errors are just logged.
                        validationPresenter.checkPasswords(
                            inputPassword.text.toString().trim(),
                            inputPasswordRepeat.text.toString().trim()
                        )
                    }
                ) { throwable -> AppLogger.error(throwable.toString()) }
        )

        // Cancel does no work here; whatever listens for DELIVERY_RECOVERY_CANCEL on the EventBus
        // decides what follows.
        compositeDisposable.add(
            buttonCancel.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe( {EventBus.getDefault().post(MessageEvent(MessageEventCode.DELIVERY_RECOVERY_CANCEL))}) { throwable ->
                    AppLogger.error(throwable.toString())
                }
        )
    }

    private fun initPasswordInput(){
        passwordTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if(inputPassword == null) return
                // Rechecks the first field on every edit; trimming with it <= ' ' strips spaces
                // and control characters at both ends.
                validationPresenter.checkPasswordAfterTextChanged(inputPassword.text.trim { it <= ' ' })
            }
        }
        inputPassword.addTextChangedListener(passwordTextWatcher)

        // Returning true consumes the keyboard action for any action id, so the default IME
        // handling does not run and focus moves to the repeat field instead.
        inputPassword.editText.setOnEditorActionListener{ _: TextView, _: Int, _: KeyEvent? ->
            inputPasswordRepeat.requestFocus()
            true
        }
        inputPassword.setOnFocusChangeListener { _: View, _: Boolean ->
            if(inputPassword == null) return@setOnFocusChangeListener
            // The Boolean is ignored, so this check runs whenever focus changes, on gaining focus
            // as well as losing it.
            validationPresenter.checkPasswordOnLostFocus(inputPassword.text.trim { it <= ' ' })
        }

        // The keyboard action on the repeat field takes the same validation path as the update
        // button, but without the 500 ms throttle.
        inputPasswordRepeat.editText.setOnEditorActionListener{ _: TextView, _: Int, _: KeyEvent? ->
            validationPresenter.checkPasswords(
                inputPassword.text.toString().trim(),
                inputPasswordRepeat.text.toString().trim()
            )
            true
        }
        passwordRepeatTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Any edit of the repeat field clears its error text, including an error set by
                // requestError.
                inputPasswordRepeat.setError("")
            }
        }
        inputPasswordRepeat.addTextChangedListener(passwordRepeatTextWatcher)

    }

    /**
     * DeliveryRecoveryPasswordView
     */
    override fun showProgress() {
        super.showProgressBar(null)
    }

    override fun hideProgress() {
        super.hideProgressBar(null)
    }

    override fun requestSuccess(email: String) {
        EventBus.getDefault().post(MessageEvent(MessageEventCode.DELIVERY_RECOVERY_SUCCESS))
    }

    override fun requestError(error: String) {
        // The request error is shown on the repeat field, where the watcher above clears it on the
        // next edit.
        inputPasswordRepeat.setError(error)
    }

    /**
     * DeliveryPasswordValidationView
     */
    override fun showPasswordError(error: String?, requestFocus: Boolean) {
        inputPassword.setError(error)
        // A null or empty error also turns the error display off, so passing an empty string hides
        // it.
        if (TextUtils.isEmpty(error)) {
            inputPassword.setErrorEnable(false)
        }
        if (requestFocus) {
            inputPassword.requestFocus()
        }
    }

    override fun hidePasswordError() {
        inputPassword.setError("")
        inputPassword.setErrorEnable(false)
    }

    override fun showPasswordRepeatError(error: String?, requestFocus: Boolean) {
        inputPasswordRepeat.setError(error)
        if (TextUtils.isEmpty(error)) {
            inputPasswordRepeat.setErrorEnable(false)
        }
        if (requestFocus) {
            inputPasswordRepeat.requestFocus()
        }
    }

    override fun hidePasswordRepeatError() {
        inputPasswordRepeat.setError("")
        inputPasswordRepeat.setErrorEnable(false)
    }

    override fun checkPasswordsSuccess(password: String) {
        // Sends the trimmed text read again from the field, together with the code and email taken
        // from the arguments.
        presenter.onUpdatePasswordClick(inputPassword.text.toString().trim(), code, email)
    }
}
