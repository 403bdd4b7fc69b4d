/*
 * Deprecated login panel that asks a staff member for a PIN. bindData shows the initials badge in
 * the staff colour and the username, hides the typed digits, and calls onPin once the PIN reaches
 * PinEditView.MAX_NUMBER characters. The reset button calls onPinReset, and clear empties the
 * field and refocuses it for a new attempt.
 */
package com.solrelor.register.ui.pages.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.ui.views.PinEditView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

@Deprecated public class LoginPinView extends FrameLayout {

	public interface OnLoginPinListener {
		void onPin(LoginPinView pinView, Staff staffTO, String pinCode);

		void onPinReset(LoginPinView pinView, Staff staffTO);
	}

	@BindView(R.id.shortUserNameView) CustomFontTextView mShortUserNameView;
	@BindView(R.id.userNameView) CustomFontTextView mUserNameView;
	@BindView(R.id.pin_input) PinEditView mEditPin;
	@BindView(R.id.btnResetAccessCode) CustomFontButton mBtnResetAccessCode;

	private Staff mStaffTO;
	private OnLoginPinListener mOnLoginPinListener;

	public LoginPinView(@NonNull Context context) {
		this(context, null);
	}

	public LoginPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoginPinView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_login_pin, this);
		ButterKnife.bind(this, this);
	}

	public void bindData(Staff staffTO, OnLoginPinListener onLoginPinListener) {
		mStaffTO = staffTO;
		// With a null staff member nothing is updated, and any earlier listener and PIN handler
		// stay installed.
		if (mStaffTO != null) {
			mOnLoginPinListener = onLoginPinListener;
			mShortUserNameView.setText(mStaffTO.getShortName());
			Drawable drawable = mShortUserNameView.getBackground();
			AppColor appColor = AppColor.getByCode(mStaffTO.getColor_id());
			Util.changeDrawableColor(drawable, appColor.getColor());
			mUserNameView.setText(mStaffTO.getUsername());
			mEditPin.requestFocus();
			mEditPin.setShowPassword(false);
			mEditPin.setOnPinChangedListener(pinValue -> {
				// Fires only when the length equals the maximum, so a partial PIN does nothing;
				// each later change that reaches full length fires again.
				if (pinValue.length() == PinEditView.MAX_NUMBER) {
					if (mOnLoginPinListener != null) {
						mOnLoginPinListener.onPin(LoginPinView.this, mStaffTO, pinValue);
					}
				}
			});
		}
	}

	/**
	 * This runs without a null check on the staff member, so it passes whatever mStaffTO holds,
	 * which is null if bindData last received null.
	 */
	@OnClick(R.id.btnResetAccessCode) public void onViewClicked() {
		if (mOnLoginPinListener != null) {
			mOnLoginPinListener.onPinReset(this, mStaffTO);
		}
	}

	public void clear() {
		// Focus is requested again so the next digits go straight into the PIN field.
		mEditPin.clear();
		mEditPin.requestFocus();
	}
}
