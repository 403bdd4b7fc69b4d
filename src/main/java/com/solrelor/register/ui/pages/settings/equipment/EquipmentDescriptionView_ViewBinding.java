/*
 * Wires the four child views of an EquipmentDescriptionView to its fields and routes clicks on the
 * Remove button to onViewClicked. The one-argument constructor uses the view itself as the root to
 * search. The button is also kept in view2131296374, so that unbind can detach its click listener
 * after the fields are cleared.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class EquipmentDescriptionView_ViewBinding implements Unbinder {
  private EquipmentDescriptionView target;

  private View view2131296374;

  @UiThread
  public EquipmentDescriptionView_ViewBinding(EquipmentDescriptionView target) {
    this(target, target);
  }

  @UiThread
  public EquipmentDescriptionView_ViewBinding(final EquipmentDescriptionView target, View source) {
    this.target = target;

    View view;
    target.mViewPrinterHeader = Utils.findRequiredViewAsType(source, R.id.view_printer_header, "field 'mViewPrinterHeader'", CustomFontTextView.class);
    target.mViewPrinterInfo = Utils.findRequiredViewAsType(source, R.id.viewPrinterInfo, "field 'mViewPrinterInfo'", TwoLineVerticalTextView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'mStatusBar'", ProgressBar.class);
    // The button is found first as a plain View and then cast to Button. That same reference
    // receives the click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnRemove, "field 'mRemoveButton' and method 'onViewClicked'");
    target.mRemoveButton = Utils.castView(view, R.id.btnRemove, "field 'mRemoveButton'", Button.class);
    view2131296374 = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentDescriptionView target = this.target;
    // target is set to null on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPrinterHeader = null;
    target.mViewPrinterInfo = null;
    target.mStatusBar = null;
    target.mRemoveButton = null;

    // Clearing the listener releases the anonymous listener, which holds a reference to target.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
