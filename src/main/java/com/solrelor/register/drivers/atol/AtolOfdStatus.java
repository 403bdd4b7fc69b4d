/*
 * Reports how many documents have not yet been sent to the OFD, read through either Atol driver
 * API. When the read fails, the last count stored in preferences is kept, so a status object comes
 * back even then.
 */
package com.solrelor.register.drivers.atol;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

public class AtolOfdStatus extends OfdStatus {

    /**
     * Only the inherited unsentCount is set.
     */
    private AtolOfdStatus(Builder builder) {
        this.unsentCount = builder.unsentCount;
    }

    public static AtolOfdStatus getStatus(AtolDriver atolDriver) {
        // A null driver gives a null status, not a stored one.
        if (atolDriver == null) return null;
        // If the read fails, the last stored count is kept.
        int unsentCount = OfdStatus.getFromPreference().getUnsentCount();
        try {
            //сколько непереданных документов
            unsentCount = atolDriver.getUnsentOfdCount();
            AppLogger.log("unsentCount = " + unsentCount);
            atolDriver.getOFDLastError();
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        } finally {
            return new Builder()
                    .unsentCount(unsentCount)
                    .build();
        }
    }

    public static AtolOfdStatus getStatus(AtolDriver10 atolDriver) {
        if (atolDriver == null) return null;
        int unsentCount = OfdStatus.getFromPreference().getUnsentCount();
        try {
            //сколько непереданных документов
            unsentCount = atolDriver.getUnsentOfdCount();
            AppLogger.log("unsentCount = " + unsentCount);
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        } finally {
            // As above, the return in finally means a status is always returned, with the last
            // stored count on failure.
            return new Builder()
                    .unsentCount(unsentCount)
                    .build();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The localized hint text and the count, joined by one space, such as the hint followed by
        // " 3".
        sb.append(Util.getString(R.string.ofd_state_unsent_count_hint)).append(" ").append(this.unsentCount);
        return sb.toString();
    }

    @Override
    public String getStatusReading() {
        // This status has no reading or connection text, so both are empty strings.
        return "";
    }

    @Override
    public String getStatusConnection() {
        return "";
    }

    public static final class Builder {
        private int unsentCount;

        public Builder unsentCount(int unsentCount) {
            this.unsentCount = unsentCount;
            return this;
        }

        public AtolOfdStatus build() {
            return new AtolOfdStatus(this);
        }
    }
}
