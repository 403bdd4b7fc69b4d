/*
 * Connects ShiftFragment's fields to views in its inflated layout and routes button clicks to its
 * handlers, then undoes both in unbind. The constructor fills the five required fields and looks
 * up the six optional buttons with findViewById, assigning null when a button is missing. Each
 * button that is found gets a debouncing click listener and is kept in a field of its own, so
 * unbind can later remove that listener.
 */
package com.solrelor.register.ui.pages.reports;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.summary.ShiftEmptyItem;
import com.solrelor.register.ui.views.summary.ShiftImageButton;
import com.solrelor.register.ui.views.summary.ShiftStatusView;
import com.solrelor.register.ui.views.summary.ShiftSummaryView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class ShiftFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released.
   */
  private ShiftFragment target;

  /**
   * These six fields are kept only so unbind can detach the click listeners. Each stays null when
   * the layout has no such view.
   */
  private View closeShiftButtonView;

  private View printReportButtonView;

  private View insertButtonView;

  private View withdrawButtonView;

  private View closeShiftBottomButtonView;

  private View printReportBottomButtonView;

  public ShiftFragment_ViewBinding(final ShiftFragment target, View source) {
    this.target = target;

    // Reused for each optional lookup below.
    View view;
    // A missing required view makes binding fail at once, instead of surfacing later as a null
    // field.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressLayout'", ViewGroup.class);
    target.shiftLayout = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'shiftLayout'", ViewGroup.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.item_empty, "field 'emptyLayout'", ShiftEmptyItem.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'statusView'", ShiftStatusView.class);
    target.cashTransactionsView = Utils.findRequiredViewAsType(source, R.id.item_top_sales, "field 'cashTransactionsView'", ShiftSummaryView.class);
    // findViewById gives null when this layout lacks the button, and castView passes that null on
    // to the field, so ShiftFragment must null-check these buttons.
    view = source.findViewById(R.id.item_average_amount);
    target.closeShiftButton = Utils.castView(view, R.id.item_average_amount, "field 'closeShiftButton'", ShiftImageButton.class);
    if (view != null) {
      closeShiftButtonView = view;
      // The debouncing listener drops a repeated click that arrives before the main thread has
      // handled the previous one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCloseShiftClick();
        }
      });
    }
    view = source.findViewById(R.id.item_operation_count);
    target.printReportButton = Utils.castView(view, R.id.item_operation_count, "field 'printReportButton'", ShiftImageButton.class);
    if (view != null) {
      printReportButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPrintReportClick();
        }
      });
    }
    view = source.findViewById(R.id.item_operation_count_without_fiscal);
    target.insertButton = Utils.castView(view, R.id.item_operation_count_without_fiscal, "field 'insertButton'", ShiftImageButton.class);
    if (view != null) {
      insertButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onInsertClick();
        }
      });
    }
    view = source.findViewById(R.id.item_operation_count_not_uploaded);
    target.withdrawButton = Utils.castView(view, R.id.item_operation_count_not_uploaded, "field 'withdrawButton'", ShiftImageButton.class);
    if (view != null) {
      withdrawButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWithdrawClick();
        }
      });
    }
    // The bottom close and print buttons route to the same handlers as the image buttons above.
    view = source.findViewById(R.id.close_shift_bottom_button);
    target.closeShiftBottomButton = Utils.castView(view, R.id.close_shift_bottom_button, "field 'closeShiftBottomButton'", CustomFontButton.class);
    if (view != null) {
      closeShiftBottomButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCloseShiftClick();
        }
      });
    }
    view = source.findViewById(R.id.print_report_bottom_button);
    target.printReportBottomButton = Utils.castView(view, R.id.print_report_bottom_button, "field 'printReportBottomButton'", CustomFontButton.class);
    if (view != null) {
      printReportBottomButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPrintReportClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ShiftFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the released view tree.
    target.progressLayout = null;
    target.shiftLayout = null;
    target.emptyLayout = null;
    target.statusView = null;
    target.cashTransactionsView = null;
    target.closeShiftButton = null;
    target.printReportButton = null;
    target.insertButton = null;
    target.withdrawButton = null;
    target.closeShiftBottomButton = null;
    target.printReportBottomButton = null;

    // Listeners are removed so the views stop referencing the fragment through their click
    // handlers.
    if (closeShiftButtonView != null) {
      closeShiftButtonView.setOnClickListener(null);
      closeShiftButtonView = null;
    }
    if (printReportButtonView != null) {
      printReportButtonView.setOnClickListener(null);
      printReportButtonView = null;
    }
    if (insertButtonView != null) {
      insertButtonView.setOnClickListener(null);
      insertButtonView = null;
    }
    if (withdrawButtonView != null) {
      withdrawButtonView.setOnClickListener(null);
      withdrawButtonView = null;
    }
    if (closeShiftBottomButtonView != null) {
      closeShiftBottomButtonView.setOnClickListener(null);
      closeShiftBottomButtonView = null;
    }
    if (printReportBottomButtonView != null) {
      printReportBottomButtonView.setOnClickListener(null);
      printReportBottomButtonView = null;
    }
  }
}
