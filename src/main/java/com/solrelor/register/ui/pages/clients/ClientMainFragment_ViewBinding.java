/*
 * Connects ClientMainFragment's two views. fragmentDetail is looked up optionally and stays null
 * when the layout has no detail pane, which showDetailFragment checks. layoutRoot is required, and
 * the constructor throws if it is missing. unbind clears both fields, and a second call throws.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class ClientMainFragment_ViewBinding implements Unbinder {
  private ClientMainFragment target;

  public ClientMainFragment_ViewBinding(ClientMainFragment target, View source) {
    this.target = target;

    // The optional lookup returns null instead of throwing when the id is absent.
    target.fragmentDetail = Utils.findOptionalViewAsType(source, R.id.fragment_detail, "field 'fragmentDetail'", FrameLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ClientMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentDetail = null;
    target.layoutRoot = null;
  }
}
