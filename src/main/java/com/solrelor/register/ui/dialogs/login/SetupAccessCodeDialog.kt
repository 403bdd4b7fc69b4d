/*
 * A dialog that asks for a four-digit access code twice and hands the matching code to a presenter
 * built from the email argument. Typing four digits in the first field reveals the repeat field.
 * Four matching digits there enable confirm. A mismatch posts a one-button alert over the EventBus
 * that clears both fields. Whether the code is confirmed through the presenter's successReply or
 * skipped with the later button, goTo posts an event chosen by the recovery flag and dismisses.
 */
package com.solrelor.register.ui.dialogs.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.DialogMessageEvent
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.dialogs.BaseDialogFragment
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment
import com.solrelor.register.ui.presenters.login.SetupAccessCodePresenter
import com.solrelor.register.ui.viewimpl.login.SetupPinView
import com.solrelor.register.ui.views.PinEditView
import com.privevex.common.components.MessageItem
import com.privevex.common.ui.views.customfont.CustomFontTextView
import com.privevex.common.util.Util

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class SetupAccessCodeDialog : BaseDialogFragment(), SetupPinView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.pin_input)
    lateinit var pinInput: PinEditView
    @BindView(R.id.pin_repeat_label)
    lateinit var pinRepeatLabel: CustomFontTextView
    @BindView(R.id.pin_repeat_input)
    lateinit var pinRepeatInput: PinEditView
    @BindView(R.id.later_button)
    lateinit var laterButton: Button
    @BindView(R.id.but_confirm)
    lateinit var confirmButton: Button

    private var presenter: SetupAccessCodePresenter? = null

    /**
     * Snapshots written by checkPins on every comparison; nothing else reads them.
     */
    private var pin: String? = null
    private var pinRepeat: String? = null
    /**
     * Read from "key_is_restore_pass"; getBoolean gives false when the key is missing, and it also
     * stays false without arguments.
     */
    private var isAfterPasswordRecovery: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isAfterPasswordRecovery = arguments!!.getBoolean("key_is_restore_pass")
            presenter = SetupAccessCodePresenter(arguments!!.getString("key email"))
        }
    }

    override fun onCreateView(rootView: View) {
        super.onCreateView(rootView)
        if (presenter != null) presenter!!.attachView(this)
        tvTitle.text = getString(R.string.setup_access_code)
        // Confirm starts disabled and is enabled only by the repeat listener once both codes are
        // equal.
        confirmButton.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // Access code is 4 digits long
        pinInput.setOnPinChangedListener { pinValue -> if (pinValue.length == 4) repeatCode(pinValue) }
        pinRepeatInput.setOnPinChangedListener { pinValue ->
            if (pinValue.length == 4 && checkPins()) {
                confirmButton.isEnabled = true
                Util.hideSoftKeyboard(activity)
            }
        }
        laterButton.setOnClickListener { goTo() }
        confirmButton.setOnClickListener {
            // Rechecked on click because the first field can be edited after confirm was enabled;
            // a mismatch disables confirm and returns focus to the first field.
            if (checkPins()) {
                if (presenter != null) {
                    presenter!!.confirm(pinInput.text.toString())
                }
            } else {
                confirmButton.isEnabled = false
                pinInput.requestFocus()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        pinInput.setOnPinChangedListener(null)
        pinRepeatInput.setOnPinChangedListener(null)
        laterButton.setOnClickListener(null)
        confirmButton.setOnClickListener(null)
    }

    private fun checkPins(): Boolean {
        pin = pinInput.text.toString()
        pinRepeat = pinRepeatInput.text.toString()
        // Kotlin != compares string contents, e.g. "1234" against "1243" is a mismatch and
        // triggers the alert.
        return if (pin != pinRepeat) {
            pinsNotEqual()
            false
        } else true
    }

    private fun pinsNotEqual() {
        // The alert is shown by whichever receiver handles DialogMessageEvent; pressing its button
        // clears both inputs and refocuses the first.
        val dialog = OneButtonDialogFragment.createInstance(R.string.attention, R.string.access_code_not_confirmed, R.string.ok)
        dialog.setListener {
            pinRepeatInput.clear()
            pinInput.clear()
            pinInput.requestFocus()
        }
        EventBus.getDefault().post(DialogMessageEvent(dialog))
    }

    /**
     * Only reveals and focuses the repeat field; the comparison happens later in checkPins.
     */
    private fun repeatCode(code: String) {
        pinRepeatLabel.visibility = View.VISIBLE
        pinRepeatInput.visibility = View.VISIBLE
        pinRepeatInput.requestFocus()
    }

    private fun goTo() {
        // After password recovery the flow ends with FINISH_RESTORE_PASSWORD; otherwise the user
        // counts as logged in.
        val code = if (isAfterPasswordRecovery) MessageEventCode.FINISH_RESTORE_PASSWORD else MessageEventCode.LOGIN_SUCCESS
        EventBus.getDefault().post(MessageEvent(code))
        dismiss()
    }

    override fun showProgress() {
        showProgressBar(presenter)
    }

    override fun hideProgress() {
        hideProgressBar(presenter)
    }

    override fun showError(exception: Throwable) {
        showError(presenter, MessageItem(exception))
    }

    override fun successReply(resId: Int) {
        // Shows the presenter's message, then leaves through the same path as the later button.
        Util.showToast(resId)
        goTo()
    }

    override fun getWidth(): Int {
        if (context == null) return 0
        // Half the screen width in pixels, e.g. 720 gives 360; returns 0 without a context.
        val width = context!!.resources.displayMetrics.widthPixels
        return (width * 0.5).toInt()
    }

    override fun getViewLayoutID(): Int {
        return R.layout.fragment_setup_access_code
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle): SetupAccessCodeDialog {
            val fragment = SetupAccessCodeDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
