/*
 * First step of password recovery: a dialog that asks for an email address and hands it to a
 * CheckEmailPresenter. The presenter answers through the ConfirmedView callbacks. On success, the
 * email is posted on the EventBus as a RECOVERY_CHECK_CODE event under "key email", the same key
 * CheckCodeDialog reads from its arguments. The presenter is attached when the view is created and
 * detached when it is destroyed, and the click, text and focus listeners exist only between
 * onStart and onStop.
 */
package com.solrelor.register.ui.dialogs.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.dialogs.BaseDialogFragment
import com.solrelor.register.ui.pages.login.restorepass.TextWatcherAdapter
import com.solrelor.register.ui.presenters.login.CheckEmailPresenter
import com.solrelor.register.ui.viewimpl.login.ConfirmedView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

import org.greenrobot.eventbus.EventBus

class CheckEmailDialog : BaseDialogFragment(), ConfirmedView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.tv_message)
    lateinit var tvMessage: TextView

    @BindView(R.id.ti_field)
    lateinit var tifield: TextInput

    @BindView(R.id.but_cancel)
    lateinit var butCancel: Button
    @BindView(R.id.but_action)
    lateinit var butAction: Button


    /**
     * Created together with the dialog, so unlike the code step it is never null and needs no
     * arguments.
     */
    private val presenter = CheckEmailPresenter()

    /**
     * Half the screen width, e.g. a 720 px wide screen gives 360; it is 0 when the fragment is not
     * attached to a context.
     */
    override fun getWidth(): Int {
        return if (context == null) 0 else (context!!.resources.displayMetrics.widthPixels * 0.5).toInt()
    }

    override fun getOwnTag(): String {
        return this.javaClass.simpleName
    }

    override fun getViewLayoutID(): Int {
        return R.layout.dialog_one_input_field
    }

    override fun showProgress() {
        showProgressBar(presenter)
    }

    override fun hideProgress() {
        hideProgressBar(presenter)
    }

    /**
     * Nothing is posted for an empty call; only the first value is used, as the email.
     */
    override fun successReply(vararg strings: String?) {
        val res = if (strings.isEmpty()) null else strings
        if (res != null) {
            val bundle = Bundle()
            bundle.putString("key email", res[0])
            EventBus.getDefault().post(
                MessageEvent(
                    MessageEventCode.RECOVERY_CHECK_CODE,
                    bundle
                )
            )
        }
    }

    override fun showErrFistField(error: String) {
        tifield.error = error
    }

    override fun showError(exception: Throwable) {
        super.showError(presenter, MessageItem(exception))
    }


    override fun onCreateView(rootView: View?) {
        super.onCreateView(rootView)
        // Attached before the widgets are filled and detached in onDestroyView, so the presenter's
        // lifetime matches that of the bound views.
        presenter.attachView(this)
        tvTitle.text = getString(R.string.password_recovery)
        showEmailField()
    }

    /**
     * Resets the same one-field layout used by the code step for email input: it clears focus and
     * old text and sets the email keyboard variation.
     */
    private fun showEmailField() {
        Util.hideSoftKeyboard(activity)
        tvMessage.text = getString(R.string.enter_your_email)

        tifield.apply {
            clearFocus()
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(null)
            setHint(R.string.email)
        }
        butCancel.text = getString(R.string.button_cancel)
        butAction.text = getString(R.string.send_code)
    }

    override fun onStart() {
        super.onStart()

        butCancel.setOnClickListener { this.dismiss() }
        // The trimmed text, or null if the field has no text, is passed to the presenter for
        // checking.
        butAction.setOnClickListener { presenter.checkEmail(tifield.text?.toString()?.trim()) }

        tifield.apply {
            addTextChangedListener(firstWatcher)

            // The keyboard is shown only when the field gains focus and only while the fragment is
            // attached to an activity.
            setOnFocusChangeListener { v, hasFocus ->
                val activity = activity ?: return@setOnFocusChangeListener
                if (hasFocus) v?.also { Util.showSoftKeyboardView(activity) }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Undoes everything onStart set, so each start adds the watcher exactly once and no
        // callbacks fire while the dialog is stopped.
        butCancel.setOnClickListener(null)
        butAction.setOnClickListener(null)

        tifield.apply {
            removeTextChangedListener(firstWatcher)
            setOnFocusChangeListener(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }


    /**
     * Removes a field error as soon as the text changes, so an old message does not stay after the
     * user edits.
     */
    private val firstWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            if (tifield.error != null)
                tifield.error = null
        }
    }
}
