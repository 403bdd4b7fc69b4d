/*
 * Connects CommonLoginView's annotated fields and click methods to views found in a source view,
 * and undoes this on unbind. Every field must exist in the layout with the expected type. The
 * reset button and the restore link get click listeners that call onViewClicked and
 * onViewRestoreClicked. References to both views are kept, so unbind can remove those listeners
 * later.
 */
package com.solrelor.register.ui.pages.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.PinEditView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CommonLoginView_ViewBinding implements Unbinder {
  private CommonLoginView target;

  private View btnResetAccessCodeView;
  private View tvRestoreView;

  @UiThread
  public CommonLoginView_ViewBinding(CommonLoginView target) {
    this(target, target);
  }

  @UiThread
  public CommonLoginView_ViewBinding(final CommonLoginView target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails here rather than
    // leaving a field null.
    target.mTextGray = Utils.findRequiredViewAsType(source, R.id.textGray, "field 'mTextGray'", CustomFontTextView.class);
    target.mEditPin = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'mEditPin'", PinEditView.class);
    view = Utils.findRequiredView(source, R.id.btnResetAccessCode, "field 'mBtnResetAccessCode' and method 'onViewClicked'");
    target.mBtnResetAccessCode = Utils.castView(view, R.id.btnResetAccessCode, "field 'mBtnResetAccessCode'", Button.class);
    btnResetAccessCodeView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on reset raises one
    // onPinReset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mShortUserNameView = Utils.findRequiredViewAsType(source, R.id.shortUserNameView, "field 'mShortUserNameView'", CustomFontTextView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'mUserNameView'", CustomFontTextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.ti_password, "field 'mEdtPassword'", EditText.class);
    target.mCbSetupAccessCode = Utils.findRequiredViewAsType(source, R.id.checkBoxSetupAccessCode, "field 'mCbSetupAccessCode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_restore, "field 'tvRestorePass' and method 'onViewRestoreClicked'");
    target.tvRestorePass = Utils.castView(view, R.id.tv_restore, "field 'tvRestorePass'", TextView.class);
    tvRestoreView = view;
    // The restore link gets the same debouncing, so a double tap asks for recovery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRestoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLoginView target = this.target;
    // Unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextGray = null;
    target.mEditPin = null;
    target.mBtnResetAccessCode = null;
    target.mShortUserNameView = null;
    target.mUserNameView = null;
    target.mEdtPassword = null;
    target.mCbSetupAccessCode = null;
    target.tvRestorePass = null;

    // Detaching the listeners stops clicks on the old views from reaching a target whose fields
    // are now null.
    btnResetAccessCodeView.setOnClickListener(null);
    btnResetAccessCodeView = null;
    tvRestoreView.setOnClickListener(null);
    tvRestoreView = null;
  }
}
