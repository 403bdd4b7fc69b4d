/*
 * Wires the receipt screen's views to ReceiptFragment's fields and click handlers with
 * ButterKnife, and undoes that wiring later. The constructor looks up each view by id in the given
 * root. Required lookups throw if a view is missing or has the wrong type, while the favourite
 * layout and both clickable views may be absent. The clickable views are kept in fields so unbind
 * can detach their listeners, and unbind can run only once for each binding.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.esafirm.rximagepicker.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks this binding as already
   * cleared.
   */
  private ReceiptFragment target;

  /**
   * Held only when the add-item view exists in the layout, so unbind knows whether there is a
   * listener to remove.
   */
  private View receiptAddItemView;

  private View receiptFavSubmitView;

  public ReceiptFragment_ViewBinding(final ReceiptFragment target, View source) {
    this.target = target;

    View view;
    // The quoted field description is used only in the error message thrown when the id is
    // missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarSpinner = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.toolbar_spinner, "field 'toolbarSpinner'", AppCompatSpinner.class);
    target.vatBox = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.vatBox, "field 'vatBox'", LinearLayout.class);
    target.vatBlock = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.vatBlock, "field 'vatBlock'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.btnPay, "field 'btnPay'", CustomFontButton.class);
    target.settingsLayout = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.fl_fr_receipt_exit, "field 'settingsLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutReceiptList = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.layout_receipt_list, "field 'mLayoutReceiptList'", LinearLayout.class);
    target.mTotalView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.totalView, "field 'mTotalView'", TwoLineHorizontalTextView.class);
    target.mLayoutTotal = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.layout_total, "field 'mLayoutTotal'", LinearLayout.class);
    target.mLayoutRecipeEmpty = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.layout_recipe_empty, "field 'mLayoutRecipeEmpty'", LinearLayout.class);
    // An optional lookup, so the field is null when the layout has no favourite block and fragment
    // code must check it before use.
    target.layoutReceiptFavourite = Utils.findOptionalViewAsType(source, com.solrelor.register.R.id.layout_receipt_favourite, "field 'layoutReceiptFavourite'", LinearLayout.class);
    target.taxationText = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.cftv_fr_finalize_receipt_taxation, "field 'taxationText'", CustomFontTextView.class);
    target.paymentTypeText = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.cftv_fr_finalize_receipt_payment_property, "field 'paymentTypeText'", CustomFontTextView.class);
    target.layoutWait = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.ll_wait, "field 'layoutWait'", LinearLayout.class);
    target.messageWait = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.tv_message, "field 'messageWait'", TextView.class);
    // Plain findViewById rather than a required lookup, so layouts without this button still bind
    // and simply get no listener.
    view = source.findViewById(com.solrelor.register.R.id.receipt_add_item);
    if (view != null) {
      receiptAddItemView = view;
      // The debouncing listener drops a repeated click that arrives before its reset, so a fast
      // double tap runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onEmptyReceiptAddBtnClicked();
        }
      });
    }
    view = source.findViewById(com.solrelor.register.R.id.receipt_fav_submit);
    if (view != null) {
      receiptFavSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onReceiptFavSubmitClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ReceiptFragment target = this.target;
    // A second call finds target null and fails here instead of clearing the fragment's fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarSpinner = null;
    target.vatBox = null;
    target.vatBlock = null;
    target.btnPay = null;
    target.settingsLayout = null;
    target.mRecyclerView = null;
    target.mLayoutReceiptList = null;
    target.mTotalView = null;
    target.mLayoutTotal = null;
    target.mLayoutRecipeEmpty = null;
    target.layoutReceiptFavourite = null;
    target.taxationText = null;
    target.paymentTypeText = null;
    target.layoutWait = null;
    target.messageWait = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    if (receiptAddItemView != null) {
      receiptAddItemView.setOnClickListener(null);
      receiptAddItemView = null;
    }
    if (receiptFavSubmitView != null) {
      receiptFavSubmitView.setOnClickListener(null);
      receiptFavSubmitView = null;
    }
  }
}
