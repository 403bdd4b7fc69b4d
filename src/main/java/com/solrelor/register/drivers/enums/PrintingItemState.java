/*
 * Tracks a printing item's progress as one of four states, each stored by a numeric code from 0 to
 * 3 and shown through a localized string resource.
 */
package com.solrelor.register.drivers.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum PrintingItemState {

    WAIT(0, R.string.printing_state_wait),
    PROCESS(1, R.string.printing_state_progress),
    SUCCESS(2, R.string.printing_state_success),
    ERROR(3, R.string.printing_state_error);

    private final int code;
private final int nameId;

PrintingItemState(final int code, final int nameId) {
        this.code = code;
        this.nameId = nameId;
        }

public int getCode() {
        return code;
        }

public String getName() {
        return Util.getString(nameId);
        }

public static PrintingItemState getByCode(final int code) {
    PrintingItemState result = null;
    for (final PrintingItemState item : values()) {
        if (item.getCode() == code) {
            result = item;
            break;
        }
    }
    // A code outside 0 to 3 is read as WAIT, e.g. getByCode(7) returns WAIT.
    if (result == null) {
        result = WAIT;
    }
    return result;
}

        }
