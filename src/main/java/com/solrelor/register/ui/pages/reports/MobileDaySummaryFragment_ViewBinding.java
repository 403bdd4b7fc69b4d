/*
 * Binds the day summary fragment's fields to views in an inflated layout and clears them again.
 * The constructor looks up each view by its id and casts it to the field's type, so it needs a
 * layout that holds all ten ids. unbind first drops the fragment reference and then nulls every
 * bound field, so each binding can be cleared only once.
 */
package com.solrelor.register.ui.pages.reports;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.summary.MobileSummarySimpleItem;
import com.solrelor.register.ui.views.summary.MobileSummaryTopSalesItem;
import com.solrelor.register.ui.views.summary.MobileSummaryTotalItem;
import com.solrelor.register.ui.views.summary.SummaryEmptyItem;

public class MobileDaySummaryFragment_ViewBinding implements Unbinder {
  private MobileDaySummaryFragment target;

  public MobileDaySummaryFragment_ViewBinding(MobileDaySummaryFragment target, View source) {
    this.target = target;

    // The quoted field description goes into the error ButterKnife raises when this id is missing
    // from the layout or has the wrong view type.
    target.mItemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'mItemTotal'", MobileSummaryTotalItem.class);
    target.mItemAverageAmount = Utils.findRequiredViewAsType(source, R.id.item_average_amount, "field 'mItemAverageAmount'", MobileSummarySimpleItem.class);
    target.mItemOperationCount = Utils.findRequiredViewAsType(source, R.id.item_operation_count, "field 'mItemOperationCount'", MobileSummarySimpleItem.class);
    target.mItemTopSales = Utils.findRequiredViewAsType(source, R.id.item_top_sales, "field 'mItemTopSales'", MobileSummaryTopSalesItem.class);
    target.mItemOperationCountWithoutFiscal = Utils.findRequiredViewAsType(source, R.id.item_operation_count_without_fiscal, "field 'mItemOperationCountWithoutFiscal'", MobileSummarySimpleItem.class);
    target.mItemOperationCountNotUploaded = Utils.findRequiredViewAsType(source, R.id.item_operation_count_not_uploaded, "field 'mItemOperationCountNotUploaded'", MobileSummarySimpleItem.class);
    target.mItemOperationAmountCash = Utils.findRequiredViewAsType(source, R.id.item_operation_amount_cash, "field 'mItemOperationAmountCash'", MobileSummarySimpleItem.class);
    target.mItemOperationAmountCard = Utils.findRequiredViewAsType(source, R.id.item_operation_amount_card, "field 'mItemOperationAmountCard'", MobileSummarySimpleItem.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.item_empty, "field 'mLayoutEmpty'", SummaryEmptyItem.class);
    target.mLayoutSummary = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'mLayoutSummary'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable while its fields are nulled after this.target has
    // been cleared.
    MobileDaySummaryFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that has been torn
    // down.
    target.mItemTotal = null;
    target.mItemAverageAmount = null;
    target.mItemOperationCount = null;
    target.mItemTopSales = null;
    target.mItemOperationCountWithoutFiscal = null;
    target.mItemOperationCountNotUploaded = null;
    target.mItemOperationAmountCash = null;
    target.mItemOperationAmountCard = null;
    target.mLayoutEmpty = null;
    target.mLayoutSummary = null;
  }
}
