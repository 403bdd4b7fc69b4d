/*
 * Shows a list of device models so the user can pick one, then passes the choice back and closes.
 * newInstance keeps the listener in a field and puts the title and filter flag in the arguments.
 * onArguments reads the flag, and initRecyclerView uses it to load one of two lists from
 * PrinterFabric, with the first entry preselected. Clicks on the continue button go through an Rx
 * stream held in compositeDisposable, which is disposed with the view. Each exit path ends in
 * dismissAllowingStateLoss.
 */
package com.solrelor.register.ui.dialogs.print;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.ui.adapters.DeviceModelAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Диалог для выбора принтера */
public class EquipmentChooseDialog extends BaseDialogFragmentWithToolbar {

    /**
     * Arguments key for the flag that limits the list to models available for remote
     * fiscalization.
     */
    public static final String ARG_ONLY_NOT_FISCAL = "arg_only_not_fiscal";

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.continue_button) CustomFontButton continueButton;

    private DeviceModelAdapter adapter;
    private OnDeviceSelectedListener listener;

    private boolean onlyNotFiscal;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static EquipmentChooseDialog newInstance(boolean onlyNotFiscal, OnDeviceSelectedListener listener) {
        EquipmentChooseDialog dialog = new EquipmentChooseDialog();
        dialog.setCancelable(true);
        // The listener is stored only in this field, not in the Bundle, so a dialog built without
        // newInstance has none; onContinue then skips the callback.
        dialog.listener = listener;

        Bundle bundle = new Bundle();
        // Passes the dialog title as a string resource id under "arg_title_id", next to the filter
        // flag.
        bundle.putInt("arg_title_id", R.string.choose_manufacturer);
        bundle.putBoolean(ARG_ONLY_NOT_FISCAL, onlyNotFiscal);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override protected int getViewLayoutID() {
        return R.layout.dialog_equipment_choose;
    }

    @Override public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        // Runs before onViewCreated, so initRecyclerView sees the flag already set.
        onlyNotFiscal = arguments.getBoolean(ARG_ONLY_NOT_FISCAL);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initClicks();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        CustomDividerItemDecoration decoration =
                new CustomDividerItemDecoration(recyclerView.getContext(), R.drawable.shape_divider_black_op12);
        decoration.setDrawAboveFirst(false);
        decoration.setDrawUnderLast(true);
        recyclerView.addItemDecoration(decoration);
        adapter = new DeviceModelAdapter(recyclerView);
        List<DeviceModel> deviceModelList;
        // With onlyNotFiscal true only the remote-fiscalization list is used; otherwise every
        // available model is offered.
        if (onlyNotFiscal) {
            deviceModelList = PrinterFabric.getListAvailableForRemoteFiscalization(recyclerView.getContext());
        } else {
            deviceModelList = PrinterFabric.getAvailableList(recyclerView.getContext());
        }
        adapter.setData(deviceModelList);
        // Preselects the first model so continue always has a choice; this needs a non-empty list,
        // since get(0) throws IndexOutOfBoundsException on an empty one.
        adapter.setSelected(deviceModelList.get(0));
        recyclerView.setAdapter(adapter);
    }

    private void initClicks() {
        // throttleFirst lets the first click through and drops any others within 2 seconds, so a
        // quick double tap calls the listener and dismisses only once.
        compositeDisposable.add(RxView.clicks(continueButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> onContinue())
        );
    }

    protected void onContinue() {
        // Delivers whatever the adapter holds as selected at this moment, which starts as the
        // first model.
        if (listener != null) listener.choose(adapter.getSelectedItem());
        dismissAllowingStateLoss();
    }

    @OnClick(2131362074) @Optional
    public void onCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    protected int getWidth() {
        // On tablets the dialog wraps its content; on other devices the base class size is kept,
        // and getHeight follows the same rule.
        return Util.isTablet() ? ViewGroup.LayoutParams.WRAP_CONTENT : super.getWidth();
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? ViewGroup.LayoutParams.WRAP_CONTENT : super.getHeight();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Ends the click subscription so a click arriving after the view is gone cannot call
        // onContinue.
        compositeDisposable.dispose();
    }
}
