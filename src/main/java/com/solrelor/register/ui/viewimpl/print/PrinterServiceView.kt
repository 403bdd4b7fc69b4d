/*
 * Declares callbacks for queue completion and for showing or hiding an Android foreground
 * notification with an id.
 */
package com.solrelor.register.ui.viewimpl.print

import android.app.Notification

import com.privevex.common.ui.viewimpl.BaseView

interface PrinterServiceView : BaseView {
    fun queueFinished(notStop: Boolean)

    fun showForegroundNotification(mId: Int, notification: Notification)

    fun hideForegroundNotification()
}
