/*
 * Fills MarkingStatusView's hint and value text views by id and nulls them on unbind. A missing or
 * wrongly typed view makes binding fail, and a second unbind throws.
 */
package com.solrelor.register.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class MarkingStatusView_ViewBinding implements Unbinder {
  private MarkingStatusView target;

  @UiThread
  public MarkingStatusView_ViewBinding(MarkingStatusView target) {
    this(target, target);
  }

  @UiThread
  public MarkingStatusView_ViewBinding(MarkingStatusView target, View source) {
    this.target = target;

    // A subclass that changes getLayoutRes still needs views with these two ids, or this lookup
    // fails.
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'mHintText'", TextView.class);
    target.mValueText = Utils.findRequiredViewAsType(source, R.id.valueText, "field 'mValueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkingStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.mValueText = null;
  }
}
