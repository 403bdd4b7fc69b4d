/*
 * Looks up the four child views of LoginPasswordView by id, either in the view itself or in a
 * given root, and assigns them to its fields; unbind sets them back to null.
 */
package com.solrelor.register.ui.pages.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class LoginPasswordView_ViewBinding implements Unbinder {
	private LoginPasswordView target;

	@UiThread public LoginPasswordView_ViewBinding(LoginPasswordView target) {
		// The view itself is used as the root to search.
		this(target, target);
	}

	@UiThread public LoginPasswordView_ViewBinding(LoginPasswordView target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, and the message
		// names the field.
		target.mShortUserNameView = Utils.findRequiredViewAsType(source, R.id.shortUserNameView, "field 'mShortUserNameView'", CustomFontTextView.class);
		target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'mUserNameView'", CustomFontTextView.class);
		target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'mEdtPassword'", EditText.class);
		target.mCbSetupAccessCode = Utils.findRequiredViewAsType(source, R.id.checkBoxSetupAccessCode, "field 'mCbSetupAccessCode'", CheckBox.class);
	}

	@Override @CallSuper public void unbind() {
		LoginPasswordView target = this.target;
		// Guards against a second unbind, since the first has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mShortUserNameView = null;
		target.mUserNameView = null;
		target.mEdtPassword = null;
		target.mCbSetupAccessCode = null;
	}
}
