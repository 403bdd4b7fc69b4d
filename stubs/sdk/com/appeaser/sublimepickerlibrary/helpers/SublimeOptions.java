/*
 * Stand-in for com.appeaser.sublimepickerlibrary.helpers.SublimeOptions (SublimePicker, not
 * served): what the picker shows and starts from, parcelable as the dialog passes it.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {
    public enum Picker { DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER, INVALID }

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;
    public static final int ACTIVATE_RECURRENCE_PICKER = 0x04;

    private int mDisplayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER | ACTIVATE_RECURRENCE_PICKER;
    private Picker mPickerToShow = Picker.DATE_PICKER;
    private boolean mCanPickDateRange;
    private long mMinDate = Long.MIN_VALUE, mMaxDate = Long.MIN_VALUE;
    private long mStart = -1, mEnd = -1;
    private int mHour = -1, mMinute = -1;
    private boolean mIs24Hour = true;

    public SublimeOptions() {
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        mDisplayOptions = displayOptions;
        return this;
    }

    public int getDisplayOptions() { return mDisplayOptions; }

    public SublimeOptions setPickerToShow(Picker picker) {
        mPickerToShow = picker;
        return this;
    }

    public Picker getPickerToShow() { return mPickerToShow; }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        mCanPickDateRange = canPickDateRange;
        return this;
    }

    public boolean canPickDateRange() { return mCanPickDateRange; }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        return this;
    }

    public long[] getDateRange() { return new long[]{mMinDate, mMaxDate}; }

    public SublimeOptions setDateParams(SelectedDate selectedDate) {
        mStart = selectedDate.getStartDate().getTimeInMillis();
        mEnd = selectedDate.getEndDate().getTimeInMillis();
        return this;
    }

    /** The dates set, or today. */
    public SelectedDate getDateParams() {
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        if (mStart != -1) {
            start.setTimeInMillis(mStart);
            end.setTimeInMillis(mEnd);
        }
        return new SelectedDate(start, end);
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        mHour = hourOfDay;
        mMinute = minute;
        mIs24Hour = is24HourView;
        return this;
    }

    /** Hour and minute set, or now's. */
    public int[] getTimeParams() {
        Calendar now = Calendar.getInstance();
        return new int[]{mHour == -1 ? now.get(Calendar.HOUR_OF_DAY) : mHour, mMinute == -1 ? now.get(Calendar.MINUTE) : mMinute};
    }

    public boolean is24HourView() { return mIs24Hour; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDisplayOptions);
        dest.writeInt(mPickerToShow.ordinal());
        dest.writeInt(mCanPickDateRange ? 1 : 0);
        dest.writeLongArray(new long[]{mMinDate, mMaxDate, mStart, mEnd});
        dest.writeIntArray(new int[]{mHour, mMinute, mIs24Hour ? 1 : 0});
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions o = new SublimeOptions();
            o.mDisplayOptions = in.readInt();
            o.mPickerToShow = Picker.values()[in.readInt()];
            o.mCanPickDateRange = in.readInt() == 1;
            long[] l = in.createLongArray();
            o.mMinDate = l[0]; o.mMaxDate = l[1]; o.mStart = l[2]; o.mEnd = l[3];
            int[] i = in.createIntArray();
            o.mHour = i[0]; o.mMinute = i[1]; o.mIs24Hour = i[2] == 1;
            return o;
        }

        @Override
        public SublimeOptions[] newArray(int size) { return new SublimeOptions[size]; }
    };
}
