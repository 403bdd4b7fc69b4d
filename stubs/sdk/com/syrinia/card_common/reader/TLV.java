// Stands in for the Syrinia card SDK's TLV (the SDK is not served): one tag of a card's answer
// and its value.
package com.syrinia.card_common.reader;

import com.syrinia.card_common.util.Util;

import java.nio.charset.StandardCharsets;

public class TLV {
    public enum Tag {
        TAG_CardID(0x01), TAG_Status(0x02), TAG_CardPublicKey(0x03), TAG_CurveID(0x05),
        TAG_Firmware(0x80), TAG_WalletPublicKey(0x60);

        public final int code;

        Tag(int code) {
            this.code = code;
        }
    }

    private final Tag tag;
    private final byte[] value;

    public TLV(Tag tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public Tag getTag() {
        return tag;
    }

    public String getAsString() {
        return new String(value, StandardCharsets.UTF_8);
    }

    public String getAsHex() {
        return Util.bytesToHex(value);
    }
}
