/*
 * Wires ClientsTestFragment to its inflated view. The constructor looks up the tab layout and the
 * four test buttons as required views and gives each button a debouncing listener that calls the
 * matching fragment method. Each button is kept in a field so unbind can detach its listener and
 * drop the reference. Calling unbind a second time throws, because the first call clears the
 * target.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;

public class ClientsTestFragment_ViewBinding implements Unbinder {
  private ClientsTestFragment target;

  private View testClientsListView;
  private View testHistoryForClientView;
  private View testAddClientView;
  private View testUpdateClientView;

  public ClientsTestFragment_ViewBinding(final ClientsTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when tab_layout is missing or is not a
    // CustomFontTabLayout; the quoted text names the field in that message.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabs'", CustomFontTabLayout.class);
    view = Utils.findRequiredView(source, R.id.test_clients_list, "method 'onGetClientsClick'");
    testClientsListView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetClientsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_history_for_client, "method 'onGetClientHistoryClick'");
    testHistoryForClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetClientHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_add_client, "method 'onAddClientClick'");
    testAddClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClientClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_update_client, "method 'onUpdateClientClick'");
    testUpdateClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClientClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClientsTestFragment target = this.target;
    // The target doubles as the "already unbound" flag; a null target means unbind has already
    // run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;

    // Clearing each listener drops the anonymous class's hold on the fragment, so the views no
    // longer keep it reachable.
    testClientsListView.setOnClickListener(null);
    testClientsListView = null;
    testHistoryForClientView.setOnClickListener(null);
    testHistoryForClientView = null;
    testAddClientView.setOnClickListener(null);
    testAddClientView = null;
    testUpdateClientView.setOnClickListener(null);
    testUpdateClientView = null;
  }
}
