/*
 * Links a MobileSummaryProductItemView to its layout: the constructor finds the name, count and
 * amount text views in source and stores them in the target's fields. unbind forgets the target
 * and clears those fields.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class MobileSummaryProductItemView_ViewBinding implements Unbinder {
  private MobileSummaryProductItemView target;

  public MobileSummaryProductItemView_ViewBinding(final MobileSummaryProductItemView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CustomFontTextView, with the quoted field
    // name in the message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CustomFontTextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", CustomFontTextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    MobileSummaryProductItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCount = null;
    target.mAmount = null;
  }
}
