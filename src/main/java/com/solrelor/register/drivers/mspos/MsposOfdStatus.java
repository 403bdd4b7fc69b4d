/*
 * Holds the state of data exchange with the OFD as read from the fiscal core: a connection-state
 * bit mask, whether message reading has started, and the number of queued unsent messages.
 * getStatus makes the three remote reads in order and passes the values through the Builder.
 * getStatusConnection and toString turn the mask into readable lines of ConnectionState names.
 */
package com.solrelor.register.drivers.mspos;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.mspos.enums.ConnectionState;
import com.privevex.common.util.Util;

public class MsposOfdStatus extends OfdStatus {
    /**
     * Raw connection code: NoConnection is matched by equality, every other state is tested as a
     * set of bits in it.
     */
    private final int communicationStatus;
    private final boolean messageStatus;

    private MsposOfdStatus(Builder builder) {
        communicationStatus = builder.connectionState;
        messageStatus = builder.messageStatus;
        // unsentCount is inherited from OfdStatus, not declared here.
        unsentCount = builder.unsentCount;
    }

    @Override
    public String getStatusConnection() {
        StringBuilder sb = new StringBuilder();
        // If the mask equals NoConnection's code, only that name is printed; otherwise each other
        // state whose code bits are all set in the mask is listed. If two states had codes 1 and
        // 4, a mask of 5 lists both and a mask of 4 lists only the second.
        if (communicationStatus == ConnectionState.NoConnection.getCode()) {
            sb.append(ConnectionState.NoConnection.getName()).append("\n");
        } else {
            for (ConnectionState connectionState : ConnectionState.values()) {
                if (connectionState != ConnectionState.NoConnection) {
                    if ((connectionState.getCode() & communicationStatus) == connectionState.getCode()) {
                        sb.append(connectionState.getName()).append("\n");
                    }
                }
            }
        }
        // trim drops the trailing newline; the result is empty when no state matched.
        return sb.toString().trim();
    }

    @Override
    public String getStatusReading() {
        return Util.getString(messageStatus ? R.string.ofd_state_message_status_reading_started : R.string.ofd_state_message_status_reading_not_started);
    }



    /**
     * Returns null without a core. If any read fails, the values not yet read keep their defaults
     * of 0 and false, so a partial status is still built.
     */
    public static MsposOfdStatus getStatus(IFiscalCore core) {
        if (core == null) {
            return null;
        }
        int connectionState = 0;
        boolean messageStatus = false;
        int documentsCount = 0;
        try {
            // One callback serves all three reads. Complete() checks it after each read.
            ExceptionCallback ex = new ExceptionCallback();
            connectionState = core.OFDGetConnectionStatus(ex);
            ex.Complete();
            messageStatus = core.OFDGetMessageStatus(ex);
            ex.Complete();
            int queuedCount = core.OFDGetQueuedMessagesCount(ex);
            ex.Complete();
            // Assigned only after Complete() passes, so a failing count read leaves the count at
            // 0.
            documentsCount = queuedCount;
        } catch (Throwable ignore) {
            // keep the values read so far
        }


        return new MsposOfdStatus.Builder()
                .connectionState(connectionState)
                .messageStatus(messageStatus)
                .unsentCount(documentsCount)
                .build();
    }

    /**
     * Setters that are never called leave their fields at 0 or false in the built status.
     */
    public static final class Builder {
        private int connectionState;
        private boolean messageStatus;
        private int unsentCount;

        public Builder() {
        }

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

        public MsposOfdStatus build() {
            return new MsposOfdStatus(this);
        }
    }

    /**
     * Three labelled sections: connection states by the same rule as getStatusConnection, then the
     * reading state, then the unsent count on a last line with no trailing newline.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Util.getString(R.string.ofd_state_connection_state_hint)).append("\n");
        if (communicationStatus == ConnectionState.NoConnection.getCode()) {
            sb.append(ConnectionState.NoConnection.getName()).append("\n");
        } else {
            for (ConnectionState connectionState : ConnectionState.values()) {
                if (connectionState != ConnectionState.NoConnection) {
                    if ((connectionState.getCode() & communicationStatus) == connectionState.getCode()) {
                        sb.append(connectionState.getName()).append("\n");
                    }
                }
            }
        }
        sb.append(Util.getString(R.string.ofd_state_message_status_hint)).append("\n");
        sb.append(Util.getString(messageStatus ? R.string.ofd_state_message_status_reading_started : R.string.ofd_state_message_status_reading_not_started)).append('\n');
        sb.append(Util.getString(R.string.ofd_state_unsent_count_hint)).append(" ").append(unsentCount);


        return sb.toString();
    }
}
