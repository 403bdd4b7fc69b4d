/*
 * Hosts the delivery login page and the password-recovery pages in one fragment container and
 * moves between them in response to MessageEvents. Recovery runs in order: the email page, then
 * the code page for that email, then the password page with the email and code, then the success
 * page. Cancelling recovery, or finishing it, clears the back stack and shows a fresh login page.
 * A successful login leaves for the main screen.
 */
package com.solrelor.register.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.components.events.recovery.RecoveryEmailCodeMessageEvent
import com.solrelor.register.components.events.recovery.RecoveryEmailMessageEvent
import com.solrelor.register.ui.pages.login.delivery.DeliveryLoginFragment
import com.solrelor.register.ui.pages.recovery.DeliveryRecoveryCodeFragment
import com.solrelor.register.ui.pages.recovery.DeliveryRecoveryEmailFragment
import com.solrelor.register.ui.pages.recovery.DeliveryRecoveryPasswordFragment
import com.solrelor.register.ui.pages.recovery.DeliveryRecoverySuccessFragment

class DeliveryLoginActivity : BaseAppActivity() {

    override fun getContentViewId(): Int {
        // Reuses the activity_profile layout, whose R.id.content view serves as the fragment
        // container.
        return R.layout.activity_profile
    }

    override fun getFragmentContainerId(): Int {
        return R.id.content
    }

    /**
     * The login page is shown on first creation only; a recreated activity keeps its restored pages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(DeliveryLoginFragment.createInstance(), true, false)
        }
    }

    /**
     * Codes this method does not handle fall through to BaseAppActivity.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event.messageCode) {
            MessageEventCode.LOGIN_SUCCESS -> goToMainScreen()
            MessageEventCode.START_PASSWORD_RECOVERY -> showFragment(DeliveryRecoveryEmailFragment.createInstance(), true, true)
            // cleanBackStack runs before the new login page is shown, so the new page is added
            // after the clearing.
            MessageEventCode.DELIVERY_RECOVERY_CANCEL, MessageEventCode.DELIVERY_RECOVERY_AFTER_SUCCESS -> {
                cleanBackStack()
                showFragment(DeliveryLoginFragment.createInstance(), true, false)
            }
            // The event must both carry this code and be a RecoveryEmailMessageEvent. If the code
            // matches but the event class does not, nothing happens and super is not called.
            MessageEventCode.DELIVERY_RECOVERY_EMAIL -> if (event is RecoveryEmailMessageEvent) {
                showFragment(DeliveryRecoveryCodeFragment.createInstance(event.email), true, true)
            }
            // Both the email and the verification code are carried forward to the password page.
            MessageEventCode.DELIVERY_RECOVERY_EMAIL_CODE -> if (event is RecoveryEmailCodeMessageEvent) {
                showFragment(DeliveryRecoveryPasswordFragment.createInstance(event.email, event.code), true, true)
            }
            MessageEventCode.DELIVERY_RECOVERY_SUCCESS -> showFragment(DeliveryRecoverySuccessFragment.createInstance(), true, false)
            else -> super.onMessageEvent(event)
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, DeliveryLoginActivity::class.java))
        }
    }
}
