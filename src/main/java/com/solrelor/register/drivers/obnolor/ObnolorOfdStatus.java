/*
 * Turns the fiscal storage communication status, read through the Obnolor driver, into an OFD
 * status with text for display. getOfdStatus reads three values once and hands them to the
 * Builder, whose build passes them to the private constructor; after that they are only read. The
 * connection text treats the NoConnection code as a value on its own and any other status as a bit
 * set, listing each state whose code bits are all present. toString joins the connection lines,
 * the reading state and the unsent count into one labelled block.
 */
package com.solrelor.register.drivers.obnolor;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.mspos.enums.ConnectionState;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.privevex.common.util.Util;
import com.obnolor.fiscalprinter.command.FSCommunicationStatus;

import jpos.JposException;

public class ObnolorOfdStatus extends OfdStatus {

    /**
     * Raw communication state from the fiscal storage, read either as the NoConnection code or as
     * a bit mask of ConnectionState codes.
     */
    int communicationStatus;
    /**
     * Only 1 counts as reading started; any other value, including the builder default 0, reads as
     * not started.
     */
    int messageStatus;

    /**
     * unsentCount is inherited from OfdStatus; any builder field left unset arrives here as 0.
     */
    private ObnolorOfdStatus(Builder builder) {
        unsentCount = builder.unsentCount;
        communicationStatus = builder.communicationStatus;
        messageStatus = builder.messageStatus;
    }

    @Override
    public String getStatusConnection() {
        StringBuilder sb = new StringBuilder();
        if (communicationStatus == ConnectionState.NoConnection.getCode()) {
            sb.append(ConnectionState.NoConnection.getName()).append("\n");
        } else {
            for (ConnectionState m : ConnectionState.values()) {
                // A state matches only when every bit of its code is set in the status, so a
                // status combining two states prints both names, in enum order.
                if (m != ConnectionState.NoConnection && (m.getCode() & communicationStatus) == m.getCode()) {
                    sb.append(m.getName()).append("\n");
                }
            }
        }

        // Trimming removes the final newline; if no state matches, the result is an empty string.
        return sb.toString().trim();
    }

    @Override
    public String getStatusReading() {
        return Util.getString(messageStatus == 1 ? R.string.ofd_state_message_status_reading_started : R.string.ofd_state_message_status_reading_not_started);
    }

    public static ObnolorOfdStatus getOfdStatus(ObnolorDriver obnolorDriver) throws JposException {
        // A missing driver gives null rather than an exception, so callers have to check the
        // result.
        if (obnolorDriver == null) return null;

        // One read of the status; a JposException from the device propagates to the caller and no
        // status object is built.
        FSCommunicationStatus status = obnolorDriver.fsReadCommStatus();

        int unsentDocuments = status.getUnsentDocumentsCount();
        int communicationStatus = status.getCommunicationState();
        int messageReadingStatus = status.getMessgeReadingStatus();

        return new ObnolorOfdStatus.Builder()
                .communicationStatus(communicationStatus)
                .messageStatus(messageReadingStatus)
                .unsentCount(unsentDocuments)
                .build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(Util.getString(R.string.ofd_state_connection_state_hint)).append("\n");

        // Same selection as getStatusConnection but not trimmed, so the newline after the last
        // state separates it from the next hint.
        if (communicationStatus == ConnectionState.NoConnection.getCode()) {
            sb.append(ConnectionState.NoConnection.getName()).append("\n");
        } else {
            for (ConnectionState m : ConnectionState.values()) {
                if (m != ConnectionState.NoConnection && (m.getCode() & communicationStatus) == m.getCode()) {
                    sb.append(m.getName()).append("\n");
                }
            }
        }

        // The unsent count follows its hint on the same line after one space, and the text ends
        // without a newline.
        sb.append(Util.getString(R.string.ofd_state_message_status_hint)).append("\n")
                .append(Util.getString(messageStatus == 1
                        ? R.string.ofd_state_message_status_reading_started
                        : R.string.ofd_state_message_status_reading_not_started))
                .append('\n')
                .append(Util.getString(R.string.ofd_state_unsent_count_hint)).append(" ")
                .append(unsentCount);

        return sb.toString();
    }

    public static final class Builder {
        private int unsentCount;
        private int communicationStatus;
        private int messageStatus;

        public Builder() {
        }

        public Builder unsentCount(int val) {
            unsentCount = val;
            return this;
        }

        public Builder communicationStatus(int val) {
            communicationStatus = val;
            return this;
        }

        public Builder messageStatus(int val) {
            messageStatus = val;
            return this;
        }

        public ObnolorOfdStatus build() {
            return new ObnolorOfdStatus(this);
        }
    }
}
