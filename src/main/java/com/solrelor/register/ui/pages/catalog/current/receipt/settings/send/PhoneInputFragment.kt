/*
 * Collects the phone number a receipt will be sent to and keeps a save button's enabled state in
 * step with whether that number is valid. newInstance stores the client and button listener on the
 * instance. onViewCreated then calls initPhoneInput, which sets the mask, attaches the text and
 * focus listeners and prefills the field. Each text change flows through revalidateButton to the
 * listener, and losing focus shows or clears the field error. The help link only posts an event,
 * and getValue hands the unmasked number to the caller.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings.send

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.components.storages.ClientInfoProvider
import com.solrelor.register.dao.LoyalClient
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.views.input.PhoneInput
import com.solrelor.register.ui.views.input.SimpleTextWatcher
import com.privevex.common.ui.views.customfont.LinkableTextView
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util
import org.greenrobot.eventbus.EventBus

class PhoneInputFragment : BaseFragment(), IInputFragment {

    /**
     * Told after every text change whether the save button may be active; it is only assigned in
     * newInstance.
     */
    private lateinit var btnActiveListener: SendReceiptPagerFragment.SaveButtonActiveListener
    /**
     * Optional loyalty client whose phone prefills the field only when ClientInfoProvider holds no
     * phone.
     */
    private var client: LoyalClient? = null
    private lateinit var phoneTextWatcher: SimpleTextWatcher

    override fun getViewLayoutID(): Int =
        R.layout.send_receipt_phone_input_fragment


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val receiptSendLinkTextValue = requireView().findViewById<LinkableTextView>(R.id.send_ofd_phone_link)
        receiptSendLinkTextValue?.setOnClickListener { sendOfdClick() }

        initPhoneInput()
    }

    /**
     * Returns the entered number without the mask characters, the same text isPhoneFieldValid
     * checks.
     */
    override fun getValue(): String {
        return requireView().requireViewById<PhoneInput>(R.id.phone_input).unmaskedText
    }

    private fun initPhoneInput() {
        // The mask has eleven 9 slots, matching the exact length of 11 that isPhoneFieldValid
        // requires.
        requireView().requireViewById<PhoneInput>(R.id.phone_input).mask = "+9 (999) 999-99-99"
        phoneTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                revalidateButton()
            }
        }
        // The watcher is attached before the prefill below, so setText triggers revalidateButton
        // and a valid stored number enables the button straight away.
        requireView().requireViewById<PhoneInput>(R.id.phone_input).addTextChangedListener(phoneTextWatcher)
        requireView().requireViewById<PhoneInput>(R.id.phone_input)
                .setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                    if (requireView().requireViewById<PhoneInput>(R.id.phone_input) == null) return@OnFocusChangeListener
                    // The error appears only when focus leaves the field, not while the number is
                    // still being typed.
                    if (!hasFocus) {
                        validatePhoneField()
                    }
                })

        // A phone held by ClientInfoProvider takes priority over the client's own phone; when both
        // are empty the field stays blank.
        if (!TextUtils.isEmpty(ClientInfoProvider.getInstance().clientPhone)) {
            requireView().requireViewById<PhoneInput>(R.id.phone_input).setText(ClientInfoProvider.getInstance().clientPhone)
        } else if (!TextUtils.isEmpty(client?.phone)) {
            requireView().requireViewById<PhoneInput>(R.id.phone_input).setText(client!!.phone)
        }
    }

    private fun validatePhoneField() {
        if (!isPhoneFieldValid) {
            requireView().requireViewById<PhoneInput>(R.id.phone_input).isErrorEnable = true
            requireView().requireViewById<PhoneInput>(R.id.phone_input).showError(R.string.send_receipt_email_error)
        } else {
            requireView().requireViewById<PhoneInput>(R.id.phone_input).isErrorEnable = false
        }
    }

    /**
     * Both checks must pass on the unmasked text, so a number that Util accepts but has 10 digits
     * is still invalid.
     */
    private val isPhoneFieldValid: Boolean
        get() = Util.isPhoneNumberValid(requireView().requireViewById<PhoneInput>(R.id.phone_input).unmaskedText) && requireView().requireViewById<PhoneInput>(R.id.phone_input).unmaskedText.length == 11

    private fun sendOfdClick() {
        try {
            requireView().requireViewById<PhoneInput>(R.id.phone_input).isFocused
            // The keyboard is hidden before the help page is requested; with no context or no view
            // this step is skipped.
            val imm = if (context == null) null else context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(if (view == null) null else view!!.rootView?.windowToken, 0)
            }
            // The page itself is opened by whichever subscriber handles this event code.
            EventBus.getDefault().post(MessageEvent(MessageEventCode.SHOW_PHONE_RECEIPT_WEB_FRAGMENT))
        } catch (ex: Exception) {
            AppLogger.log("Browser intent not supported")
        }

    }

    override fun revalidateButton() {
        // Without a listener, for example when the fragment was not built through newInstance,
        // revalidation does nothing.
        if (!::btnActiveListener.isInitialized) return
        btnActiveListener.onSetSaveBthActive(isPhoneFieldValid)
    }

    companion object {

        /**
         * The client and listener are set directly on the instance; the arguments bundle stays
         * empty.
         */
        fun newInstance(client: LoyalClient?, btnActiveListener: SendReceiptPagerFragment.SaveButtonActiveListener): PhoneInputFragment {

            val fragment = PhoneInputFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.client = client
            fragment.btnActiveListener = btnActiveListener

            return fragment
        }
    }
}
