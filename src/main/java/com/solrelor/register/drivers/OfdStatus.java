/*
 * Holds an OFD status snapshot: a connection text, a reading text and a count of unsent items. It
 * is built through the Builder and loaded from or saved to PrinterStorage. The text getters pass
 * the raw fields through Util.notEmptyString. The two exists checks report whether that result is
 * non-empty. toString returns the raw connection text.
 */
package com.solrelor.register.drivers;

import android.text.TextUtils;

import com.solrelor.register.components.storages.PrinterStorage;
import com.privevex.common.util.Util;

public class OfdStatus {
    protected String statusConnection;
    protected String statusReading;
    protected int unsentCount;

    /**
     * Only the Builder reaches this constructor, so any field the caller skipped stays null, or 0
     * for unsentCount.
     */
    private OfdStatus(Builder builder) {
        statusConnection = builder.statusConnection;
        statusReading = builder.statusReading;
        unsentCount = builder.unsentCount;
    }

    /**
     * True only when the text after Util.notEmptyString is non-empty. Null and "" both count as
     * missing.
     */
    public boolean isStatusConnectionExists() {
        return !TextUtils.isEmpty(getStatusConnection());
    }

    public String getStatusConnection() {
        return Util.notEmptyString(statusConnection);
    }

    public boolean isStatusReadingExists() {
        return !TextUtils.isEmpty(getStatusReading());
    }

    public String getStatusReading() {
        return Util.notEmptyString(statusReading);
    }

    public int getUnsentCount() {
        return unsentCount;
    }

    /**
     * The protected no-argument constructor sets the connection text to "" and the count to 0, and
     * leaves statusReading null.
     */
    protected OfdStatus() {
        statusConnection = "";
        unsentCount = 0;
    }

    /**
     * Leaves statusReading null.
     */
    private OfdStatus(String statusConnection, int unsentCount) {
        this.statusConnection = statusConnection;
        this.unsentCount = unsentCount;
    }

    public static OfdStatus getFromPreference() {
        return PrinterStorage.getInstance().getOfdStatus();
    }

    public void saveToPreference() {
        PrinterStorage.getInstance().saveOfdStatus(this);
    }

    /**
     * Returns the raw field, so it can be null when the Builder never set a connection text.
     */
    @Override
    public String toString() {
        return statusConnection;
    }

    /**
     * unsentCount defaults to 0 when never set.
     */
    public static final class Builder {
        private String statusConnection;
        private String statusReading;
        private int unsentCount;

        public Builder statusConnection(String statusConnection) {
            this.statusConnection = statusConnection;
            return this;
        }

        public Builder statusReading(String statusReading) {
            this.statusReading = statusReading;
            return this;
        }

        public Builder unsentCount(int unsentCount) {
            this.unsentCount = unsentCount;
            return this;
        }

        public OfdStatus build() {
            return new OfdStatus(this);
        }
    }
}
