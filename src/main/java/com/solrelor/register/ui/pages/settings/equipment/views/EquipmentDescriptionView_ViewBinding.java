/*
 * Connects EquipmentDescriptionView's four view fields to its layout and routes remove-button
 * clicks to onViewClicked. Lookups throw when an id is missing or the view has the wrong type.
 * unbind undoes all of this, nulling the fields and detaching the click listener, and a second
 * call throws.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class EquipmentDescriptionView_ViewBinding implements Unbinder {
  private EquipmentDescriptionView target;

  private View view7f0a00bf;

  public EquipmentDescriptionView_ViewBinding(EquipmentDescriptionView target) {
    this(target, target);
  }

  public EquipmentDescriptionView_ViewBinding(final EquipmentDescriptionView target,
                                              View source) {
    this.target = target;

    View view;
    target.mViewPrinterHeader = Utils.findRequiredViewAsType(source, R.id.view_printer_header, "field 'mViewPrinterHeader'", CustomFontTextView.class);
    target.mViewPrinterInfo = Utils.findRequiredViewAsType(source, R.id.viewPrinterInfo, "field 'mViewPrinterInfo'", TwoLineVerticalTextView.class);
    // The remove button is found once and serves both the field and the click handler; castView
    // then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btnRemove, "field 'mRemoveButton' and method 'onViewClicked'");
    target.mRemoveButton = Utils.castView(view, R.id.btnRemove, "field 'mRemoveButton'", Button.class);
    // Kept so unbind can detach the listener after the target's field has been nulled.
    view7f0a00bf = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.taxationText = Utils.findRequiredViewAsType(source, R.id.tlvtv_setting_eqt_taxation, "field 'taxationText'", TwoLineVerticalTextView.class);
  }

  @Override
  public void unbind() {
    EquipmentDescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPrinterHeader = null;
    target.mViewPrinterInfo = null;
    target.mRemoveButton = null;
    target.taxationText = null;

    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
  }
}
