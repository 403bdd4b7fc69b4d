/*
 * Links NomenclatureDetailCategorySpinner's spinner field to the R.id.spinner view of a source
 * view, failing if it is missing, and clears that field again in unbind.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;

public class NomenclatureDetailCategorySpinner_ViewBinding implements Unbinder {
  private NomenclatureDetailCategorySpinner target;

  public NomenclatureDetailCategorySpinner_ViewBinding(NomenclatureDetailCategorySpinner target) {
    // The target view itself is the source that is searched for the spinner.
    this(target, target);
  }

  public NomenclatureDetailCategorySpinner_ViewBinding(NomenclatureDetailCategorySpinner target,
      View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", SpinnerWithHintView.class);
  }

  @Override
  public void unbind() {
    NomenclatureDetailCategorySpinner target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
