/*
 * Wraps a SublimePicker in a dialog for choosing a date, time or range, and reports the outcome to
 * a DatePickListener. The arguments carry the options used to open the picker and a default set
 * that the reset button restores. The time factory stores only the opening options plus a flag, so
 * its defaults fall back to those options. The inner SublimeListenerAdapter passes set and cancel
 * to the listener and then dismisses. Reset re-initialises the picker with the defaults and leaves
 * the dialog open.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.solrelor.register.R;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateRangePickerDialogFragment extends BaseDialogFragment {

    public static final String ARG_OPTIONS = "ARG_OPTIONS";
    public static final String ARG_OPTIONS_DEFAULT = "ARG_OPTIONS_DEFAULT";
    /**
     * Private flag key; only createInstanceForTime writes it.
     */
    private static final String TIME_MODE = "TIME_MODE";

    private SublimeOptions options;
    private SublimeOptions optionsDefault;
    /**
     * Set directly on the instance rather than through the arguments bundle.
     */
    private DatePickListener datePickListener;

    private SublimePicker picker;
    private boolean timeMode;

    /**
     * onReset passes this same adapter back to the picker, so the re-initialised picker still
     * reports to these callbacks.
     */
    private final SublimeListenerAdapter mListener = new SublimeListenerAdapter() {
        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimePicker,
                                            SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            // The listener is optional, and the dialog is dismissed either way.
            if (datePickListener != null) {
                datePickListener.onDatePick(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onCancelled() {
            if (datePickListener != null) {
                datePickListener.onDatePickCancelled();
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onReset() {
            // Called from the picker's reset button, so picker has already been assigned in
            // onCreateView.
            picker.initializePicker(optionsDefault, this);
        }
    };

    private DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
            Locale.getDefault());
    private DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT,
            Locale.getDefault());


    public static DateRangePickerDialogFragment createInstanceForDate(SublimeOptions options,
                                                                      SublimeOptions optionsDefault,
                                                                      DatePickListener datePickListener) {
        DateRangePickerDialogFragment dateRangePickerDialogFragment = new DateRangePickerDialogFragment();
        dateRangePickerDialogFragment.setDatePickListener(datePickListener);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_OPTIONS, options);
        bundle.putParcelable(ARG_OPTIONS_DEFAULT, optionsDefault);
        dateRangePickerDialogFragment.setArguments(bundle);
        return dateRangePickerDialogFragment;
    }

    public static DateRangePickerDialogFragment createInstanceForTime(SublimeOptions options,
                                                                      DatePickListener datePickListener) {
        DateRangePickerDialogFragment dateRangePickerDialogFragment = new DateRangePickerDialogFragment();
        dateRangePickerDialogFragment.setDatePickListener(datePickListener);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_OPTIONS, options);
        bundle.putBoolean(TIME_MODE, true);
        dateRangePickerDialogFragment.setArguments(bundle);
        return dateRangePickerDialogFragment;
    }

    public void setDatePickListener(DatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    public DateRangePickerDialogFragment() {
        timeFormatter.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onArguments(@NonNull Bundle args) {
        super.onArguments(args);
        options = args.getParcelable(ARG_OPTIONS);
        optionsDefault = args.getParcelable(ARG_OPTIONS_DEFAULT);
        // Falling back means reset restores the opening options, as in time mode where no defaults
        // are stored.
        if (optionsDefault == null) {
            optionsDefault = options;
        }
        timeMode = args.getBoolean(TIME_MODE, false);
    }

    @Override
    protected void onCreateView(View fragmentView) {
        // The layout root must be the SublimePicker itself, or this cast throws.
        picker = (SublimePicker) fragmentView;
        picker.initializePicker(options, mListener);
        // The reset button is hidden in time mode. Otherwise ~3 clears the two lowest bits of the
        // display options: a value of 3 gives 0 and the button is hidden, while 4 stays 4 and the
        // button is shown with its label.
        if (timeMode) {
            picker.hideResetButton();
        } else if ((options.getDisplayOptions() & ~3) == 0) {
            // Only date and/or time pickers are shown, nothing to reset
            picker.hideResetButton();
        } else {
            picker.setResetButtonText("Сбросить");
        }
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.date_range_picker_fragment;
    }

    public interface DatePickListener {
        void onDatePick(SelectedDate selectedDate,
                        int hourOfDay, int minute,
                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                        String recurrenceRule);

        /**
         * The empty default means implementers only need onDatePick.
         */
        default void onDatePickCancelled() {
        }
    }
}
