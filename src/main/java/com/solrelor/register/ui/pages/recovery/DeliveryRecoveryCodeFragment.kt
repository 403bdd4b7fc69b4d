/*
 * Lets the user enter a recovery code for an email address that was passed in as an argument, then
 * hands both to the presenter for checking. The presenter reports back through the view methods.
 * On success, requestSuccess posts a RecoveryEmailCodeMessageEvent on the default EventBus; on
 * failure, requestError shows the message under the input. The presenter is attached in
 * onViewCreated before the controls are wired. It is detached, and every click subscription is
 * cleared, in onDestroyView.
 */
package com.solrelor.register.ui.pages.recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import butterknife.BindView
import com.jakewharton.rxbinding3.view.clicks
import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.components.events.recovery.RecoveryEmailCodeMessageEvent
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.presenters.recovery.DeliveryRecoveryCodePresenter
import com.solrelor.register.ui.viewimpl.recovery.DeliveryRecoveryCodeView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.util.AppLogger
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class DeliveryRecoveryCodeFragment : BaseFragment(), DeliveryRecoveryCodeView {

    @BindView(R.id.input_code)
    lateinit var codeInput: TextInput

    @BindView(R.id.btn_recovery_password)
    lateinit var buttonRecoveryPassword: Button

    @BindView(R.id.btn_cancel)
    lateinit var buttonCancel: Button

    private val presenter = DeliveryRecoveryCodePresenter()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set from ARG_EMAIL in onArguments and sent along with every code check made from this
     * screen.
     */
    private lateinit var email: String

    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"

        /**
         * Stores the email under ARG_EMAIL so that onArguments can read it back when the fragment
         * is set up.
         */
        fun createInstance(email: String): DeliveryRecoveryCodeFragment {
            val arguments = Bundle()
            arguments.putString(ARG_EMAIL, email)
            val fragment = DeliveryRecoveryCodeFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getViewLayoutID(): Int = R.layout.fragment_delivery_recovery_code

    override fun onArguments(args: Bundle) {
        super.onArguments(args)
        // A missing key gives an empty string instead of null, so email is non-null here.
        this.email = args.getString(ARG_EMAIL, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        initControls()
    }

    override fun onDestroyView() {
        presenter.detachView()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    private fun initControls() {
        // Starts disabled because the input starts empty. The watcher below enables it only when
        // the trimmed text is non-empty, so "  " keeps it disabled and " 12 " enables it.
        buttonRecoveryPassword.isEnabled = false

        codeInput.addFilter(CodeFormatInputFilter())
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears an error left by requestError.
                codeInput.setError("")
                buttonRecoveryPassword.isEnabled = !TextUtils.isEmpty(s.toString().trim())
            }
        })
        // The keyboard action submits the same trimmed code as the button, but it runs whether or
        // not the button is enabled and is not throttled.
        codeInput.editText.setOnEditorActionListener({ _, _, _ ->
            val code = codeInput.text.toString().trim()
            presenter.onCheckCodeClick(code, email)
            true
        })

        // throttleFirst keeps the first click and drops others within 500 ms, so a quick double
        // tap sends one check. The subscription lives in compositeDisposable until onDestroyView
        // clears it.
        compositeDisposable.add(buttonRecoveryPassword.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe( {
                    val code = codeInput.text.toString().trim()
                    presenter.onCheckCodeClick(code, email)
                }, { throwable ->
                    AppLogger.error(throwable.toString())
                }))

        compositeDisposable.add(buttonCancel.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe( {
                    // Cancel does not navigate here. It only posts the cancel code for whatever
                    // subscriber of the default EventBus handles it.
                    EventBus.getDefault().post(MessageEvent(MessageEventCode.DELIVERY_RECOVERY_CANCEL))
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

    /**
     * Called by the presenter after a successful check. It passes email first and code second to
     * the event constructor.
     */
    override fun requestSuccess(code: String, email: String) {
        EventBus.getDefault().post(RecoveryEmailCodeMessageEvent(email, code))
    }

    /**
     * The message stays under the input until the next edit clears it.
     */
    override fun requestError(error: String) {
        codeInput.setError(error)
    }

}
