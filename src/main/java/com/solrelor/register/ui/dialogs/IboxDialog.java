/*
 * Shows a list of strings in a bottom sheet and reports the tapped entry, or a cancel, to an
 * optional listener. The factory stores the list in the argument bundle, and onArguments reads it
 * back into mStringList. onCreateView then binds the views, sets up the RecyclerView with dividers
 * and side padding, and hands the list to the adapter. A row tap and the cancel button both notify
 * the listener if one is set and then dismiss. setCancelable(false) keeps back presses and outside
 * touches from closing the sheet, so those two paths are the only ways out.
 */
package com.solrelor.register.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solrelor.register.R;
import com.solrelor.register.ui.adapters.IboxStringAdapter;
import com.solrelor.register.ui.adapters.decorations.AlignmentItemDecoration;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class IboxDialog extends BaseDialogFragment {
    private static final String ARG_LIST = "list";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.button_cancel)
    CustomButton mButtonCancel;

    private IboxStringAdapter mAdapter;
    private List<String> mStringList;

    /**
     * Set through setOnSelectedListener and held only in this field, not in the argument bundle;
     * while it is null, selections and cancels only dismiss the dialog.
     */
    protected IboxDialog.OnSelectedListener mOnSelectedListener;

    /**
     * The list goes into the arguments so it comes back through onArguments when the fragment is
     * recreated; the listener does not.
     */
    public static IboxDialog createInstance(List<String> list) {
        IboxDialog fragment = new IboxDialog();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_LIST, (ArrayList<String>)list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        mStringList = arguments.getStringArrayList(ARG_LIST);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_ibox;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Material bottom sheet built with the fragment's theme replaces the plain dialog
        // window.
        return new BottomSheetDialog(getActivity(), getTheme());
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    @Override
    protected int getWidth() {
        // Integer division, so an odd width such as 1081 px gives 540.
        return Util.getScreenWidth()/2;
    }

    @Override
    protected void onCreateView(View v) {
        // Fills the @BindView fields from the inflated view; every use of mRecyclerView below
        // depends on this running first.
        ButterKnife.bind(this, v);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new AlignmentItemDecoration(R.dimen.padding_screen, R.dimen.padding_screen));

        mAdapter = new IboxStringAdapter(mRecyclerView);
        mAdapter.setData(mStringList);
        // A row tap passes its position and string to the listener, then dismisses;
        // dismissAllowingStateLoss lets this run even after the host activity has saved its state.
        mAdapter.setOnItemSelectedListener((position, item) -> {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(position, item);
            }
            dismissAllowingStateLoss();
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getBackgroundColor() {
        return Util.getColor(R.color.color_transparent);
    }

    @Override
    public String getOwnTag() {
        return getClass().getCanonicalName();
    }

    public interface OnSelectedListener {

        void onSelected(int position, String item);

        void onCancel();
    }

    /**
     * Cancel path: onCancel is called before dismissing, in the same order as the selection path.
     */
    @OnClick(R.id.button_cancel)
    public void onViewClicked() {
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onCancel();
        }
        dismissAllowingStateLoss();
    }
}
