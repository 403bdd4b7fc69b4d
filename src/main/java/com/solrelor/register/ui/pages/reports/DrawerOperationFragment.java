/*
 * Form screen for a single drawer operation whose type comes from the fragment arguments, with
 * INSERTION when none is given. onCreateView sets the title, fills the reason spinner for the
 * type, configures the amount filters and keyboard actions, then syncs the reason-description
 * field. The continue button and the keyboard submit action both call getOperationData, which
 * validates the inputs and shows a toast on the first failure; a valid DrawerOperationData goes to
 * the listener set with setDataListener. Cancel and navigation clicks report
 * onCancelSettings(false) to the cancel listener.
 */
package com.solrelor.register.ui.pages.reports;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.print.OnCancelSettingsListener;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Ввод денежной операции
 */

public class DrawerOperationFragment extends BaseFragmentWithToolbar implements AdapterView.OnItemSelectedListener {

    /**
     * Bounds for DoubleInputFilterMinMax on the amount field; 0 is accepted while typing, but
     * getOperationData rejects any amount at or below zero.
     */
    private static final double MIN_AMOUNT_VALUE = 0d;
    private static final double MAX_AMOUNT_VALUE = 9_999_999.99d;

    @BindView(R.id.title_view) CustomFontTextView titleView;
    @BindView(R.id.amount_input) TextInput amountInput;
    @BindView(R.id.recipient_input) TextInput recipientInput;
    @BindView(R.id.reason_spinner) SpinnerWithHintView reasonSpinner;
    @BindView(R.id.reason_description_input) TextInput reasonDescriptionInput;

