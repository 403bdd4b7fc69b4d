/*
 * Shows a half-screen dialog confirming a password recovery, whose one button posts an EventBus
 * message and then closes the dialog. The arguments given to newInstance decide in onCreate which
 * message is sent, and the click listener is attached only between onStart and onStop.
 */
package com.solrelor.register.ui.dialogs.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.dialogs.BaseDialogFragment
import com.privevex.common.util.Util

import org.greenrobot.eventbus.EventBus

class SuccessfulPasswordUpdateDialog : BaseDialogFragment() {
    @BindView(R.id.tv_status)
    lateinit var tvStatus: TextView

    @BindView(R.id.button)
    lateinit var butAction: Button

    private var hasShortCode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves the flag false, so the button then finishes the restore
        // instead of opening access-code setup.
        hasShortCode = arguments?.getBoolean("key hasShortCode") ?: false
    }

    /**
     * Half the screen width in pixels, so a width of 1080 gives 540; with no context attached the
     * result is 0.
     */
    override fun getWidth(): Int = context?.resources?.displayMetrics?.widthPixels?.let { (it * 0.5).toInt() } ?: 0
    override fun getHeight(): Int = context?.resources?.displayMetrics?.heightPixels?.let { (it * 0.5).toInt() } ?: 0

    override fun onCreateView(rootView: View) {
        super.onCreateView(rootView)
        tvStatus.text = getString(R.string.recovery_success_message)
    }
    override fun onStart() {
        super.onStart()
        Util.hideSoftKeyboard(activity)
        butAction.setOnClickListener {
            // The email is copied from this dialog's own arguments, so when that key is absent the
            // event bundle carries null.
            EventBus.getDefault().post(if(hasShortCode) MessageEvent(MessageEventCode.SETUP_ACCESS_CODE, Bundle().apply {
                putBoolean("key_is_restore_pass", true)
                putString("key email", arguments?.getString("key email"))

            }) else MessageEvent(MessageEventCode.FINISH_RESTORE_PASSWORD))
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        butAction.setOnClickListener(null)
    }
    override fun getViewLayoutID(): Int = R.layout.dialog_succes_finish

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): SuccessfulPasswordUpdateDialog = SuccessfulPasswordUpdateDialog().apply {
            arguments = bundle
        }
    }
}
