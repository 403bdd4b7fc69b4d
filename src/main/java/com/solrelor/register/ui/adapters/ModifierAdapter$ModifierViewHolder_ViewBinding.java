/*
 * Looks up the modifier row's name and balance TextViews for a ModifierAdapter.ModifierViewHolder
 * and stores them in its fields; unbind clears them again.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class ModifierAdapter$ModifierViewHolder_ViewBinding implements Unbinder {
  private ModifierAdapter.ModifierViewHolder target;

  public ModifierAdapter$ModifierViewHolder_ViewBinding(ModifierAdapter.ModifierViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.modifier_name, "field 'itemName'", TextView.class);
    target.itemBalance = Utils.findRequiredViewAsType(source, R.id.modifier_balance, "field 'itemBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields, so a second unbind call hits the null
    // check and throws instead of running twice.
    ModifierAdapter.ModifierViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemBalance = null;
  }
}
