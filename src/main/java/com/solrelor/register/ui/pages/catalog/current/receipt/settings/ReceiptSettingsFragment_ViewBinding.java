/*
 * Binds the views of a ReceiptSettingsFragment from a root view into the fragment's fields and
 * routes clicks on the delete-receipt button to deleteReceiptBtnClicked. The constructor does all
 * lookups at once, and unbind reverses them by nulling each field and removing the click listener.
 * unbind must follow construction and may run only once; a second call throws.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class ReceiptSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is what marks the bindings as cleared.
   */
  private ReceiptSettingsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View deleteBtnView;

  public ReceiptSettingsFragment_ViewBinding(ReceiptSettingsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong
    // class; the quoted text names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.lly_fr_receipt_settings_root, "field 'rootLayout'", LinearLayout.class);
    target.taxationSpinner = Utils.findRequiredViewAsType(source, R.id.swhv_fr_receipt_settings_taxation, "field 'taxationSpinner'", SpinnerWithHintView.class);
    target.paymentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.swhv_fr_receipt_settings_payment_type, "field 'paymentTypeSpinner'", SpinnerWithHintView.class);
    target.clientLayout = Utils.findRequiredViewAsType(source, R.id.fl_fr_receipt_settings_client, "field 'clientLayout'", FrameLayout.class);
    target.clientText = Utils.findRequiredViewAsType(source, R.id.tlvtv_fr_receipt_settings_client, "field 'clientText'", TwoLineVerticalTextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.fl_fr_receipt_settings_discount, "field 'discountLayout'", FrameLayout.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.tlvtv_fr_receipt_settings_discount, "field 'discountText'", TwoLineVerticalTextView.class);
    target.addDetailLayout = Utils.findRequiredViewAsType(source, R.id.fl_fr_receipt_settings_add_detail, "field 'addDetailLayout'", FrameLayout.class);
    target.addDetailText = Utils.findRequiredViewAsType(source, R.id.tlvtv_fr_receipt_settings_add_detail, "field 'addDetailText'", TwoLineVerticalTextView.class);
    target.emailSwitcher = Utils.findRequiredViewAsType(source, R.id.swtv_fr_receipt_settings_client_email, "field 'emailSwitcher'", SwitcherWithTextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.cb_fr_receipt_settings_apply, "field 'continueButton'", CustomButton.class);
    // Optional lookup: closeLayout stays null when source has no view with this id, so fragment
    // code must null-check it.
    target.closeLayout = Utils.findOptionalViewAsType(source, R.id.fl_fr_receipt_settings_exit, "field 'closeLayout'", FrameLayout.class);
    // Looked up once and used for both the field and the click handler, hence the description
    // naming both.
    View view = Utils.findRequiredView(source, R.id.delete_receipt_btn, "field 'deleteReceiptBtn' and method 'deleteReceiptBtnClicked'");
    target.deleteReceiptBtn = Utils.castView(view, R.id.delete_receipt_btn, "field 'deleteReceiptBtn'", CustomFontButton.class);
    deleteBtnView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteReceiptBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptSettingsFragment target = this.target;
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.taxationSpinner = null;
    target.paymentTypeSpinner = null;
    target.clientLayout = null;
    target.clientText = null;
    target.discountLayout = null;
    target.discountText = null;
    target.addDetailLayout = null;
    target.addDetailText = null;
    target.emailSwitcher = null;
    target.continueButton = null;
    target.closeLayout = null;
    target.deleteReceiptBtn = null;

    // The anonymous listener holds the fragment through the captured target, so removing it
    // releases the fragment from the button view.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
