// Stands in for the SublimePicker library's view (com.appeaser.sublimepickerlibrary, not served by
// a registry): a plain view with the platform's date picker (two, from and to, when a range may be
// picked) or time picker as the options ask, and OK, cancel and reset buttons that report to the
// listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {

    private DatePicker fromPicker;
    private DatePicker toPicker;
    private TimePicker timePicker;
    private Button resetButton;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        removeAllViews();
        fromPicker = toPicker = null;
        timePicker = null;
        boolean showTime = options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER
                || (options.getDisplayOptions() & SublimeOptions.ACTIVATE_DATE_PICKER) == 0;
        if (showTime) {
            int[] time = options.getTimeParams();
            timePicker = new TimePicker(getContext());
            timePicker.setIs24HourView(options.is24HourView());
            timePicker.setHour(time[0]);
            timePicker.setMinute(time[1]);
            addView(timePicker);
        } else {
            SelectedDate preset = options.getDateParams();
            fromPicker = datePicker(options, preset.getStartDate());
            if (options.canPickDateRange()) {
                toPicker = datePicker(options, preset.getEndDate());
            }
        }
        LinearLayout buttons = new LinearLayout(getContext());
        resetButton = button(buttons, "Reset");
        resetButton.setOnClickListener(v -> listener.onReset());
        button(buttons, getContext().getString(android.R.string.cancel)).setOnClickListener(v -> listener.onCancelled());
        button(buttons, getContext().getString(android.R.string.ok)).setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            int hour = timePicker != null ? timePicker.getHour() : now.get(Calendar.HOUR_OF_DAY);
            int minute = timePicker != null ? timePicker.getMinute() : now.get(Calendar.MINUTE);
            SelectedDate date = null;
            if (fromPicker != null) {
                Calendar from = day(fromPicker);
                date = new SelectedDate(from, toPicker != null ? day(toPicker) : from);
            }
            listener.onDateTimeRecurrenceSet(this, date, hour, minute,
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        });
        addView(buttons);
    }

    public void hideResetButton() {
        if (resetButton != null) {
            resetButton.setVisibility(GONE);
        }
    }

    public void setResetButtonText(CharSequence text) {
        if (resetButton != null) {
            resetButton.setText(text);
        }
    }

    private DatePicker datePicker(SublimeOptions options, Calendar preset) {
        DatePicker picker = new DatePicker(getContext());
        if (options.getMinDate() != Long.MIN_VALUE) {
            picker.setMinDate(options.getMinDate());
        }
        if (options.getMaxDate() != Long.MAX_VALUE) {
            picker.setMaxDate(options.getMaxDate());
        }
        picker.updateDate(preset.get(Calendar.YEAR), preset.get(Calendar.MONTH), preset.get(Calendar.DAY_OF_MONTH));
        addView(picker);
        return picker;
    }

    private static Calendar day(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }

    private static Button button(LinearLayout row, CharSequence text) {
        Button b = new Button(row.getContext());
        b.setText(text);
        row.addView(b);
        return b;
    }
}
