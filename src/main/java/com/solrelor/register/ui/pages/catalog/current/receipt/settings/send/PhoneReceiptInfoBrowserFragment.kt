/*
 * Shows a fixed help page in a WebView beneath a toolbar with a back icon. A preloader covers the
 * page while it loads. Leaving by the toolbar or by back posts HIDE_PHONE_RECEIPT_WEB_FRAGMENT,
 * the counterpart of the show event posted from the phone input screen. Back first steps through
 * the WebView's own history while the WebView has focus.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings.send

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.solrelor.register.R
import com.solrelor.register.components.enums.HomeIcon
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar
import org.greenrobot.eventbus.EventBus

class PhoneReceiptInfoBrowserFragment : BaseFragmentWithToolbar() {

    /**
     * Loaded once in onViewCreated; pages opened from it are tracked in the WebView's history.
     */
    private val link = "https://support.example/help/ru/article/kassa-send-receipt-via-phone"

    override fun getHomeUpIconId(): Int =
        HomeIcon.BACK.iconRes

    override fun onNavigationClick() {
        // The hide event goes out before the base class handles navigation.
        EventBus.getDefault().post(MessageEvent(MessageEventCode.HIDE_PHONE_RECEIPT_WEB_FRAGMENT))
        super.onNavigationClick()
    }

    override fun getViewLayoutID(): Int =
        R.layout.support_frg

    override fun getToolbarResId(): Int =
        com.esafirm.rximagepicker.R.id.toolbar

    override fun getTitleToolbarResId(): Int =
        R.id.toolbar_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript and DOM storage are enabled before loadUrl so they apply to the first page.
        requireView().findViewById<WebView>(R.id.webView)!!.settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView)!!.settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webView)!!.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, resurl: String, favicon: Bitmap?) {
                // Callbacks can arrive after the fragment's view is gone, so they stop early
                // instead of letting requireView throw.
                if (this@PhoneReceiptInfoBrowserFragment.view == null) return
                // Every page start, including links followed inside the page, hides the WebView
                // behind the preloader.
                requireView().findViewById<WebView>(R.id.webView)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.preLoader)!!.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (this@PhoneReceiptInfoBrowserFragment.view == null) return
                if (requireView().findViewById<LinearLayout>(R.id.preLoader) != null)
                    requireView().findViewById<LinearLayout>(R.id.preLoader)!!.visibility = View.GONE

                if (requireView().findViewById<WebView>(R.id.webView) != null) {
                    requireView().findViewById<WebView>(R.id.webView)!!.visibility = View.VISIBLE
                    // Focusing the WebView lets onBackPressed route back presses into the page
                    // history.
                    requireView().findViewById<WebView>(R.id.webView)!!.requestFocus(View.FOCUS_DOWN)
                }
                super.onPageFinished(view, url)
            }

            // Empty override: resource loads trigger nothing here.
            override fun onLoadResource(view: WebView, resurl: String) {
            }
        }
        requireView().findViewById<WebView>(R.id.webView)!!.loadUrl(link)
    }

    override fun onBackPressed(): Boolean {
        // Returns true when the press was consumed by page history. Otherwise it posts the hide
        // event and returns the base class result.
        if (requireView().findViewById<WebView>(R.id.webView)!!.isFocused && requireView().findViewById<WebView>(R.id.webView)!!.canGoBack()) {
            requireView().findViewById<WebView>(R.id.webView)!!.goBack()
            return true
        } else {
            EventBus.getDefault().post(MessageEvent(MessageEventCode.HIDE_PHONE_RECEIPT_WEB_FRAGMENT))
            return super.onBackPressed()
        }
    }

    companion object {

        fun newInstance(): PhoneReceiptInfoBrowserFragment {
            val fragment = PhoneReceiptInfoBrowserFragment()
            val args = Bundle()
            // The toolbar title is passed as a string resource id under the key
            // ARG_TITLE_STRING_ID.
            args.putInt("ARG_TITLE_STRING_ID", R.string.phone_receipt_browser_title)
            fragment.arguments = args
            return fragment
        }
    }

}
