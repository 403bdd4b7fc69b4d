/*
 * Connects a ReportsPagerFragment to its layout: the constructor looks up the tab strip and the
 * view pager in the given root view and stores them in the fragment's tabs and pager fields, and
 * unbind clears them again. Each lookup is required, so a missing id or a view of another class
 * makes binding throw.
 */
package com.solrelor.register.ui.pages.reports;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.solrelor.register.R;

public class ReportsPagerFragment_ViewBinding implements Unbinder {
  private ReportsPagerFragment target;

  public ReportsPagerFragment_ViewBinding(final ReportsPagerFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomFontTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReportsPagerFragment target = this.target;
    // A second unbind throws here, because the first one set this.target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
