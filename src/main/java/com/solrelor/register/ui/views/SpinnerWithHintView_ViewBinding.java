/*
 * Finds the hint text, spinner and arrow image of a SpinnerWithHintView by id under source, checks
 * each has the expected class and stores it on the target's fields. unbind nulls those fields
 * again. The target must already hold its inflated layout, and a binding can be unbound only once.
 */
package com.solrelor.register.ui.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class SpinnerWithHintView_ViewBinding implements Unbinder {
  private SpinnerWithHintView target;

  @UiThread
  public SpinnerWithHintView_ViewBinding(SpinnerWithHintView target) {
    this(target, target);
  }

  @UiThread
  public SpinnerWithHintView_ViewBinding(SpinnerWithHintView target, View source) {
    this.target = target;

    target.mItemSpinnerHint = Utils.findRequiredViewAsType(source, R.id.item_spinner_hint, "field 'mItemSpinnerHint'", CustomFontTextView.class);
    target.mItemSpinner = Utils.findRequiredViewAsType(source, R.id.item_spinner, "field 'mItemSpinner'", AppCompatSpinner.class);
    target.arrowHolder = Utils.findRequiredViewAsType(source, R.id.custom_arrow_holder, "field 'arrowHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinnerWithHintView target = this.target;
    // A null target here means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSpinnerHint = null;
    target.mItemSpinner = null;
    target.arrowHolder = null;
  }
}
