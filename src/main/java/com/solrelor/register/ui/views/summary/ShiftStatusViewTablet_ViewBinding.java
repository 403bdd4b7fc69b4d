/*
 * Links the three text fields of ShiftStatusViewTablet to their layout children and releases them
 * again. The constructors look up each id under the source view, and the one-argument form uses
 * the card itself as the source. unbind clears both the stored target and the fields.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ShiftStatusViewTablet_ViewBinding implements Unbinder {
  private ShiftStatusViewTablet target;

  @UiThread
  public ShiftStatusViewTablet_ViewBinding(ShiftStatusViewTablet target) {
    this(target, target);
  }

  @UiThread
  public ShiftStatusViewTablet_ViewBinding(ShiftStatusViewTablet target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, and the quoted field
    // name goes into that message.
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", CustomFontTextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", CustomFontTextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.value_view, "field 'valueView'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftStatusViewTablet target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
    target.statusView = null;
    target.valueView = null;
  }
}
