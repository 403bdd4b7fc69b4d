/*
 * Offers one button that decides where the password-restore flow goes after the update. onCreate
 * reads the "key hasShortCode" flag from the arguments. The click handler is set in onStart and
 * cleared in onStop; it posts SETUP_ACCESS_CODE with the email when the flag is true, or
 * FINISH_RESTORE_PASSWORD otherwise.
 */
package com.solrelor.register.ui.pages.login.restorepass

import android.os.Bundle
import android.widget.Button

import butterknife.BindView

import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.fragments.BaseFragment
import com.privevex.common.util.Util

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class SuccessfulPasswordUpdateFragment: BaseFragment() {

    @BindView(R.id.button)
    lateinit var butAction: Button

    /**
     * Defaults to false, so missing arguments or a missing key lead to FINISH_RESTORE_PASSWORD.
     */
    private var hasShortCode = false

    override fun getViewLayoutID(): Int = R.layout.fragment_success_update_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { hasShortCode = it.getBoolean("key hasShortCode") }
    }

    override fun onStart() {
        super.onStart()
        Util.hideSoftKeyboard(activity)
        butAction.setOnClickListener {
            val messageEvent = if (hasShortCode) {
                val bundle = Bundle()
                bundle.putBoolean("key_is_restore_pass", true)
                // The email is read from arguments at click time rather than cached in onCreate.
                // It may be null if the key is absent.
                bundle.putString("key email", arguments?.getString("key email"))
                MessageEvent(MessageEventCode.SETUP_ACCESS_CODE, bundle)
            } else
                MessageEvent(MessageEventCode.FINISH_RESTORE_PASSWORD)
            EventBus.getDefault().post(messageEvent)
        }
    }

    override fun onStop() {
        super.onStop()
        butAction.setOnClickListener(null)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): SuccessfulPasswordUpdateFragment = SuccessfulPasswordUpdateFragment().apply {
            arguments = bundle
        }
    }
}
