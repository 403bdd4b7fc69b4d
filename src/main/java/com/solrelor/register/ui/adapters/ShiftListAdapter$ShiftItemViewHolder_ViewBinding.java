/*
 * Binds the check mark and description views of a shift row holder to its fields by id, and clears
 * those fields again on unbind.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class ShiftListAdapter$ShiftItemViewHolder_ViewBinding implements Unbinder {
  private ShiftListAdapter.ShiftItemViewHolder target;

  @UiThread
  public ShiftListAdapter$ShiftItemViewHolder_ViewBinding(ShiftListAdapter.ShiftItemViewHolder target,
      View source) {
    this.target = target;

    // Lookup fails with an error naming the field if the id is absent from the row view.
    target.imageCheck = Utils.findRequiredView(source, R.id.image_check, "field 'imageCheck'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TwoLineVerticalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftListAdapter.ShiftItemViewHolder target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCheck = null;
    target.description = null;
  }
}
