/*
 * First step of password recovery. It asks for an email and, on button click, passes the trimmed
 * text to CheckEmailPresenter. On success it posts a RECOVERY_CHECK_CODE event carrying the email
 * under "key email". The presenter is attached in onCreateView, detached in onDestroyView, and
 * reports back through the ConfirmedView callbacks. Listeners are added in onStart and removed in
 * onStop, so a restart never stacks duplicates.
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
import com.solrelor.register.ui.presenters.login.CheckEmailPresenter
import com.solrelor.register.ui.viewimpl.login.ConfirmedView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

import org.greenrobot.eventbus.EventBus

class CheckEmailFragment : BaseFragmentWithToolbar(), ConfirmedView {

    @BindView(R.id.button)
    lateinit var butAction: Button
    @BindView(R.id.ti_first)
    lateinit var tiFirst: TextInput
    @BindView(R.id.tv_message)
    lateinit var tvMessage: TextView

    override fun getHomeUpIconId(): Int =
            (if (AppFlavors.isCyclebit()) HomeIcon.BACK_BLACK else HomeIcon.BACK).iconRes

    private val firstWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            if (tiFirst.error != null) tiFirst.error = null
        }
    }
    /**
     * Created together with the fragment and needs no arguments, so unlike the code step it is
     * never null.
     */
    private val presenter = CheckEmailPresenter()

    override fun showProgress() = showProgressBar(presenter)
    override fun hideProgress() = hideProgressBar(presenter)
    /**
     * Only the first string is read, as the email. A call with no strings posts nothing.
     */
    override fun successReply(vararg strings: String?) {
        strings.takeIf { it.isNotEmpty() }?.let {
            EventBus.getDefault().post(MessageEvent(MessageEventCode.RECOVERY_CHECK_CODE,
                    Bundle().apply {
                        putString("key email", it[0])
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
     * showEmailField reads the lateinit views, so they must already be bound when super returns.
     */
    override fun onCreateView(rootView: View, savedInstanceState: Bundle?) {
        super.onCreateView(rootView, savedInstanceState)
        presenter.attachView(this)
        showEmailField()
    }


    private fun showEmailField() {
        Util.hideSoftKeyboard(activity)
        tvMessage.text = getString(R.string.enter_your_email)
        tiFirst.clearFocus()
        // The email variation makes the soft keyboard show an email-oriented layout.
        tiFirst.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        tiFirst.setText(null)
        tiFirst.setHint(R.string.email)
        butAction.text = getString(R.string.send_code)
    }

    override fun onStart() {
        super.onStart()
        butAction.setOnClickListener {
            presenter.checkEmail(tiFirst.text?.toString()?.trim())
        }
        tiFirst.addTextChangedListener(firstWatcher)
        tiFirst.setOnFocusChangeListener { _, hasFocus ->
            activity?.let {
                if (hasFocus)
                    Util.showSoftKeyboardView(it)
            }
        }
    }

    /**
     * Undoes each registration made in onStart, so the stopped views keep none of this fragment's
     * handlers.
     */
    override fun onStop() {
        super.onStop()
        butAction.setOnClickListener(null)
        tiFirst.removeTextChangedListener(firstWatcher)
        tiFirst.onFocusChangeListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): CheckEmailFragment {
            // Builds a fresh bundle holding only the title id, since this step needs no email yet.
            return CheckEmailFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARG_TITLE_STRING_ID", R.string.password_recovery)
                }
            }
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
}
