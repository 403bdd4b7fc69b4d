/*
 * Connects NomenclatureDetailSpinnerItemView's spinner field to the child with the spinner id
 * under a source view, and clears it again on unbind.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;

public class NomenclatureDetailSpinnerItemView_ViewBinding implements Unbinder {
  private NomenclatureDetailSpinnerItemView target;

  public NomenclatureDetailSpinnerItemView_ViewBinding(NomenclatureDetailSpinnerItemView target) {
    this(target, target);
  }

  public NomenclatureDetailSpinnerItemView_ViewBinding(NomenclatureDetailSpinnerItemView target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the spinner id or the view there is not a SpinnerWithHintView.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", SpinnerWithHintView.class);
  }

  @Override
  public void unbind() {
    NomenclatureDetailSpinnerItemView target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
