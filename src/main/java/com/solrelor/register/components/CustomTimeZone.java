/*
 * Pairs a time zone ID with its resolved TimeZone, renders it as a GMT-offset label and compares
 * instances by ID alone.
 */
package com.solrelor.register.components;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class CustomTimeZone {

    private final String   timeZoneId;
    private final TimeZone timeZone;

    public CustomTimeZone(String timeZoneId) {
        this.timeZoneId = timeZoneId;
        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so timeZone can disagree with
        // timeZoneId.
        timeZone = TimeZone.getTimeZone(timeZoneId);
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public String toString() {
        // Only the raw offset is used, so daylight saving is ignored; an offset of 5.5 hours gives
        // hours 5 and minutes 30.
        long hours = TimeUnit.MILLISECONDS.toHours(timeZone.getRawOffset());
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeZone.getRawOffset())
                - TimeUnit.HOURS.toMinutes(hours);
        // For negative offsets the remainder comes out negative, for example -3.5 hours gives -3
        // and -30, so it is made positive before formatting.
        minutes = Math.abs(minutes);
        String result;
        // A zero offset takes the else branch and prints "(GMT 0:00)"; negative hours carry their
        // own minus sign.
        if (hours > 0) {
            result = String.format("(GMT +%d:%02d) %s", hours, minutes, timeZone.getID());
        } else {
            result = String.format("(GMT %d:%02d) %s", hours, minutes, timeZone.getID());
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomTimeZone customTimeZone = (CustomTimeZone) o;
        return timeZoneId.equals(customTimeZone.timeZoneId);
    }

    @Override
    public int hashCode() {
        return timeZoneId.hashCode();
    }
}
