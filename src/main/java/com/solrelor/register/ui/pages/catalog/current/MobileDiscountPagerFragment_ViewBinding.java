/*
 * Binds a mobile discount pager fragment's tab layout and ViewPager into its fields. With no click
 * handlers, unbind only clears those two fields and the target.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.R;

public class MobileDiscountPagerFragment_ViewBinding implements Unbinder {
  private MobileDiscountPagerFragment target;

  public MobileDiscountPagerFragment_ViewBinding(MobileDiscountPagerFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong type throws during binding.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MobileDiscountPagerFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mPager = null;
  }
}
