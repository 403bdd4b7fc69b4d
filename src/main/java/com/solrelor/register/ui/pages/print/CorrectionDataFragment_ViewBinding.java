/*
 * Connects CorrectionDataFragment to its inflated layout. The constructor finds each view, stores
 * it in the fragment's fields, and routes the date field's focus and touch events, the continue
 * click and the optional cancel click to the fragment's handler methods. unbind reverses this by
 * clearing the fields and listeners, and it may be called only once.
 */
package com.solrelor.register.ui.pages.print;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.print.views.spinners.TaxNumSpinner;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CorrectionDataFragment_ViewBinding implements Unbinder {
  private CorrectionDataFragment target;

  /**
   * These views are kept so unbind can remove the listeners it attached.
   */
  private View correctionReasonDateView;
  private View continueButtonView;
  private View cancelButtonView;

  public CorrectionDataFragment_ViewBinding(final CorrectionDataFragment target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout throws at once, with the field name in the message.
    target.spinnerOperationType = Utils.findRequiredViewAsType(source, R.id.spinner_operation_type, "field 'spinnerOperationType'", SpinnerWithHintView.class);
    target.spinnerCorrectionType = Utils.findRequiredViewAsType(source, R.id.spinner_correction_type, "field 'spinnerCorrectionType'", SpinnerWithHintView.class);
    target.correctionReasonTitle = Utils.findRequiredViewAsType(source, R.id.correction_reason_title, "field 'correctionReasonTitle'", CustomFontTextView.class);
    // The date field is looked up once and given both the focus and the touch handler.
    view = Utils.findRequiredView(source, R.id.correction_reason_date, "field 'correctionReasonDate', method 'OnFocusChangeLocation', and method 'onTouch'");
    target.correctionReasonDate = Utils.castView(view, R.id.correction_reason_date, "field 'correctionReasonDate'", TextInput.class);
    correctionReasonDateView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusChangeLocation(p0, p1);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.correctionReasonDocNumber = Utils.findRequiredViewAsType(source, R.id.correction_reason_doc_number, "field 'correctionReasonDocNumber'", TextInput.class);
    target.tag1192Input = Utils.findRequiredViewAsType(source, R.id.tag_1192, "field 'tag1192Input'", TextInput.class);
    target.amountTitle = Utils.findRequiredViewAsType(source, R.id.amount_title, "field 'amountTitle'", CustomFontTextView.class);
    target.amountCash = Utils.findRequiredViewAsType(source, R.id.amount_cash, "field 'amountCash'", TextInput.class);
    target.amountCard = Utils.findRequiredViewAsType(source, R.id.amount_card, "field 'amountCard'", TextInput.class);
    target.spinnerVat = Utils.findRequiredViewAsType(source, R.id.swhv_fr_correction_vat, "field 'spinnerVat'", TaxNumSpinner.class);
    target.spinnerTaxation = Utils.findRequiredViewAsType(source, R.id.swhv_fr_correction_taxation, "field 'spinnerTaxation'", SpinnerWithHintView.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onViewClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", CustomButton.class);
    continueButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not deliver the
    // correction data twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A plain lookup is used because the cancel button is optional. When it is absent, no listener
    // is set and cancelButtonView stays null.
    view = source.findViewById(R.id.cancel_button);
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
    CorrectionDataFragment target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why the fragment's keyboard callbacks check continueButton for
    // null.
    target.spinnerOperationType = null;
    target.spinnerCorrectionType = null;
    target.correctionReasonTitle = null;
    target.correctionReasonDate = null;
    target.correctionReasonDocNumber = null;
    target.tag1192Input = null;
    target.amountTitle = null;
    target.amountCash = null;
    target.amountCard = null;
    target.spinnerVat = null;
    target.spinnerTaxation = null;
    target.continueButton = null;

    correctionReasonDateView.setOnFocusChangeListener(null);
    correctionReasonDateView.setOnTouchListener(null);
    correctionReasonDateView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    // Null-checked because the cancel button may not have been found when binding.
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
