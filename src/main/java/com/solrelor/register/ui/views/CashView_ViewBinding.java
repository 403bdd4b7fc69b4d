/*
 * ButterKnife binding for CashView: it assigns the hint, edit and currency views from the source
 * by id, and unbind clears them once.
 */
package com.solrelor.register.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CashView_ViewBinding implements Unbinder {
  private CashView target;

  @UiThread
  public CashView_ViewBinding(CashView target) {
    // The view is its own lookup source, matching ButterKnife.bind(this, this) in CashView.
    this(target, target);
  }

  @UiThread
  public CashView_ViewBinding(CashView target, View source) {
    this.target = target;

    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", CustomFontTextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", CustomFontEditText.class);
    target.mCurrencyText = Utils.findRequiredViewAsType(source, R.id.currency, "field 'mCurrencyText'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashView target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHint = null;
    target.mEdit = null;
    target.mCurrencyText = null;
  }
}
