/*
 * Connects the views of MobileViewItemDialog's layout to the dialog's fields and later disconnects
 * them. The constructor looks up each resource id under the given root view and stores the result
 * straight into the matching field on the dialog. unbind nulls those same fields and drops its
 * reference to the dialog. The two lists must stay in step, so a field bound in one has to be
 * cleared in the other. The object is meant to be built once and unbound once.
 */
package com.solrelor.register.ui.dialogs.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CashView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.QuantityView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.counter.CounterBox;
import com.solrelor.register.ui.views.input.MarkingDataCompositeView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class MobileViewItemDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  private MobileViewItemDialog target;

  /**
   * Every lookup is required, so a missing id or a view of a different class makes ButterKnife's
   * Utils throw at bind time. This surfaces a layout mismatch at once instead of as a later
   * NullPointerException.
   */
  @UiThread
  public MobileViewItemDialog_ViewBinding(MobileViewItemDialog target, View source) {
    this.target = target;

    // The quoted string is used only in the error message for a failed lookup, so it should keep
    // naming the field it fills.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_view, "field 'balanceView'", CustomFontTextView.class);
    target.articleView = Utils.findRequiredViewAsType(source, R.id.article_view, "field 'articleView'", CustomFontTextView.class);
    target.initialPriceLayout = Utils.findRequiredViewAsType(source, R.id.initial_price_layout, "field 'initialPriceLayout'", ViewGroup.class);
    target.initialPriceView = Utils.findRequiredViewAsType(source, R.id.initial_price_view, "field 'initialPriceView'", CustomFontTextView.class);
    target.markingTagView = Utils.findRequiredViewAsType(source, R.id.marking_tag_view, "field 'markingTagView'", CustomFontTextView.class);
    target.markingDataCompositeView = Utils.findRequiredViewAsType(source, R.id.marking_data_composite_view, "field 'markingDataCompositeView'", MarkingDataCompositeView.class);
    target.ndsView = Utils.findRequiredViewAsType(source, R.id.nds_view, "field 'ndsView'", CustomFontTextView.class);
    // The field name and the id differ here (contentLayout from layout_main); only the id matters
    // for the lookup.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'contentLayout'", LinearLayout.class);
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'priceInput'", CashView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.quantityInput = Utils.findRequiredViewAsType(source, R.id.quantity_input, "field 'quantityInput'", QuantityView.class);
    // counterBox comes from the counter_view id and hintSum from sum_hint_view, so searching by
    // field name will not find these ids in the layout.
    target.counterBox = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'counterBox'", CounterBox.class);
    target.vatSelector = Utils.findRequiredViewAsType(source, R.id.vat_selector, "field 'vatSelector'", SpinnerWithHintView.class);
    target.discountRecycler = Utils.findRequiredViewAsType(source, R.id.discount_recycler, "field 'discountRecycler'", RecyclerView.class);
    target.hintSum = Utils.findRequiredViewAsType(source, R.id.sum_hint_view, "field 'hintSum'", CustomFontTextView.class);
    target.sumView = Utils.findRequiredViewAsType(source, R.id.sum_view, "field 'sumView'", CustomFontTextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", CustomButton.class);
    // These four separator lines are read as plain View, so only their presence is checked and no
    // cast is made.
    target.lineAfterPrice = Utils.findRequiredView(source, R.id.line_after_price, "field 'lineAfterPrice'");
    target.lineAboveDiscount = Utils.findRequiredView(source, R.id.line_above_discount, "field 'lineAboveDiscount'");
    target.lineUnderDiscount = Utils.findRequiredView(source, R.id.line_under_discount, "field 'lineUnderDiscount'");
    target.lineAfterQuantity = Utils.findRequiredView(source, R.id.line_after_quantity, "field 'lineAfterQuantity'");
    // The minimum and maximum price views are separate CashView instances from priceInput and use
    // their own cv_ ids.
    target.minPriceCashView = Utils.findRequiredViewAsType(source, R.id.cv_catalog_item_min_price, "field 'minPriceCashView'", CashView.class);
    target.maxPriceCashView = Utils.findRequiredViewAsType(source, R.id.cv_catalog_item_max_price, "field 'maxPriceCashView'", CashView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The dialog is copied to a local before the field is cleared, so the nulling below can still
    // reach it.
    MobileViewItemDialog target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view reference lets the views be garbage collected even while the dialog
    // object stays alive.
    target.titleView = null;
    target.balanceView = null;
    target.articleView = null;
    target.initialPriceLayout = null;
    target.initialPriceView = null;
    target.markingTagView = null;
    target.markingDataCompositeView = null;
    target.ndsView = null;
    target.contentLayout = null;
    target.priceInput = null;
    target.recyclerView = null;
    target.quantityInput = null;
    target.counterBox = null;
    target.vatSelector = null;
    target.discountRecycler = null;
    target.hintSum = null;
    target.sumView = null;
    target.saveButton = null;
    target.lineAfterPrice = null;
    target.lineAboveDiscount = null;
    target.lineUnderDiscount = null;
    target.lineAfterQuantity = null;
    target.minPriceCashView = null;
    target.maxPriceCashView = null;
  }
}
