/*
 * Shows a support web page in a WebView, loading the URL supplied by the account's country. While
 * a page loads, the WebView is hidden and a preloader is shown. When loading finishes they swap
 * back and the WebView takes focus. Back presses walk the WebView's history while it holds focus;
 * otherwise the base fragment handles them.
 */
package com.solrelor.register.ui.pages.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;

import org.greenrobot.eventbus.EventBus;

public class SupportBrowserFragment extends BaseFragmentWithToolbar {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.preLoader)
    LinearLayout mPreLoader;

    public static SupportBrowserFragment newInstance() {
        final SupportBrowserFragment fragment = new SupportBrowserFragment();
        final Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.support);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.MENU.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.OPEN_LEFT_SIDE_MENU));
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.support_frg;
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);

        // JavaScript is enabled before any URL is loaded, so it applies from the first page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hiding the WebView for every page start, including in-page navigations, means
                // the preloader covers each load until onPageFinished swaps them back.
                mWebView.setVisibility(View.GONE);
                mPreLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both views are null-checked here, unlike in onPageStarted, so this callback does
                // nothing for a view that is no longer bound.
                if (mPreLoader != null) {
                    mPreLoader.setVisibility(View.GONE);
                }

                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                    // Taking focus matters for onBackPressed, which only steps back through web
                    // history when the WebView is focused.
                    mWebView.requestFocus(View.FOCUS_DOWN);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });

        final Country country = AccountStorage.getCountry();
        // The support URL follows the account's country, so each country opens its own page.
        mWebView.loadUrl(country.getSupportUrl());
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        // Both conditions must hold. After a finished load has focused the WebView and at least
        // one link was followed, back returns to the previous page; on the first page the base
        // fragment decides.
        if (mWebView.isFocused() && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
