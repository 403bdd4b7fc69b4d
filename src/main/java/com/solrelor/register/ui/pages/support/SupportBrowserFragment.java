/*
 * Shows the support web page for the account's country inside a WebView, with a preloader taking
 * its place while each page loads. The web client swaps the two views on page start and finish and
 * sends tel: links to the dialer. Back presses walk the WebView history before falling through to
 * the base fragment. The navigation icon posts a GO_TO_LAUNCHER event on the default EventBus.
 */
package com.solrelor.register.ui.pages.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;

import org.greenrobot.eventbus.EventBus;

public class SupportBrowserFragment extends BaseFragmentWithToolbar {
	
	
	public static SupportBrowserFragment newInstance() {
		SupportBrowserFragment fragment = new SupportBrowserFragment();
		Bundle args = new Bundle();
		args.putInt("ARG_TITLE_STRING_ID", R.string.support);
		fragment.setArguments(args);
		return fragment;
	}
	
	@BindView(R.id.webView)
	WebView mWebView;
	
	@BindView(R.id.preloader)
	LinearLayout mPreLoader;
	
	@Override
	protected int getViewLayoutID() {
		return R.layout.support_frg;
	}
	
	@Override
	public int getHomeUpIconId() {
		// The Cyclebit flavor gets the black back arrow; other flavors get the default one.
		HomeIcon icon = AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK;
		return icon.getIconRes();
	}
	
	@Override
	public void onNavigationClick() {
		EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
	}
	
	@Override
	public void onCreateView(View rootView, Bundle savedInstanceState) {
		super.onCreateView(rootView, savedInstanceState);
		// JavaScript and DOM storage are turned on for the support pages.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hides the page while it loads so that the preloader takes its place.
				mWebView.setVisibility(View.GONE);
				mPreLoader.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				
				// Unlike onPageStarted, this checks both fields for null, so a callback that
				// arrives after they are cleared changes nothing.
				if (mPreLoader != null) mPreLoader.setVisibility(View.GONE);
				if (mWebView != null) {
					mWebView.setVisibility(View.VISIBLE);
					// Focus matters because onBackPressed navigates the WebView history only while
					// the WebView is focused.
					mWebView.requestFocus(View.FOCUS_DOWN);
				}
				super.onPageFinished(view, url);
			}
			
			public boolean shouldOverrideUrlLoading(WebView view, String urls) {
				
				// tel: links are always consumed. The dialer opens only when the device reports
				// its own line number; otherwise the tap does nothing. Returning false below lets
				// the WebView load every other address itself.
				if (urls.startsWith("tel:")) {
					
					TelephonyManager tm = (TelephonyManager) getContext()
							.getSystemService(Context.TELEPHONY_SERVICE);
					String number = tm.getLine1Number();
					
					if (number != null) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urls));
						startActivity(intent);
					}
					
					return true;
				}
				
				return false;
			}
			
			public void onLoadResource(WebView view, String url) {
				
			}
			
		});
		// The support address depends on the country stored for the account.
		Country country = AccountStorage.getCountry();
		mWebView.loadUrl(country.getSupportUrl());
		
	}
	
	@Override
	public boolean onBackPressed() {
		// Goes back a page only when the WebView has focus and history; otherwise the base
		// fragment decides what happens.
		if (mWebView.isFocused() && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onBackPressed();
		}
	}
	
	@Override
	public int getTitleToolbarResId() {
		return R.id.toolbar_title;
	}
	
	@Override
	public int getToolbarResId() {
		return com.esafirm.rximagepicker.R.id.toolbar;
	}
}
