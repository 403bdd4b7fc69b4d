/*
 * Shows a DatePicker in a dialog sized to its content and reports the confirmed day to a listener.
 * The starting date goes through the arguments bundle as milliseconds, and onArguments turns it
 * back into a Date. The minimum date, maximum date and listener are set straight on the instance
 * instead. onCreateView puts the picker on the starting day and limits its range to whole days.
 * Confirm builds a Date from the picked fields, calls onDateSelected and dismisses; cancel only
 * dismisses.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.TimeUtil;
import com.obnolor.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends BaseDialogFragment{

    /**
     * Holds the starting date as epoch milliseconds.
     */
    protected static final String ARG_SELECTED_DATE = "ARG_SELECTED_DATE";

    @BindView(com.solrelor.register.R.id.date_picker)
    DatePicker mDatePicker;

    @BindView(R.id.cancel_button)
    CustomFontButton mBtnCancel;

    @BindView(com.solrelor.register.R.id.but_confirm)
    CustomFontButton mBtnOk;

    protected OnSelectedDateListener mSelectedDateListener;

    /**
     * Defaults to now until onArguments replaces it with the value from the bundle.
     */
    Date mSelectedDate = new Date();
    /**
     * Null means no bound on that side; only the four-argument factory sets these.
     */
    Date mMinDate;
    Date mMaxDate;

    /**
     * Listener for picked time
     */
    public interface OnSelectedDateListener {
        void onDateSelected(Date date);
        void onNoSelected();
    }

    public static CalendarDialog newInstance(Date selectedDate, Date minDate, Date maxDate,
                                             OnSelectedDateListener listener) {

        CalendarDialog fragment = new CalendarDialog();
        Bundle args = new Bundle();
        // A null date falls back to the current moment, so the picker opens on today.
        Date selected = selectedDate != null ? selectedDate : new Date();
        fragment.mMinDate = minDate;
        fragment.mMaxDate = maxDate;
        args.putLong(ARG_SELECTED_DATE, selected.getTime());
        fragment.setArguments(args);
        fragment.mSelectedDateListener = listener;
        return fragment;
    }

    public static CalendarDialog newInstance(Date selectedDate, OnSelectedDateListener listener) {

        CalendarDialog fragment = new CalendarDialog();
        Bundle args = new Bundle();
        Date selected = selectedDate != null ? selectedDate : new Date();
        args.putLong(ARG_SELECTED_DATE, selected.getTime());
        fragment.setArguments(args);
        fragment.mSelectedDateListener = listener;
        return fragment;
    }

    /**
     * Uses the two-argument factory, so the shown picker has no minimum or maximum bound.
     */
    public static DialogFragment show(FragmentManager fragmentManager,
                                      OnSelectedDateListener listener,
                                      @Nullable Date selectedDate) {

        CalendarDialog dialogFragment = CalendarDialog.newInstance(selectedDate, listener);
        dialogFragment.showAllowingStateLoss(fragmentManager, dialogFragment.getOwnTag());

        return dialogFragment;
    }

    @Override
    protected void onArguments(@NonNull Bundle args) {
        // getLong gives 0 when the key is missing, but both factories always write it.
        long date = args.getLong(ARG_SELECTED_DATE);
        mSelectedDate = new Date(date);
    }

    @Override
    protected void onCreateView(View fragmentView) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mSelectedDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // No change listener is passed, so the picked value is read only when confirm is pressed.
        mDatePicker.init(year, month, dayOfMonth, null);
        if (mMinDate != null){
            // Start of the minimum day and end of the maximum day keep both boundary dates
            // selectable; a minimum of 15:30 still allows that date.
            mDatePicker.setMinDate(TimeUtil.getStartOfDay(mMinDate).getTime());
        }
        if (mMaxDate != null){
            mDatePicker.setMaxDate(TimeUtil.getEndOfDay(mMaxDate).getTime());
        }
    }


    @Override
    protected int getViewLayoutID() {
        return com.solrelor.register.R.layout.dialog_calendar;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @OnClick({com.solrelor.register.R.id.but_confirm, R.id.cancel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.solrelor.register.R.id.but_confirm:
                int year = mDatePicker.getYear();
                int month = mDatePicker.getMonth();
                int day = mDatePicker.getDayOfMonth();
                // Calendar.getInstance starts at the current time, and set(year, month, day)
                // changes only the date fields, so the result keeps the current time of day. Both
                // DatePicker and Calendar count months from zero, so the month passes straight
                // through.
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(year,month,day);
                mSelectedDate = mCalendar.getTime();
                if (mSelectedDateListener != null) {
                    mSelectedDateListener.onDateSelected(mSelectedDate);
                }
                // The dialog closes whether or not a listener was set.
                dismissAllowingStateLoss();
                break;
            // Cancel does not notify the listener.
            case R.id.cancel_button:
                dismissAllowingStateLoss();
                break;
        }
    }
}
