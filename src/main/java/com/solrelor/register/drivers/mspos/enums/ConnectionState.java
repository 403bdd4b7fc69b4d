/*
 * Maps the connection status codes the device reports to named constants with labels from string
 * resources. getByCode turns a code into a constant, and getName or toString turn a constant into
 * display text.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum ConnectionState {
    NoConnection(0, R.string.mspos_connection_state_no_connection),
    ConnectionEstablished(1, R.string.mspos_connection_state_connection_established),
    MessageToOFDQueued(2, R.string.mspos_connection_state_message_to_ofd_queued),
    WaitingOFDReceipt(4, R.string.mspos_connection_state_waiting_ofd_receipt),
    OFDCommandQueued(8, R.string.mspos_connection_state_ofd_command_queued),
    OFDConnectionChanged(16, R.string.mspos_connection_state_ofd_connection_changed),
    WaitingForOFDResponse(32, R.string.mspos_connection_state_waiting_for_ofd_response);

    private final int code;
    private final int nameId;

    ConnectionState(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
    }

    public int getCode() {
        return code;
    }

    /**
     * A nameId of 0 gives an empty string without a resource lookup, though no constant here uses
     * 0.
     */
    public String getName() {
        return (nameId == 0) ? "" : Util.getString(nameId);
    }

    /**
     * Needs an exact code match, so a value such as 3, which combines codes 1 and 2, matches
     * nothing. Like any unknown code, it falls back to NoConnection, so the result is never null.
     */
    @NonNull
    public static ConnectionState getByCode(int code) {
        ConnectionState res = null;
        for (ConnectionState value : ConnectionState.values()) {
            if (value.getCode() == code) {
                res = value;
                break;
            }
        }
        if (res == null) {
            res = NoConnection;
        }
        return res;
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}
