/*
 * Collects and confirms a new password and announces success over EventBus. newInstance adds the
 * title resource to the caller's bundle. onCreate builds the presenter from the "key email" and
 * "key code" arguments, and onCreateView attaches it and resets the form. Clicks and typing are
 * wired in onStart and removed in onStop, so they act only while the fragment is started. The
 * presenter answers through the RestorePassView methods: field errors, progress, failures, or
 * successReply, which posts the checkbox state and the email.
 */
package com.solrelor.register.ui.pages.login.restorepass

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import butterknife.BindView

import com.solrelor.register.AppFlavors
import com.solrelor.register.R
import com.solrelor.register.components.enums.HomeIcon
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar
import com.solrelor.register.ui.presenters.login.RestorePasswordPresenter
import com.solrelor.register.ui.viewimpl.login.RestorePassView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class RestorePasswordFragment : BaseFragmentWithToolbar(), RestorePassView {

    @BindView(R.id.tv_message)
    lateinit var tvMessage: TextView
    @BindView(R.id.ti_first)
    lateinit var tiFirst: TextInput
    @BindView(R.id.ti_second)
    lateinit var tiSecond: TextInput
    @BindView(R.id.checkbox_create_code)
    lateinit var checkbox: CheckBox
    @BindView(R.id.button)
    lateinit var butAction: Button

    /**
     * Stays null when the fragment has no arguments. Every use then goes through ?. and does
     * nothing, so no request is made.
     */
    private var presenter: RestorePasswordPresenter? = null

    /**
     * Only the flavor that AppFlavors.isCyclebit reports gets the black back arrow; every other
     * build uses HomeIcon.BACK.
     */
    override fun getHomeUpIconId(): Int = if (AppFlavors.isCyclebit()) HomeIcon.BACK_BLACK.iconRes else HomeIcon.BACK.iconRes

    override fun getTitleToolbarResId(): Int = R.id.toolbar_title

    override fun getToolbarResId(): Int = com.esafirm.rximagepicker.R.id.toolbar

    override fun showProgress() = showProgressBar(presenter)

    override fun hideProgress() = hideProgressBar(presenter)

    /**
     * Called by the presenter on success, which supplies the email as strings[0]. "key
     * hasShortCode" and "key email" match the keys SuccessfulPasswordUpdateFragment reads from its
     * arguments, so renaming one side breaks that hand-off.
     */
    override fun successReply(vararg strings: String?) {
        val bundle = Bundle()
        bundle.putBoolean("key hasShortCode", checkbox.isChecked)
        bundle.putString("key email", strings[0])
        EventBus.getDefault().post(MessageEvent(MessageEventCode.RECOVERY_SUCCESS_PASSWORD, bundle))
    }

    /**
     * The error stays until firstWatcher sees any text change.
     */
    override fun showErrFistField(error: String) {
        tiFirst.error = error
    }

    override fun showErrSecondField(error: String) {
        tiSecond.error = error
    }

    override fun showError(exception: Throwable) {
        super.showError(presenter, MessageItem(exception))
    }

    override fun getViewLayoutID(): Int = R.layout.fragment_restore_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString returns null for a missing key, so the presenter can receive a null email
            // or code.
            presenter = RestorePasswordPresenter(it.getString("key email"), it.getString("key code"))
        }
    }

    override fun onCreateView(rootView: View?, savedInstanceState: Bundle?) {
        super.onCreateView(rootView, savedInstanceState)
        // Attaching here and detaching in onDestroyView ties the presenter to the view's lifetime,
        // not the fragment's.
        presenter?.attachView(this)
        showPassFields()
    }

    /**
     * Puts the form into its new-password state. Both fields are emptied, unfocused and set to
     * show their characters unmasked, and the confirmation field and checkbox become visible.
     */
    private fun showPassFields() {
        Util.hideSoftKeyboard(activity)
        tvMessage.text = getString(R.string.create_new_pass)
        tiFirst.let {
            it.clearFocus()
            it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            it.text = null
            it.setHint(R.string.new_pass)
        }
        tiSecond.let {
            it.clearFocus()
            it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            it.visibility = View.VISIBLE
            it.text = null
            it.setHint(R.string.pass_confirm)
        }
        checkbox.visibility = View.VISIBLE
        butAction.text = getString(R.string.save)
    }

    override fun onStart() {
        super.onStart()
        butAction.setOnClickListener {
            // Both entries are trimmed before they reach the presenter. A field whose text is null
            // passes null, so changePass has to handle empty input.
            presenter?.changePass(tiFirst.text?.toString()?.trim(), tiSecond.text?.toString()?.trim())
        }
        tiFirst.let {
            it.addTextChangedListener(firstWatcher)
            it.setOnFocusChangeListener { _, hasFocus ->
                activity?.let { act -> if (hasFocus) Util.showSoftKeyboardView(act) }
            }
        }

        tiSecond.let {
            it.addTextChangedListener(secondWatcher)
            it.setOnFocusChangeListener { _, hasFocus ->
                activity?.let { act -> if (hasFocus) Util.showSoftKeyboardView(act) }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Clearing this listener pairs with onStart, so a stop–start cycle never leaves a stale
        // listener behind.
        butAction.setOnClickListener(null)

        tiFirst.let {
            it.removeTextChangedListener(firstWatcher)
            it.onFocusChangeListener = null
        }

        tiSecond.let {
            it.removeTextChangedListener(secondWatcher)
            it.onFocusChangeListener = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    /**
     * Created once with the fragment, so onStop removes the same instance onStart added; a new
     * object each time could never be removed.
     */
    private val firstWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            if (tiFirst.error != null)
                tiFirst.error = null
        }
    }

    private val secondWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            if (tiSecond.error != null)
                tiSecond.error = null
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): RestorePasswordFragment = RestorePasswordFragment().apply {
            bundle.putInt("ARG_TITLE_STRING_ID", R.string.password_recovery)
            arguments = bundle
        }
    }
}
