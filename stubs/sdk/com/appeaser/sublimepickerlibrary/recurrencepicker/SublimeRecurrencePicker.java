// Stands in for the SublimePicker library's recurrence picker (com.appeaser.sublimepickerlibrary,
// not served by a registry): only its RecurrenceOption, which the picker's callback passes.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public final class SublimeRecurrencePicker {

    public enum RecurrenceOption { DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM }

    private SublimeRecurrencePicker() {
    }
}
