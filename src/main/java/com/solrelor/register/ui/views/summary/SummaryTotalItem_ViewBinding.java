/*
 * Links a SummaryTotalItem to the header and value text views in source and clears those fields in
 * unbind.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class SummaryTotalItem_ViewBinding implements Unbinder {
  private SummaryTotalItem target;

  public SummaryTotalItem_ViewBinding(final SummaryTotalItem target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", CustomFontTextView.class);
    // As with mHeader, the value id must resolve to a CustomFontTextView or the constructor
    // throws.
    target.mValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValue'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    SummaryTotalItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mValue = null;
  }
}
