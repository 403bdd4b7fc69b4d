/*
 * Read-only text field that picks a date through a dialog. A click opens DatePickerDialogFragment
 * within the min and max dates from setRules. If the soft keyboard is up, it waits until the
 * keyboard closes. A chosen date is formatted into the field and reported to the date listener.
 * The focus listener hears opened when the dialog is shown and closed when a date is picked or the
 * dialog is cancelled.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.dialog.DatePickerDialogFragment;
import com.zentano.sdk.validation.FieldRules;

import java.util.Calendar;

public class SmartDatePicker extends SmartEditText {
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Guards against opening a second dialog on repeated clicks; onDateChosen and
     * onPickerCancelled set it back to false.
     */
    private boolean pickerOpen;

    private OnDateSelectedListener dateSelectedListener;

    public SmartDatePicker(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        setIcon(R.drawable.zn__vector_date_picker);
        // With no input type the keyboard cannot type into the field, so the date comes only from
        // the picker.
        setInputType(InputType.TYPE_NULL);
        
        ViewUtils.setOnClickListener(this, v -> {
            if (pickerOpen) {
               return;
            }

            pickerOpen = true;

            // The picker is deferred until the keyboard reports closed. The one-shot listener then
            // removes itself so that later keyboard changes do not open another dialog.
            if (keyboardShown) {
                setOnKeyboardShownListener(open -> {
                    if (!open) {
                        showPicker();
                        setOnKeyboardShownListener(null);
                    }
                });
            } else {
                showPicker();
            }
        });
    }

    private void showPicker() {
        // The current text is parsed to preselect the date; a null text is passed as null.
        Calendar init = CalendarUtils.parse(getText() == null ? null : getText().toString());
        DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(minDate, maxDate);
        dialog.setDate(init);
        dialog.setListener(new DatePickerDialogFragment.DatePickerListener() {
            @Override
            public void onDateChosen(Calendar date) {
                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DAY_OF_MONTH);
                setSelectedDate(year, month, day);
                // The flag is reset after setSelectedDate, which has already told the listeners.
                pickerOpen = false;
            }

            @Override
            public void onPickerCancelled() {
                if(focusListener != null) {
                    focusListener.onClosed();
                }

                pickerOpen = false;
            }
        });
        FragmentManager manager = ViewUtils.getActivity(getContext()).getSupportFragmentManager();
        dialog.show(manager, "");

        // onOpened fires after show is called, and the matching onClosed comes from
        // setSelectedDate or from the cancel callback.
        if(focusListener != null) {
            focusListener.onOpened();
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setRules(FieldRules rules) {
        minDate = rules.getMinDate();
        maxDate = rules.getMaxDate();
        // The required flag and the hint are refreshed together, and a shown error is cleared, so
        // new rules start from a clean state.
        required = rules.isRequired();
        clearError();
        setupHint(required);
    }

    public void setSelectedDate(int year, int month, int day) {
        // With no context the date cannot be formatted, so the call does nothing and no listener
        // is told.
        if (getContext() == null) {
            return;
        }

        // The month is zero-based as in Calendar, since onDateChosen passes Calendar.MONTH through
        // unchanged.
        Calendar calendar = CalendarUtils.of(year, month, day);
        applyText(CalendarUtils.format(getContext(), calendar), false);

        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(calendar);
        }

        if(focusListener != null) {
            focusListener.onClosed();
        }
    }

    public SmartDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SmartDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar date);
    }
}
