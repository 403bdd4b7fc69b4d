/*
 * Shows the platform DatePickerDialog, seeded from a caller-set Calendar or from now, and reports
 * the picked day or a cancellation through DatePickerListener. Optional minimum and maximum dates
 * travel as epoch milliseconds in the fragment arguments, written by newInstance and applied to
 * the picker in onCreateDialog. onCreateDialog is overridden without calling the base, so
 * createBuilder plays no part here.
 */
package com.zentano.sdk.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.CalendarUtils;

import java.util.Calendar;

public class DatePickerDialogFragment extends BaseDialogFragment2 implements DatePickerDialog.OnDateSetListener{

    private Calendar date;
    private DatePickerListener listener;

    public DatePickerDialogFragment() {
    }

    public static DatePickerDialogFragment newInstance(Calendar minDate, Calendar maxDate) {
        Bundle args=new Bundle();

        // An absent bound leaves its key unset; getLong then yields 0, which onCreateDialog treats
        // as no limit.
        if (minDate!=null){
            args.putLong("KEY_MIN_DATE",minDate.getTimeInMillis());
        }

        if (maxDate!=null){
            args.putLong("KEY_MAX_DATE",maxDate.getTimeInMillis());
        }

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AlertDialog.Builder createBuilder() {

        return null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (listener!=null)
            listener.onPickerCancelled();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (date == null) {
            date = Calendar.getInstance();
        }

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged;
        // March gives 2.
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dialog=new DatePickerDialog(getContext(), R.style.Zentano_Theme_DatePickerDialog,this,year,month,day);
        // Cancel and dismiss are both reported to the listener as onPickerCancelled, in addition
        // to the fragment-level onCancel.
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener!=null)
                listener.onPickerCancelled();
        });
        dialog.setOnDismissListener(dialogInterface -> {
            if (listener!=null)
                listener.onPickerCancelled();
        });

        if (getArguments()!=null){
            long maxDate=getArguments().getLong("KEY_MAX_DATE");
            long minDate=getArguments().getLong("KEY_MIN_DATE");
            // Only strictly positive values are applied, so a bound at or before the epoch (value
            // <= 0) is ignored as if it were missing.
            if (minDate>0){
                dialog.getDatePicker().setMinDate(minDate);
            }

            if (maxDate>0){
                dialog.getDatePicker().setMaxDate(maxDate);
            }
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar userDate= Calendar.getInstance();
        // The current instant, passed through CalendarUtils.normalize, supplies every field other
        // than year, month and day, which are then overwritten from the picker.
        CalendarUtils.normalize(userDate);

        userDate.set(Calendar.YEAR,year);
        userDate.set(Calendar.MONTH,month);
        userDate.set(Calendar.DAY_OF_MONTH, day);
        if (listener!=null)
            listener.onDateChosen(userDate);
    }

    /**
     * Only read when the dialog is created, so it must be set before show to seed the picker.
     */
    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    public interface DatePickerListener {

        void onDateChosen(Calendar calendar);

        void onPickerCancelled();
    }
}
