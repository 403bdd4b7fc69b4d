/*
 * Connects three views of a ClientFragment's layout to its fields and clears them again. The
 * constructor looks up each required view by id and type and keeps the fragment, so that unbind
 * can later null the same fields exactly once.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.clients.views.ClientInfoListView;

public class ClientFragment_ViewBinding implements Unbinder {
  private ClientFragment target;

  public ClientFragment_ViewBinding(final ClientFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.clientInfoListView = Utils.findRequiredViewAsType(source, R.id.client_info_list_view, "field 'clientInfoListView'", ClientInfoListView.class);
  }

  @Override
  public void unbind() {
    ClientFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.clientInfoListView = null;
  }
}
