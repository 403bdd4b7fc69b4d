/*
 * Binds a SettingsPagerFragment to its layout by filling its tabsLayout and viewPager fields from
 * the given root view, and clears them on unbind. Both ids are required: a missing view, or one of
 * another type, throws while binding.
 */
package com.solrelor.register.ui.pages.settings;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.solrelor.register.R;

public class SettingsPagerFragment_ViewBinding implements Unbinder {
  private SettingsPagerFragment target;

  public SettingsPagerFragment_ViewBinding(final SettingsPagerFragment target, View source) {
    this.target = target;

    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", CustomFontTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SettingsPagerFragment target = this.target;
    // A repeated unbind finds target already null from the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsLayout = null;
    target.viewPager = null;
  }
}
