/*
 * Links a SummaryProductItemView to the name, amount and count text views in source, setting the
 * target's fields in that order. unbind clears them after dropping its reference to the target.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class SummaryProductItemView_ViewBinding implements Unbinder {
  private SummaryProductItemView target;

  public SummaryProductItemView_ViewBinding(final SummaryProductItemView target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or its view is not a CustomFontTextView, and the
    // fields after a failed lookup stay unset.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CustomFontTextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", CustomFontTextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    SummaryProductItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAmount = null;
    target.mCount = null;
  }
}
