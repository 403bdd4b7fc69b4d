/*
 * Looks up the connected-devices header title in the row view and stores it in the
 * HeaderViewHolder. unbind() nulls the title and the stored target, and a repeated unbind() throws
 * IllegalStateException.
 */
package com.solrelor.register.ui.adapters.atol;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DeviceAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

  private DeviceAdapter.HeaderViewHolder target;

  public DeviceAdapter$HeaderViewHolder_ViewBinding(DeviceAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mListHeaderTitle = Utils.findRequiredViewAsType(source, R.id.list_header_title, "field 'mListHeaderTitle'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListHeaderTitle = null;
  }
}
