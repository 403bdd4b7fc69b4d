/*
 * ButterKnife binder for ReceiptFragment. It assigns the annotated view fields from the inflated
 * layout and wires the pay and discount button clicks to the fragment's handlers; unbind clears
 * them again. Views looked up through the findRequired helpers must exist in the layout, while
 * those read with plain findViewById may stay null. unbind clears every bound field and both click
 * listeners.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class ReceiptFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ReceiptFragment target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View btnPayView;

  /**
   * Stays null when the layout has no discount button.
   */
  private View discountFabView;

  @UiThread
  public ReceiptFragment_ViewBinding(final ReceiptFragment target, View source) {
    this.target = target;

    target.mReceiptMenuView = Utils.findOptionalViewAsType(source, R.id.receipt_menu_toolbar, "field 'mReceiptMenuView'", LinearLayout.class);
    // Plain lookups leave these fields null on layouts without the top menu, matching their
    // @Nullable declarations.
    target.buttonDiscount = source.findViewById(R.id.button_discount);
    target.buttonClient = source.findViewById(R.id.button_client);
    target.buttonClear = source.findViewById(R.id.button_clear);
    target.mVatBox = Utils.findRequiredViewAsType(source, R.id.vatBox, "field 'mVatBox'", LinearLayout.class);
    target.mVatBlock = Utils.findRequiredViewAsType(source, R.id.vatBlock, "field 'mVatBlock'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", CustomFontButton.class);
    btnPayView = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts only one payment attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutReceiptList = Utils.findRequiredViewAsType(source, R.id.layout_receipt_list, "field 'mLayoutReceiptList'", LinearLayout.class);
    target.mTotalView = Utils.findRequiredViewAsType(source, R.id.totalView, "field 'mTotalView'", TwoLineHorizontalTextView.class);
    target.mLayoutTotal = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'mLayoutTotal'", LinearLayout.class);
    target.mLayoutRecipeEmpty = Utils.findRequiredViewAsType(source, R.id.layout_recipe_empty, "field 'mLayoutRecipeEmpty'", LinearLayout.class);
    // The discount button is optional, so its listener is attached only when the view is found.
    view = source.findViewById(R.id.discount_fab);
    target.discountFab = Utils.castView(view, R.id.discount_fab, "field 'discountFab'", FloatingActionButton.class);
    if (view != null) {
      discountFabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickOnDiscountFab();
        }
      });
    }
    target.mEmailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'mEmailSwitcher'", SwitcherWithTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptFragment target = this.target;
    // A second call fails at once instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; fragment code that runs later, such as the keyboard
    // callbacks, has to tolerate these nulls.
    target.mReceiptMenuView = null;
    target.buttonDiscount = null;
    target.buttonClient = null;
    target.buttonClear = null;
    target.mVatBox = null;
    target.mVatBlock = null;
    target.mBtnPay = null;
    target.mRecyclerView = null;
    target.mLayoutReceiptList = null;
    target.mTotalView = null;
    target.mLayoutTotal = null;
    target.mLayoutRecipeEmpty = null;
    target.discountFab = null;
    target.mEmailSwitcher = null;

    // The pay view was required at bind time, so it is always set here; the optional discount view
    // is checked first.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    if (discountFabView != null) {
      discountFabView.setOnClickListener(null);
      discountFabView = null;
    }
  }
}
