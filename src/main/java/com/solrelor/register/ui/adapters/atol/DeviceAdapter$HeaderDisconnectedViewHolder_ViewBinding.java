/*
 * Fills a HeaderDisconnectedViewHolder's title, progress text and progress bar from its row view
 * by id, and clears them on unbind(). The holder's setData reads these fields, so it must not run
 * after unbind(). The target reference is dropped on the first unbind(), and any later call
 * throws.
 */
package com.solrelor.register.ui.adapters.atol;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DeviceAdapter$HeaderDisconnectedViewHolder_ViewBinding implements Unbinder {

  private DeviceAdapter.HeaderDisconnectedViewHolder target;

  public DeviceAdapter$HeaderDisconnectedViewHolder_ViewBinding(DeviceAdapter.HeaderDisconnectedViewHolder target,
      View source) {
    this.target = target;

    target.mListHeaderTitle = Utils.findRequiredViewAsType(source, R.id.list_header_title, "field 'mListHeaderTitle'", CustomFontTextView.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", CustomFontTextView.class);
    // The progress bar uses the platform id android.R.id.progress rather than an app id, so the
    // header layout must declare it under that id.
    target.mProgress = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.HeaderDisconnectedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListHeaderTitle = null;
    target.mProgressText = null;
    target.mProgress = null;
  }
}
