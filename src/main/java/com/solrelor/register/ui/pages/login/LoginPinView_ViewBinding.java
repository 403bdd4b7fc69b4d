/*
 * Links LoginPinView to its layout: finds its four child views by id and assigns them to its
 * fields, and sends clicks on the reset button to onViewClicked through a debouncing listener.
 * unbind clears the fields and removes that click listener.
 */
package com.solrelor.register.ui.pages.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.PinEditView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class LoginPinView_ViewBinding implements Unbinder {
	private LoginPinView target;

	/**
	 * Kept so unbind can detach the click listener after the target reference is dropped.
	 */
	private View btnResetAccessCodeView;

	@UiThread public LoginPinView_ViewBinding(LoginPinView target) {
		// The view itself is used as the root to search.
		this(target, target);
	}

	@UiThread public LoginPinView_ViewBinding(LoginPinView target, View source) {
		this.target = target;

		View view;
		target.mShortUserNameView = Utils.findRequiredViewAsType(source, R.id.shortUserNameView, "field 'mShortUserNameView'", CustomFontTextView.class);
		target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'mUserNameView'", CustomFontTextView.class);
		target.mEditPin = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'mEditPin'", PinEditView.class);
		// The view is first found as a plain View because it is needed both for the field and for
		// the click listener; castView then checks its type.
		view = Utils.findRequiredView(source, R.id.btnResetAccessCode, "field 'mBtnResetAccessCode' and method 'onViewClicked'");
		target.mBtnResetAccessCode = Utils.castView(view, R.id.btnResetAccessCode, "field 'mBtnResetAccessCode'", CustomFontButton.class);
		btnResetAccessCodeView = view;
		// The debouncing listener drops rapid repeat clicks, so a quick double tap requests one
		// reset.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override @CallSuper public void unbind() {
		LoginPinView target = this.target;
		// Guards against a second unbind, since the first has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mShortUserNameView = null;
		target.mUserNameView = null;
		target.mEditPin = null;
		target.mBtnResetAccessCode = null;

		// Removing the listener stops clicks from reaching the target after unbind.
		btnResetAccessCodeView.setOnClickListener(null);
		btnResetAccessCodeView = null;
	}
}
