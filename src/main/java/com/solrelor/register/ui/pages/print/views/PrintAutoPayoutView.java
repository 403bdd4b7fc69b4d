/*
 * Shows a form for a cash-drawer payout that collects an amount, a recipient and a reason, and
 * reports cancel, skip or continue through OnAutoPayoutClickListener. The constructor inflates the
 * layout, binds the views, sets up the toolbar, fills the reason spinner and installs the amount
 * filters and editor actions, in that order because each later step uses the bound views. Continue
 * goes through getOperationData, which checks the fields and builds a DrawerOperationData; on a
 * failed check it shows a toast and returns null, and the listener is not called. Picking a reason
 * in the spinner shows or hides the free-text description field.
 */
package com.solrelor.register.ui.pages.print.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PrintAutoPayoutView extends ViewWithToolbar implements AdapterView.OnItemSelectedListener {
  @BindView(R.id.title_view)
  CustomFontTextView titleView;
  @BindView(R.id.title_description_view)
  CustomFontTextView titleDescriptionView;

  @BindView(R.id.btn_continue)
  CustomButton btnContinue;
  @BindView(R.id.btn_skip)
  CustomButton btnSkip;

  @BindView(R.id.amount_input)
  TextInput amountInput;
  @BindView(R.id.recipient_input)
  TextInput recipientInput;
  @BindView(R.id.reason_description_input)
  TextInput reasonDescriptionInput;

  @BindView(R.id.reason_spinner)
  SpinnerWithHintView reasonSpinner;

  /**
   * Default bounds for the amount filter; setMaxValue replaces the upper one with its argument.
   */
  private static final double MIN_AMOUNT_VALUE = 0;
  private static final double MAX_AMOUNT_VALUE = 9999999.99;
  private final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();

  private OnAutoPayoutClickListener onAutoPayoutClickListener;
  private SpinnerAdapterArrowRight<DrawerOperationReason> reasonAdapter;
  /**
   * Starts as WITHDRAWAL and no code here assigns it again, so the reason list built in the
   * constructor follows the withdrawal branch.
   */
  private DrawerOperationType type = DrawerOperationType.WITHDRAWAL;

  public PrintAutoPayoutView(Context context) {
    this(context, null);
  }

  public PrintAutoPayoutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PrintAutoPayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come before ButterKnife.bind, since binding looks up the child views by ID
    // and fails if they are missing.
    inflate(context, R.layout.layout_print_auto_payout, this);
    ButterKnife.bind(this, this);
    initToolbar();
    initReasonInputs();
    initEditorAction();
  }

  @Override
  public int getHomeUpIconId() {
    return HomeIcon.CLOSE_BLACK.getIconRes();
  }

  @Override
  public void onNavigationClick() {
    if (onAutoPayoutClickListener != null) {
      onAutoPayoutClickListener.onCancel();
    }
  }

  public void setOnAutoPayoutClickListener(OnAutoPayoutClickListener onAutoPayoutClickListener) {
    this.onAutoPayoutClickListener = onAutoPayoutClickListener;
  }

  /**
   * Puts maxValue into the hint and replaces the whole filter array set in initEditorAction, so
   * the upper bound becomes maxValue instead of MAX_AMOUNT_VALUE; the format filter is rebuilt
   * because setFilters drops the previous filters.
   */
  public void setMaxValue(double maxValue) {
    amountInput.setHint(Util.getString(R.string.drawer_operation_amount_input_hint) +
        "(Максимальная сумма: " + maxValue + ")");

    DoubleFormatInputFilter doubleFormatInputFilter = new DoubleFormatInputFilter(currencyFormatter.getDecimalFormat());
    amountInput.getEditText().setFilters(new InputFilter[]{ doubleFormatInputFilter, new DoubleInputFilterMinMax(MIN_AMOUNT_VALUE, maxValue) });
  }

  private void initReasonInputs() {
    List<DrawerOperationReason> inputs = new ArrayList<>();
    // A withdrawal gets six selectable reasons, with the spinner visible and the description
    // hidden until OTHER is picked; any other type gets only OTHER, with the spinner hidden and
    // the description shown at once.
    if (type.getCode() == DrawerOperationType.WITHDRAWAL.getCode()) {
      inputs.add(DrawerOperationReason.COLLECTION);
      inputs.add(DrawerOperationReason.PAYMENT_TO_SUPPLIERS);
      inputs.add(DrawerOperationReason.PAYMENT_FOR_SERVICES);
      inputs.add(DrawerOperationReason.RENT);
      inputs.add(DrawerOperationReason.SALARY);
      inputs.add(DrawerOperationReason.OTHER);
      // The selection listener is attached only in this branch, so for other types the description
      // visibility stays as set below.
      reasonSpinner.getSpinner().setOnItemSelectedListener(this);
      reasonSpinner.setVisibility(VISIBLE);
      reasonDescriptionInput.setVisibility(GONE);
    } else {
      inputs.add(DrawerOperationReason.OTHER);
      reasonSpinner.setVisibility(GONE);
      reasonDescriptionInput.setVisibility(VISIBLE);
    }

    reasonAdapter = new SpinnerAdapterArrowRight<>(reasonSpinner.getSpinner(), inputs);
    reasonSpinner.setAdapter(reasonAdapter);
    // Preselects the first entry: COLLECTION for withdrawals, OTHER otherwise.
    reasonSpinner.setSelection(0);
  }

  private void initEditorAction() {
    DoubleFormatInputFilter doubleFormatInputFilter = new DoubleFormatInputFilter(currencyFormatter.getDecimalFormat());
    amountInput.getEditText().setFilters(new InputFilter[]{ doubleFormatInputFilter, new DoubleInputFilterMinMax(MIN_AMOUNT_VALUE, MAX_AMOUNT_VALUE) });
    amountInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    // Pressing the keyboard action on any of the three inputs hides the keyboard and runs the same
    // checks as Continue, so a toast names the first missing or invalid field. The built data is
    // not passed to the listener here, and the action is always consumed.
    TextView.OnEditorActionListener editorActionInput = (v, actionId, event) -> {
      Util.hideSoftKeyboard(amountInput);
      getOperationData();
      return true;
    };
    amountInput.addTextChangedListener(new NumberDecimalTextWatcher());
    // The amount starts at "0" with the cursor after its one character (index 1); if left
    // unchanged, validation rejects it because 0 is not above zero.
    amountInput.setText("0");
    amountInput.getEditText().setSelection(1);
    amountInput.getEditText().setOnEditorActionListener(editorActionInput);

    recipientInput.getEditText().setOnEditorActionListener(editorActionInput);
    reasonDescriptionInput.getEditText().setOnEditorActionListener(editorActionInput);
  }

  private void updateReasonInputs() {
    // OTHER needs a free-text explanation; for any other reason the field is hidden and emptied so
    // that stale text is not sent with the operation.
    if (reasonAdapter.getSelectedItem().getCode() == DrawerOperationReason.OTHER.getCode()) {
      reasonDescriptionInput.setVisibility(VISIBLE);
    } else {
      reasonDescriptionInput.setVisibility(GONE);
      reasonDescriptionInput.setText("");
    }
  }

  private DrawerOperationData getOperationData() {
    // Checks run in order (amount, recipient, description) and stop at the first failure with a
    // toast and null. For example, "0" parses to 0.0 and fails amount <= 0, while "150.5" passes
    // on to the recipient check.
    double amount = SysTools.parseDouble(amountInput.getText());
    if (amount <= 0) {
      Util.showToast(R.string.drawer_operation_amount_input_error_toast);
      return null;
    }

    String recipient = recipientInput.getText();
    if (TextUtils.isEmpty(recipient)) {
      Util.showToast(R.string.drawer_operation_recipient_input_error_toast);
      return null;
    }

    String reasonDescription = reasonDescriptionInput.getText();
    // The description is required only while its field is visible, that is, when OTHER is selected
    // or the type is not a withdrawal; a hidden field passes on whatever text it holds, which
    // updateReasonInputs empties.
    if (reasonDescriptionInput.getVisibility() == VISIBLE && TextUtils.isEmpty(reasonDescription)) {
      Util.showToast(R.string.drawer_operation_reason_description_input_error_toast);
      return null;
    }

    return new DrawerOperationData.Builder()
        .operationType(type)
        .amount(amount)
        .recipient(recipient)
        .operationReason(reasonAdapter.getSelectedItem())
        .reasonDescription(reasonDescription)
        .build();
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    updateReasonInputs();
  }

  /**
   * Treats an empty selection like a change and re-runs the visibility check against the adapter's
   * selected item.
   */
  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    updateReasonInputs();
  }

  public void setSkipButtonText(int stringResId) {
    btnSkip.setText(stringResId);
  }

  public void setContinueButtonText(int stringResId) {
    btnContinue.setText(stringResId);
  }

  public void setContinueEnable(boolean enable) {
    btnContinue.setEnabled(enable);
  }

  @Optional
  @OnClick(R.id.btn_cancel)
  public void onBtnCancelClicked() {
    if (onAutoPayoutClickListener != null) {
      onAutoPayoutClickListener.onCancel();
    }
  }

  @OnClick(R.id.btn_continue)
  public void onBtnContinueClicked() {
    // getOperationData runs twice here: first as the check, then to build the object handed to
    // onContinue, both times from the current field values.
    if (onAutoPayoutClickListener != null && getOperationData() != null) {
      onAutoPayoutClickListener.onContinue(getOperationData());
    }
  }

  @OnClick(R.id.btn_skip)
  public void onBtnSkipClicked() {
    if (onAutoPayoutClickListener != null) {
      onAutoPayoutClickListener.onSkip();
    }
  }

  /**
   * Reports the three outcomes; onContinue receives only data that passed getOperationData's
   * checks.
   */
  public interface OnAutoPayoutClickListener {

    void onCancel();

    void onContinue(DrawerOperationData autoDrawerOperation);

    void onSkip();
  }

  @Override
  public int getTitleToolbarResId() {
    return R.id.toolbar_title;
  }

  @Override
  public int getToolbarResId() {
    return com.esafirm.rximagepicker.R.id.toolbar;
  }
}
