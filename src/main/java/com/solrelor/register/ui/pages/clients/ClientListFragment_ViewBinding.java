/*
 * Connects ClientListFragment to its layout. The constructor looks up each view by id in source
 * and stores it in the matching fragment field. It also attaches a click listener to the add
 * button that calls onViewClicked. unbind undoes all of this, and a second call throws because
 * target is already null.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.clients.views.ClientListView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;

public class ClientListFragment_ViewBinding implements Unbinder {
  private ClientListFragment target;

  private View buttonAddView;

  public ClientListFragment_ViewBinding(final ClientListFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or has the wrong type, and
    // the message names the field.
    target.clientListView = Utils.findRequiredViewAsType(source, R.id.client_list_view, "field 'clientListView'", ClientListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bottom_swipe_refresh_layout, "field 'bottomSwipeRefreshLayout'", BottomSwipeRefreshLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", CustomFontTextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", CustomFontTextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add, "method 'onViewClicked'");
    // Kept so unbind can take the listener off the button again.
    buttonAddView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not post two
    // add-client dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClientListFragment target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientListView = null;
    target.swipeRefreshLayout = null;
    target.bottomSwipeRefreshLayout = null;
    target.emptyTitle = null;
    target.emptyMessage = null;
    target.layoutEmpty = null;

    // Removing the listener stops the released view from calling back into a fragment whose views
    // are gone.
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
  }
}
