/*
 * Provides the e-mail input page for sending a receipt, implementing IInputFragment for its pager.
 * When the view is created, it attaches a watcher that re-evaluates the save button on every text
 * change. It validates the field and shows errors when the field loses focus, and prefills the
 * address from the first non-empty source. The button state is reported to the
 * SaveButtonActiveListener passed to newInstance, and getValue returns the trimmed text.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings.send

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.solrelor.register.R
import com.solrelor.register.components.storages.ClientInfoProvider
import com.solrelor.register.dao.LoyalClient
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.views.input.SimpleTextWatcher
import com.privevex.common.util.Util

import com.solrelor.register.ui.views.input.TextInput

/**
 * Looks up the view by id on each access, and every caller reaches it through requireView(), so it
 * works only while the fragment has a view.
 */
private val View.email_input: TextInput get() = requireViewById(R.id.email_input)

class EmailInputFragment : BaseFragment(), IInputFragment {

    // These plain fields are filled by newInstance and not saved in the arguments, so they are
    // absent after the framework recreates the fragment.
    private var firstPrepaymentEmail: String = ""
    private var client: LoyalClient? = null
    private lateinit var btnActiveListener: SendReceiptPagerFragment.SaveButtonActiveListener

    lateinit var emailTextWatcher: SimpleTextWatcher

    companion object {

        fun newInstance(
            client: LoyalClient?,
            firstPrepaymentEmail: String,
            btnActiveListener: SendReceiptPagerFragment.SaveButtonActiveListener
        ): EmailInputFragment {
            val fragment = EmailInputFragment()
            fragment.arguments = Bundle()
            fragment.client = client
            fragment.firstPrepaymentEmail = firstPrepaymentEmail
            fragment.btnActiveListener = btnActiveListener
            return fragment
        }
    }


    override fun getViewLayoutID(): Int = R.layout.send_receipt_email_input_fragment


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmailInput()
    }

    private fun initEmailInput() {
        // Each text change re-evaluates the save button against isEmailFieldValid; unlike the
        // focus check, this shows no error.
        emailTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                revalidateButton()
            }
        }
        requireView().email_input.addTextChangedListener(emailTextWatcher)
        requireView().email_input.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (requireView().email_input == null) return@OnFocusChangeListener
            // Errors appear only when focus leaves the field, so the user is not warned while
            // still typing.
            if (!hasFocus) {
                validateEmailField()
            }
        }

        // Prefill from the stored client e-mail, then the prepayment e-mail, then the loyal client's e-mail
        when {
            // When none of the three sources is non-empty, the field keeps the text the layout
            // gave it.
            !TextUtils.isEmpty(ClientInfoProvider.getInstance().clientEmail) -> requireView().email_input.text =
                ClientInfoProvider.getInstance().clientEmail
            !TextUtils.isEmpty(firstPrepaymentEmail) -> requireView().email_input.text =
                firstPrepaymentEmail
            !TextUtils.isEmpty(client?.email) -> requireView().email_input.text = client!!.email
        }
    }

    private fun validateEmailField() {
        if (TextUtils.isEmpty(requireView().email_input.text.trim { it <= ' ' })) {
            requireView().email_input.setErrorEnable(true)
            requireView().email_input.showError(R.string.send_receipt_email_error)
        } else {
            if (!Util.isEmailValid(requireView().email_input.text.trim { it <= ' ' })) {
                requireView().email_input.setErrorEnable(true)
                requireView().email_input.showError(R.string.send_receipt_format_error)
            } else {
                requireView().email_input.setErrorEnable(false)
            }
        }

    }

    // Runs the same two tests as validateEmailField, but without changing the error display.
    private val isEmailFieldValid: Boolean
        get() = !TextUtils.isEmpty(requireView().email_input.text.trim { it <= ' ' }) &&
                Util.isEmailValid(requireView().email_input.text.trim { it <= ' ' })


    override fun getValue(): String {
        // Returns the trimmed text, the same form that was validated.
        return requireView().email_input.text.trim { it <= ' ' }
    }

    override fun revalidateButton() {
        // btnActiveListener is set only by newInstance, so this check skips the update instead of
        // throwing UninitializedPropertyAccessException when the fragment was created another way.
        if (!::btnActiveListener.isInitialized) return
        btnActiveListener.onSetSaveBthActive(isEmailFieldValid)
    }
}
