/*
 * Fills FiatInputView's four bound fields by id from the inflated layout and clears them again on
 * unbind. Each lookup fails if the view is missing or has another type, and calling unbind twice
 * throws.
 */
package com.solrelor.register.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class FiatInputView_ViewBinding implements Unbinder {
  private FiatInputView target;

  @UiThread
  public FiatInputView_ViewBinding(FiatInputView target) {
    this(target, target);
  }

  @UiThread
  public FiatInputView_ViewBinding(FiatInputView target, View source) {
    // The target is kept so that unbind can reach it, and it also marks whether the bindings are
    // still live.
    this.target = target;

    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", CustomFontTextView.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_shimmer, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'inputView'", CustomFontEditText.class);
    target.currencyView = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyView'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiatInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the check above.
    this.target = null;

    target.hint = null;
    target.shimmerLayout = null;
    target.inputView = null;
    target.currencyView = null;
  }
}
