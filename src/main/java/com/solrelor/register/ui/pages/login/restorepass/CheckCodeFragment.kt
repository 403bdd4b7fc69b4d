/*
 * Second step of password recovery. It takes a code the user types and passes it, with the email
 * from the fragment's arguments, to CheckCodePresenter. On success it posts the email and code
 * over EventBus. The presenter is built in onCreate, attached in onCreateView and detached in
 * onDestroyView, and it reports back through the ConfirmedView callbacks. Click, text and focus
 * listeners exist only between onStart and onStop.
 */
package com.solrelor.register.ui.pages.login.restorepass

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.solrelor.register.AppFlavors
import com.solrelor.register.R
import com.solrelor.register.components.enums.HomeIcon
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar
import com.solrelor.register.ui.presenters.login.CheckCodePresenter
import com.solrelor.register.ui.viewimpl.login.ConfirmedView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

import org.greenrobot.eventbus.EventBus

class CheckCodeFragment : BaseFragmentWithToolbar(), ConfirmedView {

    @BindView(R.id.button)
    lateinit var butAction: Button
    @BindView(R.id.ti_first)
    lateinit var tiFirst: TextInput
    @BindView(R.id.tv_message)
    lateinit var tvMessage: TextView

    /**
     * Stays null when onCreate finds no arguments. Every use goes through ?., so in that case
     * clicks and lifecycle calls to it do nothing.
     */
    private var presenter: CheckCodePresenter? = null

    override fun getHomeUpIconId(): Int =
            (if (AppFlavors.isCyclebit()) HomeIcon.BACK_BLACK else HomeIcon.BACK).iconRes

    /**
     * Clears a shown error as soon as the user edits the field. It writes only when an error is
     * set, so keystrokes without an error change nothing.
     */
    private val firstWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            if (tiFirst.error != null) tiFirst.error = null
        }
    }

    override fun showProgress() = showProgressBar(presenter)
    override fun hideProgress() = hideProgressBar(presenter)
    /**
     * Expects the email at index 0 and the code at index 1. A call with no strings posts nothing.
     * The "key email" key is the same one onCreate reads from the arguments.
     */
    override fun successReply(vararg strings: String?) {
        strings.takeIf { it.isNotEmpty() }?.let {
            EventBus.getDefault().post(MessageEvent(MessageEventCode.RESTORE_PASSWORD,
                    Bundle().apply {
                        putString("key email", it[0])
                        putString("key code", it[1])
                    }
            ))
        }
    }

    override fun showErrFistField(error: String) {
        tiFirst.error = error
    }

    override fun showError(exception: Throwable) {
        super.showError(presenter, MessageItem(exception))
    }

    /**
     * showCodeField reads the lateinit views, so they must be bound by the time super returns. The
     * presenter is attached before the fields are reset.
     */
    override fun onCreateView(rootView: View, savedInstanceState: Bundle?) {
        super.onCreateView(rootView, savedInstanceState)
        presenter?.attachView(this)
        showCodeField()
    }


    private fun showCodeField() {
        Util.hideSoftKeyboard(activity)
        tvMessage.text = getString(R.string.code_been_sent_your_email)
        tiFirst.clearFocus()
        // Plain text with capitals forced, so the keyboard offers upper case for the code.
        tiFirst.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        tiFirst.setText(null)
        tiFirst.setHint(R.string.code)
        butAction.text = getString(R.string.restore_pass)
    }

    override fun onStart() {
        super.onStart()
        butAction.setOnClickListener {
            // A null text reaches the presenter as null, while an empty field arrives as an empty
            // string after trim.
            presenter?.checkCode(tiFirst.text?.toString()?.trim())
        }
        tiFirst.addTextChangedListener(firstWatcher)
        tiFirst.setOnFocusChangeListener { _, hasFocus ->
            activity?.let {
                if (hasFocus)
                    Util.showSoftKeyboardView(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        butAction.setOnClickListener(null)
        tiFirst.removeTextChangedListener(firstWatcher)
        tiFirst.onFocusChangeListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    companion object {

        /**
         * Adds the title id to the caller's own bundle and uses that bundle as the arguments. The
         * caller must put "key email" in it for onCreate to build a presenter.
         */
        @JvmStatic
        fun newInstance(args: Bundle) =
                CheckCodeFragment().apply {
                    args.apply {
                        putInt("ARG_TITLE_STRING_ID", R.string.password_recovery)
                    }.let { arguments = it }
                }

    }

    override fun getTitleToolbarResId(): Int {
        return R.id.toolbar_title
    }

    override fun getToolbarResId(): Int {
        return R.id.toolbar
    }

    override fun getViewLayoutID(): Int {
        return R.layout.fragment_restore_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            presenter = CheckCodePresenter(it.getString("key email"))
        }
    }
}
