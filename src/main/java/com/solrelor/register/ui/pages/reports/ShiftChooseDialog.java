/*
 * Lists the shifts recorded on one date so the user can pick one; Save passes the adapter's
 * selected item to a ShiftSelectedListener and then closes. The date travels in the arguments
 * Bundle and falls back to today when absent. The listener passed to newInstance takes priority;
 * otherwise resolveListener falls back to the parent fragment, then the activity. On tablets the
 * dialog sizes to its content.
 */
package com.solrelor.register.ui.pages.reports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.ui.adapters.ShiftListAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.privevex.common.util.Util;

import java.util.Date;
import java.util.List;

public class ShiftChooseDialog extends BaseDialogFragmentWithToolbar {
    private static final String ARG_DATE = "ARG_DATE";
    /**
     * Read from the arguments in onArguments and used only when the list is filled.
     */
    private Date shiftsDate;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ShiftListAdapter adapter;
    /**
     * Kept in a field, not in the arguments Bundle; when it is null, the parent fragment or activity
     * is used if it implements the listener, else Save only closes the dialog.
     */
    private ShiftSelectedListener listener;

    public static ShiftChooseDialog newInstance(Date date, ShiftSelectedListener listener) {
        ShiftChooseDialog dialog = new ShiftChooseDialog();
        // A cancelable dialog can also be dismissed without Save, and then no listener is called.
        dialog.setCancelable(true);
        dialog.listener = listener;
        final Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        args.putInt("arg_title_id", R.string.shift_selection_title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onArguments(Bundle args) {
        shiftsDate = (Date) args.getSerializable(ARG_DATE);
        // A missing date means the list shows today's shifts.
        if (shiftsDate == null) {
            shiftsDate = new Date();
        }
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_shift_choose;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // add decorations
        CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(recyclerView.getContext(),
                R.drawable.shape_divider_black_op12);
        decoration.setDrawAboveFirst(false);
        decoration.setDrawUnderLast(true);
        recyclerView.addItemDecoration(decoration);

        adapter = new ShiftListAdapter(recyclerView);
        // The rows are loaded once, when the view is created, so shifts added while the dialog is
        // open do not appear.
        List<ShiftItem> data = ShiftItem.from(Shifts.getByDate(shiftsDate));
        adapter.setData(data);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.save)
    public void onViewClicked() {
        onContinue();
    }

    protected void onContinue() {
        ShiftSelectedListener target = resolveListener();
        if (target != null) {
            // The item may be null when no row is selected; the listener receives it unchanged.
            target.onShiftSelected(adapter.getSelectedItem());
        }
        // The dialog closes even when no listener was found, so Save then acts like Cancel.
        dismissAllowingStateLoss();
    }

    /**
     * The order is the field, then the parent fragment, then the activity; the first match wins.
     */
    private ShiftSelectedListener resolveListener() {
        if (listener != null) {
            return listener;
        }
        if (getParentFragment() instanceof ShiftSelectedListener) {
            return (ShiftSelectedListener) getParentFragment();
        }
        if (getActivity() instanceof ShiftSelectedListener) {
            return (ShiftSelectedListener) getActivity();
        }
        return null;
    }

    /**
     * Optional lets view binding succeed when the layout has no cancel button.
     */
    @Optional
    @OnClick(R.id.cancel)
    public void onCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    protected int getWidth() {
        // On phones the size comes from the base dialog class.
        if (Util.isTablet()) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return super.getWidth();
        }
    }

    @Override
    protected int getHeight() {
        if (Util.isTablet()) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return super.getHeight();
        }
    }
}
