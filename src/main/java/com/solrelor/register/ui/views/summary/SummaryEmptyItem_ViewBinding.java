/*
 * Connects the title and message text views of SummaryEmptyItem to the empty_title and
 * empty_message children, and clears them on unbind. A missing or wrongly typed child makes
 * findRequiredViewAsType throw during construction. Calling unbind twice throws
 * IllegalStateException, because the first call already set target to null.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class SummaryEmptyItem_ViewBinding implements Unbinder {
  private SummaryEmptyItem target;

  @UiThread
  public SummaryEmptyItem_ViewBinding(SummaryEmptyItem target) {
    this(target, target);
  }

  @UiThread
  public SummaryEmptyItem_ViewBinding(SummaryEmptyItem target, View source) {
    this.target = target;

    target.emptyTitleTextView = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitleTextView'", AppCompatTextView.class);
    target.emptyMessageTextView = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessageTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryEmptyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the guard above detect a repeated call.
    this.target = null;

    target.emptyTitleTextView = null;
    target.emptyMessageTextView = null;
  }
}
