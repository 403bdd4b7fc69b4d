/*
 * Collects the data for a fiscal correction receipt through a form: operation type, correction
 * type, VAT rate, taxation system, reason date, reason document number, an optional tag 1192
 * value, and cash and card amounts. A CorrectionDataPresenter, created when the view is built,
 * supplies the taxation list and holds the chosen taxation. The continue button and the keyboard
 * action key on the text fields both run getCorrectionData. It checks the fields in a fixed order,
 * shows a toast for the first problem and returns null, or builds a CorrectionData for the
 * listener. The date is picked in a dialog posted over EventBus, which calls back through
 * onDatePick into the date field.
 */
package com.solrelor.register.ui.pages.print;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;
import butterknife.Optional;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.correction.CorrectionData;
import com.solrelor.register.drivers.correction.CorrectionRecType;
import com.solrelor.register.drivers.correction.RecType;
import com.solrelor.register.drivers.correction.TaxNum;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.adapters.spinner.TaxationAdapter;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.print.views.spinners.TaxNumSpinner;
import com.solrelor.register.ui.presenters.print.CorrectionDataPresenter;
import com.solrelor.register.ui.viewimpl.print.CorrectionDataView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.ui.views.customfont.LengthInputFilter;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CorrectionDataFragment extends BaseFragmentWithToolbar implements DateRangePickerDialogFragment.DatePickListener,
        KeyboardObserver.KeyboardListener, CorrectionDataView {
    private static final String FORMAT_DATE = "dd MMMM yyyy";
    private static final double MIN_AMOUNT_VALUE = 0;
    /**
     * Upper bound for each amount field, equal to 9,999,999.99.
     */
    private static final double MAX_AMOUNT_VALUE = 9.99999999E06;

    @BindView(R.id.spinner_operation_type)
    SpinnerWithHintView spinnerOperationType;
    @BindView(R.id.spinner_correction_type)
    SpinnerWithHintView spinnerCorrectionType;

    @BindView(R.id.correction_reason_title)
    CustomFontTextView correctionReasonTitle;

    @BindView(R.id.correction_reason_date)
    TextInput correctionReasonDate;
    @BindView(R.id.correction_reason_doc_number)
    TextInput correctionReasonDocNumber;
    @BindView(R.id.tag_1192)
    TextInput tag1192Input;

    @BindView(R.id.amount_title)
    CustomFontTextView amountTitle;
    @BindView(R.id.amount_cash)
    TextInput amountCash;
    @BindView(R.id.amount_card)
    TextInput amountCard;

    @BindView(R.id.swhv_fr_correction_vat)
    TaxNumSpinner spinnerVat;
    @BindView(R.id.swhv_fr_correction_taxation)
    SpinnerWithHintView spinnerTaxation;

    @BindView(R.id.continue_button)
    CustomButton continueButton;

    private SpinnerAdapterArrowRight<RecType> adapterOperationType;
    private SpinnerAdapterArrowRight<CorrectionRecType> adapterCorrectionType;
    private CorrectionDataListener correctionDataListener;
    /**
     * Null until a date is picked in the dialog; getCorrectionData rejects the form while it is
     * null.
     */
    private Date date = null;
    private KeyboardObserver keyboardObserver;
    private OnCancelSettingsListener onCancelListener;

    /**
     * Replaced in onViewCreated; passed to the picker dialog next to the per-call options built in
     * showDateChooser.
     */
    private SublimeOptions optionsDefault = new SublimeOptions();
    private CorrectionDataPresenter presenter;

    /**
     * Only the toolbar title id goes into the arguments Bundle; both listeners are stored straight
     * into fields. Each use checks them for null first, and setCorrectionDataListener can replace
     * the data listener later.
     */
    public static CorrectionDataFragment newInstance(CorrectionDataListener correctionDataListener, OnCancelSettingsListener cancelListener) {
        CorrectionDataFragment fragment = new CorrectionDataFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("ARG_TITLE_STRING_ID", R.string.correction_dialog_title);
        fragment.setArguments(bundle);

        fragment.correctionDataListener = correctionDataListener;
        fragment.onCancelListener = cancelListener;
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_WHITE.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (onCancelListener != null) {
            onCancelListener.onCancelSettings(false);
        }
        super.onNavigationClick();
    }

    @Override
    public void onSoftKeyboardShow() {
        // On phones the continue button is hidden while the keyboard is open. The null check
        // covers callbacks that arrive after unbind has cleared the bound view.
        boolean isShow = !Util.isTablet() && continueButton != null;
        if (isShow) {
            continueButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSoftKeyboardHide() {
        boolean isShow = !Util.isTablet() && continueButton != null;
        if (isShow) {
            continueButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_correction_data;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before the spinners and inputs are set up, so it can already
        // reach this view.
        presenter = new CorrectionDataPresenter();
        presenter.onFirstViewAttach(this);


        keyboardObserver = new KeyboardObserver(view);
        keyboardObserver.setKeyboardListener(this);

        // выбор одной даты, а не диапазона
        optionsDefault = new SublimeOptions();
        optionsDefault.setCanPickDateRange(false);
        optionsDefault.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);

        Calendar defaultCalendar = Calendar.getInstance();
        optionsDefault.setDateParams(new SelectedDate(defaultCalendar));

        Calendar startCalendar = Calendar.getInstance();
        // Calendar.set changes only the date fields, so the lower bound keeps the current time of
        // day. The upper bound is the present moment.
        startCalendar.set(2000, Calendar.JANUARY, 1);


        optionsDefault.setDateRange(startCalendar.getTimeInMillis(), new Date().getTime());

        correctionReasonDate.setNotEditable();


        showOperationTypeList();
        showCorrectionTypeList();
        showVatList();


        // One handler is shared by the doc number, tag 1192 and both amount fields. Any editor
        // action runs the same validation and delivery as the continue button and always consumes
        // the event, even when validation fails.
        TextView.OnEditorActionListener addEditorListener = (textView, actionId, keyEvent) -> {

            CorrectionData result = getCorrectionData();
            if (result == null) {
                return true;
            }
            Util.hideSoftKeyboard(getActivity());
            if (correctionDataListener != null) {
                correctionDataListener.onCorrectionData(result);
            }
            return true;
        };

        correctionReasonDocNumber.getEditText().setOnEditorActionListener(addEditorListener);
        // The tag 1192 field is hidden, but getCorrectionData still reads and trims its text.
        tag1192Input.setVisibility(View.GONE);
        tag1192Input.getEditText().setOnEditorActionListener(addEditorListener);

        amountCash.getEditText().setOnEditorActionListener(addEditorListener);
        amountCard.getEditText().setOnEditorActionListener(addEditorListener);

        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();

        // A single filter array instance is shared by both amount fields. The decimal-format
        // filter runs first, then the range filter keeps values within 0 to MAX_AMOUNT_VALUE.
        InputFilter[] filtersCrtPriceGoodsValue =
                {   new DoubleFormatInputFilter(currencyFormatter.getDecimalFormat()),
                        new DoubleInputFilterMinMax(MIN_AMOUNT_VALUE, MAX_AMOUNT_VALUE)};

        amountCash.getEditText().setFilters(filtersCrtPriceGoodsValue);
        amountCash.getEditText().addTextChangedListener(new NumberDecimalTextWatcher());
        amountCard.getEditText().setFilters(filtersCrtPriceGoodsValue);
        amountCard.getEditText().addTextChangedListener(new NumberDecimalTextWatcher());

        int correctionNumMaxLength = Util.getApplicationContext().getResources().getInteger(R.integer.length_correction_reason_doc_number);
        int tag1192MaxLength = Util.getApplicationContext().getResources().getInteger(R.integer.length_tag1192);

        correctionReasonDocNumber.getEditText().setFilters(new InputFilter[]{new LengthInputFilter(correctionNumMaxLength)});
        tag1192Input.getEditText().setFilters(new InputFilter[]{new LengthInputFilter(tag1192MaxLength)});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView, once the view is torn down.
        presenter.detachView();
    }

    @Override
    public void showErrorTaxationMessage() {
        Util.showToast(getString(R.string.error_loading_taxation));
    }

    @Override
    public void showTaxationForSelecting(List<String> taxationList) {
        // Returns early when the fragment is no longer attached, because the adapter needs a
        // Context.
        if (getContext() == null) {
            return;
        }
        spinnerTaxation.setVisibility(View.VISIBLE);
        // Adds a placeholder to the front of the caller's list, so this method changes the list it
        // was given. Every real option moves down by one position.
        taxationList.add(0, "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435");
        TaxationAdapter taxationAdapter = new TaxationAdapter(getContext(), taxationList);
        spinnerTaxation.setAdapter(taxationAdapter);
        spinnerTaxation.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            // the first selection event comes from setting the adapter, not from the user
            private boolean skipClick = false;

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (!skipClick) {
                    skipClick = true;
                } else {
                    // Subtracting one maps the spinner position back to the presenter's list
                    // index. For example, position 2 becomes index 1, and the placeholder at
                    // position 0 becomes -1.
                    presenter.onTaxationSelected(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Offers SELL and BUY in that order and selects SELL by default.
     */
    public void showOperationTypeList() {
        List<RecType> listOperationType = new ArrayList<>(2);
        listOperationType.add(RecType.SELL);
        listOperationType.add(RecType.BUY);


        adapterOperationType = new SpinnerAdapterArrowRight<>(spinnerOperationType.getSpinner(), listOperationType);
        spinnerOperationType.setAdapter(adapterOperationType);
        spinnerOperationType.setSelection(0);
        spinnerOperationType.setEnabled(true);
    }

    /**
     * Lists every CorrectionRecType in declaration order and selects the first one.
     */
    public void showCorrectionTypeList() {
        adapterCorrectionType = new SpinnerAdapterArrowRight<>(spinnerCorrectionType.getSpinner(),
                Arrays.asList(CorrectionRecType.values()));

        spinnerCorrectionType.setAdapter(adapterCorrectionType);
        spinnerCorrectionType.setSelection(0);
    }

    public void showVatList() {
        String commonHint = Util.getString(R.string.spinner_common_hint);
        // The spinner starts on a hint with no rate chosen; getCorrectionData rejects the form
        // until one is picked.
        spinnerVat.initWithHint(commonHint);
    }

    public void setCorrectionDataListener(CorrectionDataListener correctionDataListener) {
        this.correctionDataListener = correctionDataListener;
    }

    /**
     * Focus and touch both open the picker, so the field can be reached from the keyboard or by
     * tapping.
     */
    @OnFocusChange(R.id.correction_reason_date)
    void OnFocusChangeLocation(View v, boolean hasFocus) {
        if (hasFocus) {
            showDateChooser();
        }
    }

    @OnTouch(R.id.correction_reason_date)
    public boolean onTouch(View v, MotionEvent event) {
        // Opens the picker on finger-up only. Returning true consumes every touch event, so the
        // field never gets its normal touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showDateChooser();
        }
        return true;
    }

    private void showDateChooser() {
        SublimeOptions options = new SublimeOptions();
        options.setCanPickDateRange(false);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);

        Calendar minDate = Calendar.getInstance();
        minDate.set(2000, Calendar.JANUARY, 1);
        // Unlike optionsDefault, which stops at the moment the view was created, this range runs
        // to the end of the current day.
        options.setDateRange(minDate.getTimeInMillis(), com.privevex.common.util.TimeUtil.getEndOfDayLong(new Date()));
        // This local shadows the field. When nothing has been picked yet, the picker starts on
        // today.
        Date date = this.date;

        if (date == null) {
            date = new Date();
        }
        // The range has already been read from minDate, so the same Calendar is reused to hold the
        // preselected date.
        minDate.setTime(date);

        options.setDateParams(new SelectedDate(minDate));

        DateRangePickerDialogFragment pickerFragment = DateRangePickerDialogFragment.createInstanceForDate(options, optionsDefault, this);
        // The dialog is shown by posting an event rather than through a fragment transaction; this
        // fragment is the pick listener.
        EventBus.getDefault().post(new DialogMessageEvent(pickerFragment));
    }

    /**
     * Marked optional because the layout may not contain a cancel button; the binding then skips
     * it.
     */
    @OnClick(R.id.cancel_button)
    @Optional
    public void onCancelClicked() {
        if (onCancelListener != null) {
            onCancelListener.onCancelSettings(false);
        }
        // Tells the cancel listener first, then navigates up.
        onParentHome();

    }

    @OnClick(R.id.continue_button)
    public void onViewClicked() {
        CorrectionData result = getCorrectionData();
        if (result == null) {
            return;
        }
        Util.hideSoftKeyboard(getActivity());
        if (correctionDataListener != null) {
            correctionDataListener.onCorrectionData(result);
        }
    }

    /**
     * Checks run in this order and stop at the first failure with one toast: taxation, VAT, date,
     * document number, then amounts. A null return means the form is not complete; callers then do
     * nothing.
     */
    protected CorrectionData getCorrectionData() {
        int taxation = presenter.getTaxation();
        // -1 means no taxation is chosen. taxationExist tells apart a list that is present but
        // unselected from a list that never loaded.
        if (taxation == -1) {
            if (presenter.taxationExist()) {
                Util.showToast(R.string.correction_error_taxation);
            } else {
                Util.showToast(R.string.taxation_unknown_error);
            }
            return null;
        }
        TaxNum vat = spinnerVat.getSelectedItem();
        if (vat == null) {
            Util.showToast(R.string.correction_error_vat);
            return null;
        }

        if (date == null) {
            Util.showToast(R.string.correction_error_date);
            return null;
        }

        String correctionReasonDocNumber = CorrectionDataFragment.this.correctionReasonDocNumber.getText();
        // A document number of exactly "0" is rejected the same way as an empty one, but "00"
        // passes.
        if (TextUtils.isEmpty(correctionReasonDocNumber) || correctionReasonDocNumber.equals("0")) {
            Util.showToast(R.string.correction_error_number);
            return null;
        }
        // тэг 1192
        String tag1192 = tag1192Input.getText().trim();

        double cashAmount = SysTools.parseDouble(amountCash.getText());
        double cardAmount = SysTools.parseDouble(amountCard.getText());

        // Only the sum must be non-zero. For example, cash 0 and card 0 is rejected, while cash
        // 150.5 and card 0 passes. Negative amounts cannot be typed because of the input range
        // filter.
        int compare = Double.compare(cashAmount + cardAmount, 0.0);
        if (compare == 0) {
            Util.showToast(R.string.correction_error_amount);
            return null;
        }

        // The operation and correction types come straight from their adapters, which always have
        // a default selection.
        CorrectionData result = new CorrectionData.Builder().
                operationType(adapterOperationType.getSelectedItem()).
                correctionType(adapterCorrectionType.getSelectedItem()).
                vat(vat).
                amountCard(cardAmount).amountCash(cashAmount).
                correctionReasonDate(date).
                tag1192(tag1192).
                correctionReasonDocNumber(correctionReasonDocNumber).
                taxation(taxation).
                build();
        return result;
    }

    private void setDate(Date dateTime) {
        date = dateTime;
        // The field shows a day, full month name and four-digit year; the month name follows the
        // device locale.
        String formatDate = TimeUtil.convertDate(dateTime, FORMAT_DATE);
        correctionReasonDate.setText(formatDate);
    }


    @Override
    public void onDatePick(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
        // Only the first date matters because range picking is turned off. Hour, minute and second
        // are set to zero, but milliseconds keep whatever the Calendar held.
        Calendar cal = selectedDate.getFirstDate();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        setDate(cal.getTime());
    }

    @Override
    public void onDatePickCancelled() {
    }

    /**
     * Receives the completed CorrectionData from either the continue button or a keyboard editor
     * action.
     */
    public interface CorrectionDataListener {
        void onCorrectionData(CorrectionData data);
    }
}
