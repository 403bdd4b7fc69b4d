/*
 * Looks up the short name and full username text views of a StaffItemView by id under source and
 * assigns them to its fields, failing if either is missing or not a CustomFontTextView. unbind
 * clears both fields and throws if called a second time.
 */
package com.solrelor.register.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class StaffItemView_ViewBinding implements Unbinder {
  private StaffItemView target;

  @UiThread
  public StaffItemView_ViewBinding(StaffItemView target) {
    // Searches the item's own inflated children.
    this(target, target);
  }

  @UiThread
  public StaffItemView_ViewBinding(StaffItemView target, View source) {
    this.target = target;

    target.mUserNameShortView = Utils.findRequiredViewAsType(source, R.id.userNameShortView, "field 'mUserNameShortView'", CustomFontTextView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'mUserNameView'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameShortView = null;
    target.mUserNameView = null;
  }
}
