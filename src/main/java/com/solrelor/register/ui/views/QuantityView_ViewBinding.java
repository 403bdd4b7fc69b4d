/*
 * Fills the view fields of a QuantityView from its layout and clears them again. The constructor
 * finds the hint, edit and currency children by id under source, checks each against its expected
 * class and stores it on target. unbind nulls the same fields and can run only once per binding.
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

public class QuantityView_ViewBinding implements Unbinder {
  private QuantityView target;

  @UiThread
  public QuantityView_ViewBinding(QuantityView target) {
    // Uses the target as its own search root, for a view whose children are already inflated
    // inside it.
    this(target, target);
  }

  @UiThread
  public QuantityView_ViewBinding(QuantityView target, View source) {
    this.target = target;

    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", CustomFontTextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", CustomFontEditText.class);
    target.mCurrencyText = Utils.findRequiredViewAsType(source, R.id.currency, "field 'mCurrencyText'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuantityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHint = null;
    target.mEdit = null;
    target.mCurrencyText = null;
  }
}
