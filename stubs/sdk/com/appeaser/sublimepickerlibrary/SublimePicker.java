/*
 * Stand-in for com.appeaser.sublimepickerlibrary.SublimePicker (not served): a date picker (two,
 * from and to, when a range may be picked) or a time picker, with Reset, Cancel and OK buttons.
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {
    private final LinearLayout mBox;
    private final Button mReset, mCancel, mOk;
    private DatePicker mFrom, mTo;
    private TimePicker mTime;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBox = new LinearLayout(context);
        mBox.setOrientation(LinearLayout.VERTICAL);
        addView(mBox);
        mReset = button("Reset");
        mCancel = button("Cancel");
        mOk = button("OK");
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        return b;
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        mBox.removeAllViews();
        mFrom = mTo = null;
        mTime = null;
        boolean time = options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER
                || (options.getDisplayOptions() & SublimeOptions.ACTIVATE_DATE_PICKER) == 0;
        SelectedDate dates = options.getDateParams();
        if (time) {
            mTime = new TimePicker(getContext());
            mTime.setIs24HourView(options.is24HourView());
            mTime.setHour(options.getTimeParams()[0]);
            mTime.setMinute(options.getTimeParams()[1]);
            mBox.addView(mTime);
        } else {
            mFrom = datePicker(dates.getStartDate(), options.getDateRange());
            if (options.canPickDateRange()) mTo = datePicker(dates.getEndDate(), options.getDateRange());
        }
        mBox.addView(mReset);
        mBox.addView(mCancel);
        mBox.addView(mOk);
        mReset.setOnClickListener(v -> listener.onReset());
        mCancel.setOnClickListener(v -> listener.onCancelled());
        mOk.setOnClickListener(v -> {
            Calendar first = Calendar.getInstance(), second;
            int hour = -1, minute = -1;
            if (mTime != null) {
                hour = mTime.getHour();
                minute = mTime.getMinute();
                first = dates.getStartDate();
                second = first;
            } else {
                // The picked day keeps the time of day of the date the picker opened on, as the library's does.
                first = (Calendar) dates.getStartDate().clone();
                first.set(mFrom.getYear(), mFrom.getMonth(), mFrom.getDayOfMonth());
                second = first;
                if (mTo != null) {
                    second = Calendar.getInstance();
                    second.set(mTo.getYear(), mTo.getMonth(), mTo.getDayOfMonth());
                }
            }
            // This stub always reports DOES_NOT_REPEAT with a null rule and shows no recurrence
            // picker, whereas the library's picker can offer one and reports the option picked
            // there.
            listener.onDateTimeRecurrenceSet(this, new SelectedDate(first, second), hour, minute,
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        });
    }

    private DatePicker datePicker(Calendar date, long[] range) {
        DatePicker p = new DatePicker(getContext());
        if (range[0] != Long.MIN_VALUE) p.setMinDate(range[0]);
        if (range[1] != Long.MIN_VALUE) p.setMaxDate(range[1]);
        p.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        mBox.addView(p);
        return p;
    }

    public void hideResetButton() {
        mReset.setVisibility(GONE);
    }

    public void setResetButtonText(String text) {
        mReset.setText(text);
    }
}
