package com.pos.sdk.utils;

public class PosTlv {
    /** A one-byte-tag, one-byte-length TLV holding the given value bytes. */
    public static byte[] constructTlvObject(int tag, byte... value) {
        byte[] tlv = new byte[value.length + 2];
        tlv[0] = (byte) tag;
        tlv[1] = (byte) value.length;
        System.arraycopy(value, 0, tlv, 2, value.length);
        return tlv;
    }
}
