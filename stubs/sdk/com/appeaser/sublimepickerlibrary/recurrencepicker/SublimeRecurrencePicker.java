/*
 * Stand-in for com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
 * (SublimePicker, not served): only its recurrence options, which the app passes along.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption { DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM }
}
