/*
 * ButterKnife binding for LeftSideMenuView. The constructor looks up each required view in source,
 * casts it and assigns it to a field of the target. It also wires the logout button to
 * onViewClicked through a debouncing click listener. unbind() clears those fields and the
 * listener, and it may run only once.
 */
package com.solrelor.register.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class LeftSideMenuView_ViewBinding implements Unbinder {
  private LeftSideMenuView target;

  private View btnOutView;

  @UiThread
  public LeftSideMenuView_ViewBinding(LeftSideMenuView target) {
    // The single-argument form searches the view itself for the child IDs.
    this(target, target);
  }

  @UiThread
  public LeftSideMenuView_ViewBinding(LeftSideMenuView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given field description when the ID is missing or the
    // view has the wrong type.
    target.mUserNameShortView = Utils.findRequiredViewAsType(source, R.id.userNameShortView, "field 'mUserNameShortView'", CustomFontTextView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'mUserNameView'", CustomFontTextView.class);
    target.userPersonalIdView = Utils.findRequiredViewAsType(source, R.id.user_personal_id, "field 'userPersonalIdView'", CustomFontTextView.class);
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'mLoginView'", CustomFontTextView.class);
    target.mLayoutOnline = Utils.findRequiredViewAsType(source, R.id.layout_online, "field 'mLayoutOnline'", LinearLayout.class);
    target.mLayoutOffline = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'mLayoutOffline'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.left_menu_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.deviceIdView = Utils.findRequiredViewAsType(source, R.id.device_id_view, "field 'deviceIdView'", CustomFontTextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.version_view, "field 'versionView'", CustomFontTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOut, "method 'onViewClicked'");
    // Kept so unbind() can remove the click listener later.
    btnOutView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one double
    // tap does not trigger logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftSideMenuView target = this.target;
    // A second unbind() throws here, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameShortView = null;
    target.mUserNameView = null;
    target.userPersonalIdView = null;
    target.mLoginView = null;
    target.mLayoutOnline = null;
    target.mLayoutOffline = null;
    target.mRecyclerView = null;
    target.deviceIdView = null;
    target.versionView = null;

    btnOutView.setOnClickListener(null);
    btnOutView = null;
  }
}
