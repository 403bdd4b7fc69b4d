/*
 * Holds one reading of the register's exchange with the fiscal data operator: a connection state
 * bit mask, whether message reading has started, and the number of unsent documents. getStatus
 * reads these once from the SDK. getStatusConnection, getStatusReading and toString turn them into
 * localized text.
 */
package com.solrelor.register.drivers.mercury;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.mspos.enums.ConnectionState;
import com.privevex.common.util.Util;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.InformationExchangeInfo;

public class MercuryOfdStatus extends OfdStatus {

    /**
     * Raw state from the SDK: either the NoConnection code or a set of ConnectionState flags
     * combined in one int.
     */
    private final int communicationStatus;

    private final boolean messageStatus;

    /**
     * unsentCount is a field inherited from OfdStatus, filled here from the builder.
     */
    private MercuryOfdStatus(Builder builder) {
        communicationStatus = builder.connectionState;
        messageStatus = builder.messageStatus;
        unsentCount = builder.unsentCount;
    }

    /**
     * Returns null only when the service is null. In every other case the return inside finally
     * hands back a status object, with 0, false and 0 for any value that was not read.
     */
    public static MercuryOfdStatus getStatus(CashboxCoreService mCashboxCoreService) {
        if (mCashboxCoreService == null) {
            return null;
        }

        int connectState = 0;
        boolean messageState = false;
        long documentsCount = 0;

        // Whatever was read before a failure is still reported
        try {
            InformationExchangeInfo informationExchangeInfo = mCashboxCoreService.getInformationExchangeInfo();
            connectState = informationExchangeInfo.getState();
            messageState = informationExchangeInfo.isReadingState();
            documentsCount = informationExchangeInfo.getDocumentsCount();
        } catch (Exception ignored) {
        } finally {
            return new Builder()
                    .connectionState(connectState)
                    .messageStatus(messageState)
                    .unsentCount((int) documentsCount)
                    .build();
        }
    }

    @Override
    public String getStatusConnection() {
        StringBuilder sb = new StringBuilder();

        // The NoConnection code is checked for equality before the flag loop, so that state is
        // shown alone. For every other value, each remaining state whose bits are all present is
        // listed; for example, flags 1 and 4 in a status of 5 give two lines.
        if (communicationStatus == ConnectionState.NoConnection.getCode()) {
            sb.append(ConnectionState.NoConnection.getName());
            sb.append("\n");
        } else {
            // Connection status is a bit mask of states
            for (ConnectionState state : ConnectionState.values()) {
                if (state == ConnectionState.NoConnection) {
                    continue;
                }
                int flag = state.getCode();
                if ((flag & communicationStatus) == flag) {
                    sb.append(state.getName());
                    sb.append("\n");
                }
            }
        }
        // Trimming removes the trailing newline and leaves an empty string when no flag matches.
        return sb.toString().trim();
    }

    @Override
    public String getStatusReading() {
        return Util.getString(messageStatus ? R.string.ofd_state_message_status_reading_started : R.string.ofd_state_message_status_reading_not_started);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Util.getString(R.string.ofd_state_connection_state_hint));
        sb.append("\n");

        // Follows the same listing rules as getStatusConnection, so a change to one should be made
        // in the other as well.
        if (communicationStatus == ConnectionState.NoConnection.getCode()) {
            sb.append(ConnectionState.NoConnection.getName());
            sb.append("\n");
        } else {
            for (ConnectionState state : ConnectionState.values()) {
                if (state == ConnectionState.NoConnection) {
                    continue;
                }
                int flag = state.getCode();
                if ((flag & communicationStatus) == flag) {
                    sb.append(state.getName());
                    sb.append("\n");
                }
            }
        }

        sb.append(Util.getString(R.string.ofd_state_message_status_hint)).append("\n");
        sb.append(Util.getString(messageStatus ? R.string.ofd_state_message_status_reading_started : R.string.ofd_state_message_status_reading_not_started)).append('\n');

        // The text ends with the count and has no trailing newline, unlike the lines above it.
        sb.append(Util.getString(R.string.ofd_state_unsent_count_hint)).append(" ").append(unsentCount);

        return sb.toString();
    }

    /**
     * Fields left unset stay at 0, false and 0, the same defaults getStatus uses after a failed
     * read.
     */
    public static final class Builder {

        private int connectionState;

        private boolean messageStatus;

        private int unsentCount;

        public Builder connectionState(int val) {
            connectionState = val;
            return this;
        }

        public Builder messageStatus(boolean val) {
            messageStatus = val;
            return this;
        }

        public Builder unsentCount(int val) {
            unsentCount = val;
            return this;
        }

        public MercuryOfdStatus build() {
            return new MercuryOfdStatus(this);
        }
    }
}
