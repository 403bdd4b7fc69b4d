/*
 * Deprecated login panel that shows one staff member's initials badge in their colour, their
 * username, and a password field. bindData fills the views and installs a keyboard-action handler
 * on the field. When the action is pressed, the handler checks that the staff member has a
 * password set and that the typed text is not blank. It then passes the trimmed password and the
 * access-code checkbox state to the listener; otherwise it shows an error toast.
 */
package com.solrelor.register.ui.pages.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.dao.Staff;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

@Deprecated public class LoginPasswordView extends FrameLayout {

	public interface OnLoginPasswordListener {
		/**
		 * Receives the trimmed, non-empty password and whether the access-code box is ticked.
		 */
		void onPassword(LoginPasswordView pinView, Staff staffTO, String password, boolean remember);
	}

	@BindView(R.id.shortUserNameView) CustomFontTextView mShortUserNameView;
	@BindView(R.id.userNameView) CustomFontTextView mUserNameView;
	@BindView(R.id.password_input) EditText mEdtPassword;
	@BindView(R.id.checkBoxSetupAccessCode) CheckBox mCbSetupAccessCode;

	private Staff mStaffTO;
	private OnLoginPasswordListener mOnLoginPasswordListener;

	public LoginPasswordView(@NonNull Context context) {
		this(context, null);
	}

	public LoginPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoginPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_login_password, this);
		// Binding runs after inflation, so the annotated fields refer to the inflated children
		// from here on.
		ButterKnife.bind(this, this);
	}

	public void bindData(Staff staffTO, OnLoginPasswordListener onLoginPasswordListener) {
		mStaffTO = staffTO;
		// With a null staff member nothing is updated: an earlier listener and handler stay
		// installed, and that handler then returns early because mStaffTO is null.
		if (mStaffTO != null) {
			mOnLoginPasswordListener = onLoginPasswordListener;
			mShortUserNameView.setText(mStaffTO.getShortName());
			Drawable drawable = mShortUserNameView.getBackground();
			AppColor appColor = AppColor.getByCode(mStaffTO.getColor_id());
			// The badge background is tinted with the colour looked up from the staff member's
			// colour id.
			Util.changeDrawableColor(drawable, appColor.getColor());
			mUserNameView.setText(mStaffTO.getUsername());
			mCbSetupAccessCode.setChecked(mStaffTO.getIsPinCodeChecked());
			mEdtPassword.requestFocus();
			// Labels the keyboard action with the login string under IME_ACTION_DONE, the action
			// the handler below responds to.
			mEdtPassword.setImeActionLabel(Util.getString(R.string.login), EditorInfo.IME_ACTION_DONE);
			mEdtPassword.setOnEditorActionListener((v, actionId, event) -> {
				if (mStaffTO == null) {
					return false;
				}
				if (mStaffTO.getPassword() == null) {
					Util.showErrorToast(R.string.password_not_setup);
				} else {
					// Trimming first makes input of only spaces count as empty.
					String password = mEdtPassword.getText().toString().trim();
					if (TextUtils.isEmpty(password)) {
						Util.showErrorToast(R.string.enter_password);
					} else {
						if (mOnLoginPasswordListener != null) {
							mOnLoginPasswordListener.onPassword(LoginPasswordView.this, mStaffTO, password, mCbSetupAccessCode.isChecked());
						}
					}
				}
				// False is returned in every branch, so the action is never reported as consumed.
				return false;
			});
		}
	}
}
