/*
 * Connects DaySummaryFragment's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each id under source with Utils.findRequiredViewAsType, which
 * fails when an id is missing or has the wrong type and names the field in its message. unbind
 * sets each field to null and may be called only once.
 */
package com.solrelor.register.ui.pages.reports;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.summary.SummaryEmptyItem;
import com.solrelor.register.ui.views.summary.SummarySimpleItem;
import com.solrelor.register.ui.views.summary.SummaryTopSalesItem;
import com.solrelor.register.ui.views.summary.SummaryTotalItem;

public class DaySummaryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private DaySummaryFragment target;

  /**
   * Must run after the fragment's layout is inflated, with source as its root; all eleven lookups
   * are required, so the layout has to contain every id.
   */
  public DaySummaryFragment_ViewBinding(DaySummaryFragment target, View source) {
    this.target = target;

    target.mItemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'mItemTotal'", SummaryTotalItem.class);
    target.mItemAverageAmount = Utils.findRequiredViewAsType(source, R.id.item_average_amount, "field 'mItemAverageAmount'", SummarySimpleItem.class);
    target.mItemOperationCount = Utils.findRequiredViewAsType(source, R.id.item_operation_count, "field 'mItemOperationCount'", SummarySimpleItem.class);
    target.mItemTopSales = Utils.findRequiredViewAsType(source, R.id.item_top_sales, "field 'mItemTopSales'", SummaryTopSalesItem.class);
    target.mItemOperationCountWithoutFiscal = Utils.findRequiredViewAsType(source, R.id.item_operation_count_without_fiscal, "field 'mItemOperationCountWithoutFiscal'", SummarySimpleItem.class);
    target.mItemOperationCountNotUploaded = Utils.findRequiredViewAsType(source, R.id.item_operation_count_not_uploaded, "field 'mItemOperationCountNotUploaded'", SummarySimpleItem.class);
    target.mItemOperationAmountCash = Utils.findRequiredViewAsType(source, R.id.item_operation_amount_cash, "field 'mItemOperationAmountCash'", SummarySimpleItem.class);
    target.mItemOperationAmountCard = Utils.findRequiredViewAsType(source, R.id.item_operation_amount_card, "field 'mItemOperationAmountCard'", SummarySimpleItem.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.item_empty, "field 'mLayoutEmpty'", SummaryEmptyItem.class);
    // Both containers are looked up as a plain ViewGroup, so any container type in the layout
    // works.
    target.mLayoutSummary = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'mLayoutSummary'", ViewGroup.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DaySummaryFragment target = this.target;
    // A second call throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the fragment.
    this.target = null;

    // Nulling the fields releases the views while the fragment instance may stay alive; any later
    // use of them in the fragment fails with NullPointerException.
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
    target.mLayoutProgress = null;
  }
}
