// Stands in for the Syrinia card SDK's list of a card's answer TLVs (the SDK is not served).
package com.syrinia.card_common.reader;

import java.util.ArrayList;
import java.util.List;

public class TLVList {
    private final List<TLV> items = new ArrayList<>();

    public TLV getTLV(TLV.Tag tag) {
        for (TLV tlv : items) {
            if (tlv.getTag() == tag) {
                return tlv;
            }
        }
        return null;
    }

    /** Each tag and its value in hex, a line each, after the prefix. */
    public String getParsedTLVs(String prefix) {
        StringBuilder sb = new StringBuilder();
        for (TLV tlv : items) {
            sb.append(prefix).append(tlv.getTag()).append(": ").append(tlv.getAsHex()).append('\n');
        }
        return sb.toString();
    }
}
