/*
 * Connects a CorrectionItemView to the child views of its layout and sends delete-button clicks
 * back to it. The constructor fills seven input and spinner fields by resource ID and casts the
 * delete button. unbind later nulls those fields and detaches the click listener; a second call
 * fails because target is already null.
 */
package com.solrelor.register.ui.pages.print.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.print.views.spinners.ItemPropertySpinner;
import com.solrelor.register.ui.pages.print.views.spinners.MeasureSpinner;
import com.solrelor.register.ui.pages.print.views.spinners.PaymentPropertySpinner;
import com.solrelor.register.ui.pages.print.views.spinners.PriceTextInput;
import com.solrelor.register.ui.pages.print.views.spinners.VatNodeSpinner;
import com.solrelor.register.ui.views.input.TextInput;

public final class CorrectionItemView_ViewBinding implements Unbinder {
  private CorrectionItemView target;

  /**
   * Kept apart from target.deleteButton because unbind nulls the target's fields first and still
   * needs this view to remove its click listener.
   */
  private View deleteClickView;

  /**
   * Searches the target's own view tree, for when the item view is the root of its layout.
   */
  public CorrectionItemView_ViewBinding(CorrectionItemView target) {
    this(target, target);
  }

  public CorrectionItemView_ViewBinding(final CorrectionItemView target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the ID is absent or the view has
    // another type, so the layout must contain every one of these IDs.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.correction_item_name, "field 'nameInput'", TextInput.class);
    target.countInput = Utils.findRequiredViewAsType(source, R.id.correction_item_count, "field 'countInput'", TextInput.class);
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.correction_item_price, "field 'priceInput'", PriceTextInput.class);
    target.measureSpinner = Utils.findRequiredViewAsType(source, R.id.correction_item_measurement, "field 'measureSpinner'", MeasureSpinner.class);
    target.vatNodeSpinner = Utils.findRequiredViewAsType(source, R.id.correction_item_vat, "field 'vatNodeSpinner'", VatNodeSpinner.class);
    target.itemPropertySpinner = Utils.findRequiredViewAsType(source, R.id.correction_item_ppr, "field 'itemPropertySpinner'", ItemPropertySpinner.class);
    target.paymentPropertySpinner = Utils.findRequiredViewAsType(source, R.id.correction_item_psr, "field 'paymentPropertySpinner'", PaymentPropertySpinner.class);
    // Fetched untyped so that one instance serves both as the deleteButton field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteClicked'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", AppCompatButton.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CorrectionItemView target = this.target;
    // The local copy lets the fields below be cleared after this.target is already null, which
    // marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.countInput = null;
    target.priceInput = null;
    target.measureSpinner = null;
    target.vatNodeSpinner = null;
    target.itemPropertySpinner = null;
    target.paymentPropertySpinner = null;
    target.deleteButton = null;

    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
