/*
 * Links the value input and scan button of NomenclatureDetailEditAndScanItemView to views found in
 * a source view and routes button clicks to its onViewClicked. unbind clears both fields and
 * removes the click listener, and it may run only once.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class NomenclatureDetailEditAndScanItemView_ViewBinding implements Unbinder {
  private NomenclatureDetailEditAndScanItemView target;

  /**
   * Kept so that unbind can still reach the button and remove its click listener after the
   * target's fields are cleared.
   */
  private View buttonScanView;

  public NomenclatureDetailEditAndScanItemView_ViewBinding(
      NomenclatureDetailEditAndScanItemView target) {
    this(target, target);
  }

  public NomenclatureDetailEditAndScanItemView_ViewBinding(
      final NomenclatureDetailEditAndScanItemView target, View source) {
    this.target = target;

    target.valueTextInput = Utils.findRequiredViewAsType(source, R.id.value_input, "field 'valueTextInput'", TextInput.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_scan, "field 'buttonScan' and method 'onViewClicked'");
    target.buttonScan = Utils.castView(view, R.id.button_scan, "field 'buttonScan'", ImageButton.class);
    buttonScanView = view;
    // The debouncing listener ignores repeated clicks that come too close together before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NomenclatureDetailEditAndScanItemView target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTextInput = null;
    target.buttonScan = null;

    buttonScanView.setOnClickListener(null);
    buttonScanView = null;
  }
}
