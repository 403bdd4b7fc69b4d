// Stands in for the SublimePicker library's SublimeOptions (com.appeaser.sublimepickerlibrary, not
// served by a registry): which pickers SublimePicker shows, the allowed days, the preset day or
// range and time. Parcelable, as it travels in a fragment's arguments.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;
    public static final int ACTIVATE_RECURRENCE_PICKER = 0x04;

    public enum Picker { DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER }

    private int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    private Picker pickerToShow = Picker.DATE_PICKER;
    private boolean canPickDateRange;
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    private long startDate = -1;
    private long endDate = -1;
    private int hourOfDay = -1;
    private int minute = -1;
    private boolean is24HourView;

    public SublimeOptions() {
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        this.pickerToShow = picker;
        return this;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    public boolean canPickDateRange() {
        return canPickDateRange;
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public SublimeOptions setDateParams(SelectedDate selectedDate) {
        startDate = selectedDate.getStartDate().getTimeInMillis();
        endDate = selectedDate.getEndDate().getTimeInMillis();
        return this;
    }

    /** The preset day or range; today when none was set. */
    public SelectedDate getDateParams() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        if (startDate != -1) {
            start.setTimeInMillis(startDate);
            end.setTimeInMillis(endDate);
        }
        return new SelectedDate(start, end);
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    /** The preset hour and minute; the current ones when none were set. */
    public int[] getTimeParams() {
        Calendar now = Calendar.getInstance();
        return new int[]{hourOfDay == -1 ? now.get(Calendar.HOUR_OF_DAY) : hourOfDay,
                minute == -1 ? now.get(Calendar.MINUTE) : minute};
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(displayOptions);
        out.writeString(pickerToShow.name());
        out.writeInt(canPickDateRange ? 1 : 0);
        out.writeLong(minDate);
        out.writeLong(maxDate);
        out.writeLong(startDate);
        out.writeLong(endDate);
        out.writeInt(hourOfDay);
        out.writeInt(minute);
        out.writeInt(is24HourView ? 1 : 0);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions o = new SublimeOptions();
            o.displayOptions = in.readInt();
            o.pickerToShow = Picker.valueOf(in.readString());
            o.canPickDateRange = in.readInt() == 1;
            o.minDate = in.readLong();
            o.maxDate = in.readLong();
            o.startDate = in.readLong();
            o.endDate = in.readLong();
            o.hourOfDay = in.readInt();
            o.minute = in.readInt();
            o.is24HourView = in.readInt() == 1;
            return o;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
