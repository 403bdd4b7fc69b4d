/*
 * Fills LauncherDashboardFragment fields from its view: the controls RecyclerView, which must
 * exist, and the span count from an integer resource. unbind clears only the view reference.
 */
package com.solrelor.register.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class LauncherDashboardFragment_ViewBinding implements Unbinder {
  private LauncherDashboardFragment target;

  @UiThread
  public LauncherDashboardFragment_ViewBinding(LauncherDashboardFragment target, View source) {
    this.target = target;

    target.controlsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fr_launcher_dashboard, "field 'controlsRecycler'", RecyclerView.class);
    target.spanCount = source.getContext().getResources().getInteger(R.integer.launcher_controls_span_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherDashboardFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // spanCount is a primitive value, not a view, so it is left unchanged.
    target.controlsRecycler = null;
  }
}
