/*
 * Binds the order detail screen's views into OrderDetailFragment's fields and sends taps on the
 * options button to onOptionsClick(). The constructor fills every field from the inflated view
 * tree and attaches the click listener. unbind() reverses this by nulling the fields and detaching
 * the listener. Each binding may be unbound only once.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.orders.views.OrderInfoListView;
import com.solrelor.register.ui.views.CustomButton;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() finds it null and throws.
   */
  private OrderDetailFragment target;
  /**
   * Kept apart from target.optionsButton so that unbind() can still remove the listener after it
   * has nulled that field.
   */
  private View viewoptions_button;

  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with the id or the view has another type. The
    // quoted text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.esafirm.rximagepicker.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", CustomFontTextView.class);
    target.clientNameView = Utils.findRequiredViewAsType(source, R.id.client_name_view, "field 'clientNameView'", CustomFontTextView.class);
    target.clientAddressView = Utils.findRequiredViewAsType(source, R.id.client_address_view, "field 'clientAddressView'", CustomFontTextView.class);
    target.clientCommentView = Utils.findRequiredViewAsType(source, R.id.client_comment_view, "field 'clientCommentView'", CustomFontTextView.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'payButton'", CustomButton.class);
    target.optionsButton = Utils.findRequiredViewAsType(source, R.id.options_button, "field 'optionsButton'", ImageButton.class);
    target.orderInfoListView = Utils.findRequiredViewAsType(source, R.id.order_info_list_view, "field 'orderInfoListView'", OrderInfoListView.class);
    // This is the same view as optionsButton, looked up again for the click binding.
    View viewoptions_button_ = Utils.findRequiredView(source, R.id.options_button, "method 'onOptionsClick'");
    viewoptions_button = viewoptions_button_;
    // The debouncing listener ignores further taps until the reset it posts after an accepted tap
    // has run, so a double tap calls onOptionsClick once.
    viewoptions_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailFragment target = this.target;
    // Guards against a second unbind() on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.clientNameView = null;
    target.clientAddressView = null;
    target.clientCommentView = null;
    target.payButton = null;
    target.optionsButton = null;
    target.orderInfoListView = null;
    // Removing the listener drops the anonymous class's hold on the fragment, which it captured as
    // target.
    viewoptions_button.setOnClickListener(null);
    viewoptions_button = null;
  }
}
