/*
 * A dialog for setting a new password after recovery. It builds its presenter from the email and
 * code in its arguments, and when the action button is pressed it passes both trimmed fields to
 * the presenter. Success is broadcast over the EventBus rather than handled here. Lifecycle order
 * matters: onCreate builds the presenter, onCreateView attaches it and resets the fields, onStart
 * wires listeners that onStop removes, and onDestroyView detaches the presenter. The presenter
 * reports back through the field-error, progress, error and successReply callbacks.
 */
package com.solrelor.register.ui.dialogs.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import butterknife.BindView

import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.dialogs.BaseDialogFragment
import com.solrelor.register.ui.pages.login.restorepass.TextWatcherAdapter
import com.solrelor.register.ui.presenters.login.RestorePasswordPresenter
import com.solrelor.register.ui.viewimpl.login.RestorePassView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class RestorePasswordDialog : BaseDialogFragment(), RestorePassView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.tv_message)
    lateinit var tvMessage: TextView
    @BindView(R.id.checkbox_create_code)
    lateinit var checkbox: CheckBox
    @BindView(R.id.ti_field1)
    lateinit var tiFirst: TextInput
    @BindView(R.id.ti_field2)
    lateinit var tiSecond: TextInput
    @BindView(R.id.but_cancel)
    lateinit var butCancel: Button
    @BindView(R.id.but_action)
    lateinit var butAction: Button

    /**
     * Stays null when the dialog has no arguments; every use null-checks it, so then the action
     * button does nothing.
     */
    private var presenter: RestorePasswordPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getString returns null for a missing key, so an absent "key email" or "key
            // code" reaches the presenter as null.
            presenter = RestorePasswordPresenter(
                    arguments!!.getString("key email"),
                    arguments!!.getString("key code"))
        }
    }

    override fun onCreateView(rootView: View) {
        super.onCreateView(rootView)
        // Attaching only after super.onCreateView lets presenter callbacks reach the bound
        // widgets; the matching detach is in onDestroyView.
        if (presenter != null) presenter!!.attachView(this)
        tvTitle.text = getString(R.string.password_recovery)
        // Runs on every view creation, so a recreated view always starts with both fields empty
        // and unfocused.
        showPassFields()
    }

    override fun onStart() {
        super.onStart()
        // Listeners live only between onStart and onStop, so clicks and edits are ignored while
        // the dialog is stopped.
        butCancel.setOnClickListener { dismiss() }
        butAction.setOnClickListener {
            if (presenter != null) {
                // A null text is passed on as null, not as an empty string; otherwise surrounding
                // spaces are dropped, e.g. " abc1 " becomes "abc1".
                val first = if (tiFirst.text == null) null else tiFirst.text!!.toString().trim()
                val second = if (tiSecond.text == null) null else tiSecond.text!!.toString().trim()
                presenter!!.changePass(first, second)
            }
        }
        tiFirst.addTextChangedListener(firstWatcher)
        tiFirst.setOnFocusChangeListener { v, hasFocus ->
            if (activity != null && hasFocus && v != null) {
                Util.showSoftKeyboardView(activity!!)
            }
        }

        tiSecond.addTextChangedListener(secondWatcher)
        tiSecond.setOnFocusChangeListener { v, hasFocus ->
            if (activity != null && hasFocus && v != null) {
                Util.showSoftKeyboardView(activity!!)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        butCancel.setOnClickListener(null)
        butAction.setOnClickListener(null)
        // Removing the same watcher instances that onStart added keeps repeated start/stop cycles
        // from stacking duplicate watchers.
        tiFirst.removeTextChangedListener(firstWatcher)
        tiFirst.onFocusChangeListener = null
        tiSecond.removeTextChangedListener(secondWatcher)
        tiSecond.onFocusChangeListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (presenter != null) presenter!!.detachView()
    }

    private fun showPassFields() {
        Util.hideSoftKeyboard(activity)
        tvMessage.text = getString(R.string.create_new_pass)
        tiFirst.clearFocus()
        // The visible-password variation shows the typed characters as plain text instead of
        // masking them.
        tiFirst.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        tiFirst.text = null
        tiFirst.setHint(R.string.new_pass)
        tiSecond.clearFocus()
        tiSecond.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        tiSecond.visibility = View.VISIBLE
        tiSecond.text = null
        tiSecond.setHint(R.string.pass_confirm)
        checkbox.visibility = View.VISIBLE
        butCancel.text = getString(R.string.button_cancel)
        butAction.text = getString(R.string.save)
    }

    override fun getOwnTag() = javaClass.simpleName

    override fun showProgress() {
        showProgressBar(presenter)
    }

    override fun hideProgress() {
        hideProgressBar(presenter)
    }

    /**
     * Only the checkbox state travels with the event; the dialog does not dismiss itself here,
     * leaving that to whoever handles RECOVERY_SUCCESS_PASSWORD.
     */
    override fun successReply(vararg strings: String?) {
        val bundle = Bundle()
        bundle.putBoolean("key hasShortCode", checkbox.isChecked)
        EventBus.getDefault().post(MessageEvent(MessageEventCode.RECOVERY_SUCCESS_PASSWORD, bundle))
    }

    override fun showErrFistField(error: String) {
        tiFirst.error = error
    }

    override fun showErrSecondField(error: String) {
        tiSecond.error = error
    }

    override fun showError(exception: Throwable) {
        showError(presenter, MessageItem(exception))
    }

    /**
     * Half the screen width in pixels, e.g. 1080 gives 540; returns 0 when the fragment has no
     * context.
     */
    override fun getWidth(): Int {
        if (context == null)
            return 0
        val width = context!!.resources.displayMetrics.widthPixels
        return (width * 0.5).toInt()
    }

    override fun getViewLayoutID() = R.layout.dialog_password_recovery

    // Clear the field error as soon as the user edits the field
    private val firstWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            if (tiFirst.error != null) {
                tiFirst.error = null
            }
        }
    }
    private val secondWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            // Clears only an existing error, so an error set by the presenter disappears on the
            // first edit of that field.
            if (tiSecond.error != null) tiSecond.error = null
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle): RestorePasswordDialog {
            val restoreFragment = RestorePasswordDialog()
            restoreFragment.arguments = bundle
            return restoreFragment
        }
    }

}
