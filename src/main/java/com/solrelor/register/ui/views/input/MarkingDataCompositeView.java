/*
 * Shows one marking code record as a vertical stack: the full code, a line for its validation
 * state, and a row with a scan button and a delete button. updateMarkingData is the one place that
 * refreshes all three from a MarkingValidationData. It also stores that record, so the delete
 * listener is later given it. updateMarkingData and allowDelete apply the same rule: delete shows
 * only when a record is bound and deletion is allowed.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelor.register.R;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationState;

/**
 * A position's marking code: the scanned code and its check state, a button to scan it again and
 * one to remove it.
 */
public class MarkingDataCompositeView extends LinearLayout {

    public interface ScanClickListener {
        void onScanClick();
    }

    /**
     * Receives the record that is bound at the moment delete is tapped.
     */
    public interface DeleteClickListener {
        void onDeleteClick(MarkingValidationData markingValidationData);
    }

    private final TextView codeView;
    private final TextView stateView;
    private final Button scanButton;
    private final Button deleteButton;
    private MarkingValidationData markingData;
    /**
     * Starts true, so a newly bound record gets a delete button until allowDelete(false) is
     * called.
     */
    private boolean deleteAllowed = true;

    public MarkingDataCompositeView(Context context) {
        this(context, null);
    }

    public MarkingDataCompositeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codeView = new TextView(context);
        stateView = new TextView(context);
        scanButton = new Button(context);
        scanButton.setText(R.string.marking_scan_button);
        deleteButton = new Button(context);
        deleteButton.setText(R.string.marking_delete_button);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(scanButton);
        buttons.addView(deleteButton);
        addView(codeView);
        addView(stateView);
        addView(buttons);
        // Puts the view in its empty state: the not-scanned text, a blank state line and a hidden
        // delete button.
        updateMarkingData(null);
    }

    /** Null shows that no code is scanned yet. */
    public void updateMarkingData(MarkingValidationData data) {
        markingData = data;
        codeView.setText(data == null ? getContext().getString(R.string.marking_not_scanned) : data.getMarkingDataFull());
        // Maps the state to a string resource id through stateText, because getString needs an id
        // rather than the enum.
        stateView.setText(data == null ? "" : getContext().getString(stateText(data.getValidationState())));
        // Both conditions are needed: with no record there is nothing to delete, and
        // allowDelete(false) hides the button even when a record is bound.
        deleteButton.setVisibility(data != null && deleteAllowed ? VISIBLE : GONE);
    }

    private static int stateText(MarkingValidationState state) {
        switch (state) {
            case VALIDATION_IN_PROGRESS: return R.string.print_fiscal_marking_validation_in_progress;
            case VALIDATION_FINISHED: return R.string.marking_state_checked;
            case MARKING_CODE_LOST: return R.string.fiscal_marking_status_lost;
            case VALIDATION_NOT_REQUIRED: return R.string.marking_state_not_required;
            // Every state not listed above reads as not checked.
            default: return R.string.marking_state_not_checked;
        }
    }

    public void setScanClickListener(ScanClickListener listener) {
        scanButton.setOnClickListener(v -> listener.onScanClick());
    }

    public void setDeleteClickListener(DeleteClickListener listener) {
        // markingData is read when the button is clicked, not when the listener is set, so the
        // listener gets the record from the latest updateMarkingData call.
        deleteButton.setOnClickListener(v -> listener.onDeleteClick(markingData));
    }

    public void allowDelete(boolean allow) {
        deleteAllowed = allow;
        // Applies the change at once; without this line a new value would only show at the next
        // updateMarkingData call.
        deleteButton.setVisibility(allow && markingData != null ? VISIBLE : GONE);
    }
}
