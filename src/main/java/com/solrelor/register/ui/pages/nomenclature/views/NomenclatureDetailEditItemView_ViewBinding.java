/*
 * Links NomenclatureDetailEditItemView's value input to the R.id.value_input view of a source
 * view, failing if it is absent, and clears it again in unbind.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class NomenclatureDetailEditItemView_ViewBinding implements Unbinder {
  private NomenclatureDetailEditItemView target;

  public NomenclatureDetailEditItemView_ViewBinding(NomenclatureDetailEditItemView target) {
    this(target, target);
  }

  public NomenclatureDetailEditItemView_ViewBinding(NomenclatureDetailEditItemView target,
      View source) {
    this.target = target;

    target.valueTextInput = Utils.findRequiredViewAsType(source, R.id.value_input, "field 'valueTextInput'", TextInput.class);
  }

  @Override
  public void unbind() {
    NomenclatureDetailEditItemView target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTextInput = null;
  }
}
