/*
 * Binds the pager, main layout and tab layout of a HistoryPagerFragment to its fields and nulls
 * them on unbind. A second unbind throws because the stored target is cleared first.
 */
package com.solrelor.register.ui.pages.history;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.solrelor.register.R;

public class HistoryPagerFragment_ViewBinding implements Unbinder {
  private HistoryPagerFragment target;

  public HistoryPagerFragment_ViewBinding(final HistoryPagerFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the layout lacks the id or the view's class differs, so a
    // layout mismatch fails at bind time rather than on first use.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabs'", CustomFontTabLayout.class);
  }

  @Override
  public void unbind() {
    HistoryPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.mainLayout = null;
    target.tabs = null;
  }
}