    private SpinnerAdapterArrowRight<DrawerOperationReason> reasonAdapter;

    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * The type is stored as a Serializable under ARG_TYPE and read back in onArguments.
     */
    public static DrawerOperationFragment newInstance(DrawerOperationType type) {
        Bundle arguments = new Bundle();
        DrawerOperationFragment fragment = new DrawerOperationFragment();
        arguments.putSerializable(ARG_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    private DrawerOperationType type;
    /**
     * Both listeners are optional; with none set, a valid submit only hides the keyboard and a
     * cancel only navigates.
     */
    private DrawerOperationDataListener dataListener;
    private OnCancelSettingsListener cancelListener;

    @Override
    protected void onArguments(Bundle arguments) {
        // Without ARG_TYPE, for example when the fragment is built with the plain constructor, the
        // form behaves as an insertion.
        if (arguments.containsKey(ARG_TYPE)) {
            type = (DrawerOperationType) arguments.getSerializable(ARG_TYPE);
        } else { // default display mode
            type = DrawerOperationType.INSERTION;
        }
    }

    @Override
    public void onCreateView(View v, Bundle savedInstanceState) {
        super.onCreateView(v, savedInstanceState);
        // initReasonInputs creates reasonAdapter, which updateReasonInputs reads, so it has to run
        // first.
        initTitle();
        initReasonInputs();
        initEditorAction();
        updateReasonInputs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // SOFT_INPUT_ADJUST_PAN is set on every resume, so the keyboard shifts the window to keep
        // the focused input visible instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initTitle() {
        toolbarPresenter.setTitle(type.getName());

        // titleView is bound optionally, so layouts without it still work.
        if (titleView != null) {
            titleView.setText(type.getName());
        }
    }

    private void initReasonInputs() {
        List<DrawerOperationReason> reasonList = new ArrayList<>();
        // Compares codes, not enum identity: withdrawal offers six reasons with the spinner shown,
        // and any other type gets only OTHER, a hidden spinner and a visible description field.
        if (type.getCode() == DrawerOperationType.WITHDRAWAL.getCode()) {
            reasonList.add(DrawerOperationReason.COLLECTION);
            reasonList.add(DrawerOperationReason.PAYMENT_TO_SUPPLIERS);
            reasonList.add(DrawerOperationReason.PAYMENT_FOR_SERVICES);
            reasonList.add(DrawerOperationReason.RENT);
            reasonList.add(DrawerOperationReason.SALARY);
            reasonList.add(DrawerOperationReason.OTHER);

            // Only withdrawal listens for selection changes, since every other type has one fixed
            // reason.
            reasonSpinner.getSpinner().setOnItemSelectedListener(this);

            reasonSpinner.setVisibility(View.VISIBLE);
            reasonDescriptionInput.setVisibility(View.GONE);
        } else {
            reasonList.add(DrawerOperationReason.OTHER);

            reasonSpinner.setVisibility(View.GONE);
            reasonDescriptionInput.setVisibility(View.VISIBLE);
        }

        reasonAdapter = new SpinnerAdapterArrowRight<>(reasonSpinner.getSpinner(), reasonList);
        reasonSpinner.setAdapter(reasonAdapter);
        // Index 0 makes COLLECTION the starting reason for withdrawal and OTHER for every other
        // type.
        reasonSpinner.setSelection(0);
    }

    private void initEditorAction() {
        // The decimal filter follows the current currency format, and the min/max filter keeps the
        // typed value between 0 and 9,999,999.99.
        DoubleFormatInputFilter decimalFilter = new DoubleFormatInputFilter(CurrencyFormatter.createWithCurrent().getDecimalFormat());
        amountInput.getEditText().setFilters(new InputFilter[] { decimalFilter, new DoubleInputFilterMinMax(MIN_AMOUNT_VALUE, MAX_AMOUNT_VALUE) });
        amountInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Submitting from the keyboard runs the same validation as the continue button, once per
        // key press. It returns true even when validation fails, so the action is always consumed.
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            // A null event comes from an IME action button and proceeds; a hardware key event
            // proceeds only on ACTION_DOWN.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            Util.hideSoftKeyboard(getActivity());

            DrawerOperationData data = getOperationData();
            if (data == null) {
                return true;
            }

            if (dataListener != null) {
                dataListener.onDrawerOperationData(data);
            }

            return true;
        };

        amountInput.addTextChangedListener(new NumberDecimalTextWatcher());
        // Starts at "0" with the cursor after it, so submitting without editing fails the amount
        // check.
        amountInput.setText("0");
        amountInput.getEditText().setSelection(1);
        amountInput.getEditText().setOnEditorActionListener(editorActionListener);
        recipientInput.getEditText().setOnEditorActionListener(editorActionListener);
        // Insertion gets the from hint; every other type gets the recipient hint.
        recipientInput.setHint(type == DrawerOperationType.INSERTION ? R.string.drawer_operation_from_input_hint : R.string.drawer_operation_recipient_input_hint);
        reasonDescriptionInput.getEditText().setOnEditorActionListener(editorActionListener);
    }

    private void updateReasonInputs() {
        // With OTHER selected the description is shown and becomes required; any other reason
        // hides it and clears its text, so an earlier description is not submitted.
        if (reasonAdapter.getSelectedItem().getCode() == DrawerOperationReason.OTHER.getCode()) {
            reasonDescriptionInput.setVisibility(View.VISIBLE);
        } else {
            reasonDescriptionInput.setVisibility(View.GONE);
            reasonDescriptionInput.setText("");
        }
    }

    public void setDataListener(DrawerOperationDataListener listener) {
        dataListener = listener;
    }

    public interface DrawerOperationDataListener {

        void onDrawerOperationData(DrawerOperationData data);
    }

    public void setCancelListener(OnCancelSettingsListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    // ----------------------------
    // Home navigation
    // ----------------------------

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    /**
     * Reports the cancel before the default navigation runs.
     */
    @Override
    public void onNavigationClick() {
        if (cancelListener != null) {
            cancelListener.onCancelSettings(false);
        }

        super.onNavigationClick();
    }

    // --------------
    // Stable views
    // --------------

    @Optional
    @SuppressWarnings("unused")
    @OnClick(com.obnolor.R.id.cancel_button)
    public void onCancelClick() {
        // The cancel button is optional in the layout; when present, it reports the cancel and
        // then returns to the parent home screen.
        if (cancelListener != null) {
            cancelListener.onCancelSettings(false);
        }

        onParentHome();
    }

    @OnClick(R.id.continue_button)
    public void onContinueClick() {
        Util.hideSoftKeyboard(getActivity());

        DrawerOperationData data = getOperationData();
        if (data == null) {
            return;
        }

        if (dataListener != null) {
            dataListener.onDrawerOperationData(data);
        }
    }

    /**
     * Checks stop at the first failure with a toast and a null result: the amount parsed by
     * SysTools.parseDouble must be above zero, then the recipient must be non-empty. For example,
     * amount "0" fails first even when the recipient is blank.
     */
    private DrawerOperationData getOperationData() {
        // Amount
        String amountStr = amountInput.getText();
        double amount = SysTools.parseDouble(amountStr);
        if (amount <= 0d) {
            Util.showToast(R.string.drawer_operation_amount_input_error_toast);
            return null;
        }

        // Recipient
        String recipient = recipientInput.getText();
        if (TextUtils.isEmpty(recipient)) {
            Util.showToast(R.string.drawer_operation_recipient_input_error_toast);
            return null;
        }

        // Visibility decides whether a description is required, so a withdrawal with a reason
        // other than OTHER passes with the cleared, empty description.
        String reasonDescription = reasonDescriptionInput.getText();
        if (reasonDescriptionInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(reasonDescription)) {
            Util.showToast(R.string.drawer_operation_reason_description_input_error_toast);
            return null;
        }

        // Return
        return new DrawerOperationData.Builder()
                .operationType(type)
                .amount(amount)
                .recipient(recipient)
                .operationReason(reasonAdapter.getSelectedItem())
                .reasonDescription(reasonDescription)
                .build();
    }

    // -------------------------------
    // AdapterView.OnItemSelectedListener implementation
    // -------------------------------

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Re-evaluates the description field on each reason change.
        updateReasonInputs();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        updateReasonInputs();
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
    protected int getViewLayoutID() {
        return R.layout.fragment_drawer_operation;
    }
}
