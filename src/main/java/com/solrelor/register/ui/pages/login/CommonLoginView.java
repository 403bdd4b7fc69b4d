/*
 * Shows the login form for one staff member and reports what the user enters through an
 * OnLoginListener. bindData decides which of two modes is shown. A staff record with a non-empty
 * hash gets a PIN pad and a reset button. Any other record gets a password field, a
 * setup-access-code checkbox and a restore link. Input goes no further than the listener, which
 * must be set with setAuthListener before input can reach anyone. Without a listener, the PIN,
 * password and click handlers do nothing.
 */
package com.solrelor.register.ui.pages.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.ui.views.PinEditView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class CommonLoginView extends FrameLayout {
    @BindView(R.id.textGray)
    CustomFontTextView mTextGray;

    @BindView(R.id.pin_input)
    PinEditView mEditPin;

    @BindView(R.id.btnResetAccessCode)
    Button mBtnResetAccessCode;

    @BindView(R.id.shortUserNameView)
    CustomFontTextView mShortUserNameView;

    @BindView(R.id.userNameView)
    CustomFontTextView mUserNameView;

    @BindView(R.id.ti_password)
    EditText mEdtPassword;

    @BindView(R.id.checkBoxSetupAccessCode)
    CheckBox mCbSetupAccessCode;

    @BindView(R.id.tv_restore)
    TextView tvRestorePass;

    /**
     * Staff shown by the last bindData call; the PIN, password and click callbacks all read it, so
     * it may be null if bindData was given null.
     */
    private Staff mStaffTO;

    private OnLoginListener mOnLoginListener;

    /**
     * Callbacks raised by this view; onPin, onPinReset and onPassword also pass back this view and
     * the bound staff so one listener can serve several views.
     */
    public interface OnLoginListener {
        void onPin(CommonLoginView view, Staff staffTO, String pin);

        void onPinReset(CommonLoginView view, Staff staffTO);

        void onPassword(CommonLoginView view, Staff staffTO, String password, boolean setupPinAccessCode);

        void onRecoveryPassword();
    }

    public CommonLoginView(Context context) {
        this(context, null);
    }

    public CommonLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance inflates the layout and binds the
     * annotated fields before any other method can use them.
     */
    public CommonLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_login_common, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(Staff staffTO) {
        mStaffTO = staffTO;

        // A null staff only clears the stored record; the labels and the visible mode keep
        // whatever the previous bind left.
        if (mStaffTO == null) {
            return;
        }

        // Starts a transition on this view before the name, colour and mode change below.
        TransitionManager.go(new Scene(this));

        // The mode rests on the hash alone: a staff record with any non-empty hash gets the PIN
        // pad, while null or "" gets the password form.
        boolean hasPinCode = !TextUtils.isEmpty(mStaffTO.getHash());

        mShortUserNameView.setText(mStaffTO.getShortName());
        // The badge background is tinted with the AppColor found by the staff's colour id.
        Util.changeDrawableColor(mShortUserNameView.getBackground(), AppColor.getByCode(mStaffTO.getColor_id()).getColor());
        mUserNameView.setText(mStaffTO.getUsername());

        if (hasPinCode) {
            showPin();
        } else {
            showPassword();
        }
    }

    public void setAuthListener(OnLoginListener listener) {
        mOnLoginListener = listener;
    }

    private void showPin() {
        mCbSetupAccessCode.setVisibility(GONE);
        mEdtPassword.setVisibility(GONE);
        tvRestorePass.setVisibility(GONE);

        mEditPin.setVisibility(VISIBLE);
        mBtnResetAccessCode.setVisibility(VISIBLE);

        mTextGray.setText(R.string.enter_access_code);

        mEditPin.requestFocus();
        // Each switch to PIN mode starts from an empty, masked PIN and replaces any earlier change
        // listener.
        mEditPin.clear();
        mEditPin.setShowPassword(false);
        mEditPin.setOnPinChangedListener(pin -> {
            // Only a complete PIN is reported: with a maximum of N digits, typing N-1 digits does
            // nothing, and the Nth digit fires onPin once.
            if (pin.length() == PinEditView.MAX_NUMBER) {
                if (mOnLoginListener != null) {
                    mOnLoginListener.onPin(this, mStaffTO, pin);
                }
            }
        });
    }

    private void showPassword() {
        mCbSetupAccessCode.setVisibility(VISIBLE);
        mEdtPassword.setVisibility(VISIBLE);
        tvRestorePass.setVisibility(VISIBLE);

        mEditPin.setVisibility(GONE);
        mBtnResetAccessCode.setVisibility(GONE);

        mTextGray.setText(R.string.enter_password);

        // The checkbox starts from the staff's stored preference, and the user may change it
        // before submitting.
        mCbSetupAccessCode.setChecked(mStaffTO.getIsPinCodeChecked());

        mEdtPassword.requestFocus();
        // Clears any password from a previous staff so it never carries over to the next one.
        mEdtPassword.setText("");
        mEdtPassword.setCursorVisible(false);
        mEdtPassword.setImeActionLabel(Util.getString(R.string.login), EditorInfo.IME_ACTION_DONE);
        mEdtPassword.setOnEditorActionListener((v, actionId, event) -> {
            // A staff member with no password set cannot log in this way, so only a toast is
            // shown.
            if (mStaffTO.getPassword() == null) {
                Util.showToast(R.string.password_not_setup);
                return false;
            }
            // Input is trimmed first, so "   " counts as empty and gets the enter-password toast.
            String password = mEdtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                Util.showToast(R.string.enter_password);
                return false;
            }

            if (mOnLoginListener != null) {
                mOnLoginListener.onPassword(this, mStaffTO, password, mCbSetupAccessCode.isChecked());
            }
            // Every path returns false, so the editor action is never marked as consumed.
            return false;
        });
    }

    /**
     * Resets only the PIN pad and refocuses it; the password field is left untouched.
     */
    public void clear() {
        mEditPin.clear();
        mEditPin.requestFocus();
    }

    @OnClick(R.id.btnResetAccessCode)
    public void onViewClicked() {
        if (mOnLoginListener != null) {
            // Passes the current staff, which may be null if the last bindData received null.
            mOnLoginListener.onPinReset(this, mStaffTO);
        }
    }

    @OnClick(R.id.tv_restore)
    public void onViewRestoreClicked() {
        if (mOnLoginListener != null) {
            mOnLoginListener.onRecoveryPassword();
        }
    }
}
