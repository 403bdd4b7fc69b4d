/*
 * Adds a date range check after the base input rules. A base error always takes priority, and a
 * null value stops at that point. A Calendar or Number value is converted to epoch milliseconds
 * and compared against the optional bounds, both of which are inclusive. A value of any other type
 * passes.
 */
package com.zentano.sdk.validation;

import com.zentano.sdk.verification.InputRules;
import com.zentano.sdk.verification.ValidationError;

import java.util.Calendar;

/** Rules of a date field: a value (a Calendar or epoch millis) must lie between min and max. */
public class FieldRules extends InputRules {
    private final Calendar minDate;
    private final Calendar maxDate;

    /**
     * Either bound may be null, which leaves that side of the range open.
     */
    public FieldRules(boolean required, Calendar minDate, Calendar maxDate) {
        this.required = required;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public Calendar getMinDate() {
        return minDate;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    @Override
    public ValidationError validate(Object value, boolean isRequestValidationMode) {
        ValidationError error = super.validate(value, isRequestValidationMode);
        if (error != null || value == null) return error;
        // Values of other types map to Long.MIN_VALUE as a marker and skip the range checks. A
        // Number equal to Long.MIN_VALUE is skipped in the same way.
        long millis = value instanceof Calendar ? ((Calendar) value).getTimeInMillis()
                : value instanceof Number ? ((Number) value).longValue() : Long.MIN_VALUE;
        if (millis == Long.MIN_VALUE) return null;
        // With min at 1000 ms, a value of 999 gives DATE_LESS_MIN while 1000 passes. The max check
        // works the same way in the other direction.
        if (minDate != null && millis < minDate.getTimeInMillis()) return ValidationError.DATE_LESS_MIN;
        if (maxDate != null && millis > maxDate.getTimeInMillis()) return ValidationError.DATE_MORE_MAX;
        return null;
    }
}
