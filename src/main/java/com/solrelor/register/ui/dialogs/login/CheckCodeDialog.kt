/*
 * Second step of password recovery: a dialog that asks for the code sent by email and passes it to
 * a CheckCodePresenter built from the email in its arguments. The presenter drives the dialog
 * through the ConfirmedView callbacks for progress, field errors, general errors and success. On
 * success, the email and the code are posted on the EventBus as a RESTORE_PASSWORD event. The
 * presenter is attached when the view is created and detached when it is destroyed. Click, text
 * and focus listeners exist only between onStart and onStop.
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
import com.solrelor.register.ui.presenters.login.CheckCodePresenter
import com.solrelor.register.ui.viewimpl.login.ConfirmedView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

import org.greenrobot.eventbus.EventBus

class CheckCodeDialog : BaseDialogFragment(), ConfirmedView {

    /**
     * Stays null when the dialog has no arguments, because it is only built in onCreate; every
     * call through it is null-safe, so the buttons then do nothing.
     */
    private var presenter: CheckCodePresenter? = null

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
     * Half the screen width in pixels, e.g. a 1080 px wide screen gives 540; it is 0 while the
     * fragment has no context.
     */
    override fun getWidth(): Int {
        return if (context == null) 0 else (context!!.resources.displayMetrics.widthPixels * 0.5).toInt()
    }


    override fun getOwnTag(): String {
        return javaClass.simpleName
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
     * Nothing is posted for an empty call; otherwise the first value is sent as the email and the
     * second as the code.
     */
    override fun successReply(vararg strings: String?) {
        val res = if (strings.isEmpty()) null else strings

        if (res != null) {
            val bundle = Bundle()
            bundle.putString("key email", res[0])
            bundle.putString("key code", res[1])
            EventBus.getDefault().post(
                MessageEvent(
                    MessageEventCode.RESTORE_PASSWORD,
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments no presenter is created; newInstance is the path that supplies them.
        arguments?.run {
            presenter = CheckCodePresenter(getString("key email"))
        }
    }

    override fun onCreateView(rootView: View?) {
        super.onCreateView(rootView)
        // Attached here and detached in onDestroyView, so the presenter only reaches this view
        // while its bound widgets exist.
        presenter?.attachView(this)

        tvTitle.text = getString(R.string.password_recovery)
        showCodeField()
    }


    /**
     * Resets the shared one-field layout for code entry: it clears focus and any old text, and
     * switches the keyboard to capital letters.
     */
    private fun showCodeField() {
        Util.hideSoftKeyboard(activity)
        tvMessage.text = getString(R.string.code_been_sent_your_email)

        tifield.apply {
            clearFocus()
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            setText(null)
            setHint(R.string.code)
        }
        butCancel.text = getString(R.string.button_cancel)
        butAction.text = getString(R.string.restore_pass)
    }


    override fun onStart() {
        super.onStart()

        // The code is trimmed before it is checked, and it is null if the field has no text.
        butCancel.setOnClickListener { this.dismiss() }
        butAction.setOnClickListener { presenter?.checkCode(tifield.text?.toString()?.trim()) }

        tifield.apply {
            addTextChangedListener(firstWatcher)

            // Shows the keyboard only when the field gains focus and only while the fragment is
            // attached to an activity.
            setOnFocusChangeListener { v, hasFocus ->
                val activity = activity ?: return@setOnFocusChangeListener
                if (hasFocus) v?.also { Util.showSoftKeyboardView(activity) }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Cleared so no click or focus callback reaches the dialog while it is stopped; removing
        // the watcher keeps the next onStart from adding it a second time.
        butCancel.setOnClickListener(null)
        butAction.setOnClickListener(null)

        tifield.apply {
            removeTextChangedListener(firstWatcher)
            setOnFocusChangeListener(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    /**
     * Clears an error set by showErrFistField as soon as the user edits the field.
     */
    private val firstWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            if (tifield.error != null)
                tifield.error = null
        }
    }

    companion object {
        /**
         * The bundle must carry "key email" for the presenter to be created.
         */
        @JvmStatic
        fun newInstance(args: Bundle) =
            CheckCodeDialog().apply {
                arguments = args
            }
    }

}
