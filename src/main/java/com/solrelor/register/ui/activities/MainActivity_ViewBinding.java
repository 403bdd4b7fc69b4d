/*
 * Looks up MainActivity's receipt bottom sheet, its controls and the receipt pager with its dot
 * indicator, and assigns them to the activity's fields; unbind clears them again.
 */
package com.solrelor.register.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a FrameLayout; the
    // quoted text names the field in that message.
    target.receiptContainer = Utils.findRequiredViewAsType(source, R.id.fl_fr_receipt_bottom_sheet_container, "field 'receiptContainer'", FrameLayout.class);
    target.controlsContainer = Utils.findRequiredViewAsType(source, R.id.receipt_controls_container, "field 'controlsContainer'", RelativeLayout.class);
    target.chequeBottomSheet = Utils.findRequiredViewAsType(source, R.id.cheque_bottom_sheet, "field 'chequeBottomSheet'", RelativeLayout.class);
    target.receiptsViewPager = Utils.findRequiredViewAsType(source, R.id.receipts_view_pager, "field 'receiptsViewPager'", ViewPager.class);
    target.receiptsPagerDots = Utils.findRequiredViewAsType(source, R.id.receipts_pager_dots, "field 'receiptsPagerDots'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the check above and throws.
    this.target = null;

    target.receiptContainer = null;
    target.controlsContainer = null;
    target.chequeBottomSheet = null;
    target.receiptsViewPager = null;
    target.receiptsPagerDots = null;
  }
}
