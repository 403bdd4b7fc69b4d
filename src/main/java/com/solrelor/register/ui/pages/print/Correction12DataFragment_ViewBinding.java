/*
 * Binds Correction12DataFragment's fields and listeners to the views under a source root, and
 * releases them in unbind. Most fields use optional lookups and stay null when the layout lacks
 * that id. The reason-date input and the add and continue buttons are required, and each gets a
 * listener that forwards to a fragment method. The cancel button is optional and gets its click
 * listener only when the view is found. Every view that has a listener is also kept in a field of
 * its own, so unbind can remove the listener after it has nulled the fragment's references.
 */
package com.solrelor.register.ui.pages.print;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.print.views.CorrectionItemView;
import com.solrelor.register.ui.pages.print.views.spinners.CorrectionPaymentTypeSpinner;
import com.solrelor.register.ui.pages.print.views.spinners.CorrectionRecType12Spinner;
import com.solrelor.register.ui.pages.print.views.spinners.CorrectionTypeSpinner;
import com.solrelor.register.ui.pages.print.views.spinners.TaxationSpinner;
import com.solrelor.register.ui.views.input.TextInput;

public final class Correction12DataFragment_ViewBinding implements Unbinder {
  private Correction12DataFragment target;

  /**
   * Kept so that unbind can remove the touch listener after target.correctionReasonDate has been
   * nulled.
   */
  private View correctionReasonDateView;

  private View addButtonView;

  private View continueButtonView;

  private View cancelButtonView;

  public Correction12DataFragment_ViewBinding(final Correction12DataFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: the field stays null when the layout lacks this id, so the fragment must
    // check for null before using it.
    target.spinnerOperationType = Utils.findOptionalViewAsType(source, R.id.spinner_operation_type, "field 'spinnerOperationType'", CorrectionRecType12Spinner.class);
    target.spinnerCorrectionType = Utils.findOptionalViewAsType(source, R.id.spinner_correction_type, "field 'spinnerCorrectionType'", CorrectionTypeSpinner.class);
    target.spinnerTaxation = Utils.findOptionalViewAsType(source, R.id.swhv_fr_correction_taxation, "field 'spinnerTaxation'", TaxationSpinner.class);
    target.spinnerPaymentType = Utils.findOptionalViewAsType(source, R.id.swhv_fr_correction_payment_type, "field 'spinnerPaymentType'", CorrectionPaymentTypeSpinner.class);
    // Required lookup: throws if the view is missing, and the message names the onTouch method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.correction_reason_date, "method 'onTouch'");
    // Throws if the view found is not a TextInput.
    target.correctionReasonDate = Utils.castView(view, R.id.correction_reason_date, "field 'correctionReasonDate'", TextInput.class);
    correctionReasonDateView = view;
    // Touch events go to target.onTouch, whose return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.correctionReasonDocNumber = Utils.findOptionalViewAsType(source, R.id.correction_reason_doc_number, "field 'correctionReasonDocNumber'", TextInput.class);
    target.tag1192Input = Utils.findOptionalViewAsType(source, R.id.tag_1192, "field 'tag1192Input'", TextInput.class);
    target.itemsLinearLayout = Utils.findOptionalViewAsType(source, R.id.items_linear_layout, "field 'itemsLinearLayout'", LinearLayout.class);
    target.correctionItemView = Utils.findOptionalViewAsType(source, R.id.correction_item_view, "field 'correctionItemView'", CorrectionItemView.class);
    target.buttonsLayout = Utils.findOptionalViewAsType(source, R.id.buttons_layout, "field 'buttonsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onAddClicked'");
    target.addButton = Utils.castView(view, R.id.add_button, "field 'addButton'", AppCompatButton.class);
    addButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so one fast double tap adds only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", AppCompatButton.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    // Looked up by an id from com.obnolor.R and treated as optional. The listener is attached only
    // when the view exists.
    view = source.findViewById(com.obnolor.R.id.cancel_button);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    Correction12DataFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that belong to a later
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerOperationType = null;
    target.spinnerCorrectionType = null;
    target.spinnerTaxation = null;
    target.spinnerPaymentType = null;
    target.correctionReasonDate = null;
    target.correctionReasonDocNumber = null;
    target.tag1192Input = null;
    target.itemsLinearLayout = null;
    target.correctionItemView = null;
    target.buttonsLayout = null;
    target.addButton = null;
    target.continueButton = null;

    // These three views were found by required lookups and cannot be null here, but the cancel
    // view can be, hence the check that follows.
    correctionReasonDateView.setOnTouchListener(null);
    correctionReasonDateView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
