/*
 * Links a MobileSummaryTotalItem to the header and value text views and the image view found in
 * source, and unbind clears all three fields again.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class MobileSummaryTotalItem_ViewBinding implements Unbinder {
  private MobileSummaryTotalItem target;

  public MobileSummaryTotalItem_ViewBinding(final MobileSummaryTotalItem target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", CustomFontTextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValue'", CustomFontTextView.class);
    // Each of these lookups throws when its id is missing or the view is of another type, so the
    // layout must hold all three.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MobileSummaryTotalItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mValue = null;
    target.mImage = null;
  }
}
