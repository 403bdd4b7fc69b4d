/*
 * Links NomenclatureDetailEditPriceItemView's value input to the R.id.value_input view of a source
 * view and clears that field in unbind.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class NomenclatureDetailEditPriceItemView_ViewBinding implements Unbinder {
  private NomenclatureDetailEditPriceItemView target;

  public NomenclatureDetailEditPriceItemView_ViewBinding(NomenclatureDetailEditPriceItemView target) {
    // The view itself is the source searched for the input.
    this(target, target);
  }

  public NomenclatureDetailEditPriceItemView_ViewBinding(NomenclatureDetailEditPriceItemView target,
      View source) {
    this.target = target;

    target.valueTextInput = Utils.findRequiredViewAsType(source, R.id.value_input, "field 'valueTextInput'", TextInput.class);
  }

  @Override
  public void unbind() {
    NomenclatureDetailEditPriceItemView target = this.target;
    // Clearing target on the first unbind makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTextInput = null;
  }
}
