package com.solrelor.register.azur.driver.tags;

import com.payneteasy.tlv.BerTlv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a TTK message body as a flat run of BER-TLVs: BER tag bytes, BER length, value. Every tag
 * is a TtkTag, so each value is kept as plain data.
 */
public class TtkTlvParser {

    public TtkBerTlvs parse(byte[] buf) {
        List<BerTlv> list = new ArrayList<>();
        int offset = 0;
        while (buf != null && offset < buf.length) {
            int tagStart = offset;
            if ((buf[offset++] & 0x1F) == 0x1F) {
                while (offset < buf.length && (buf[offset++] & 0x80) != 0) {
                    // further tag bytes
                }
            }
            TtkTag tag = new TtkTag(buf, tagStart, offset - tagStart);
            int length = buf[offset++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (buf[offset++] & 0xFF);
                }
            }
            list.add(new BerTlv(tag, Arrays.copyOfRange(buf, offset, offset + length)));
            offset += length;
        }
        return new TtkBerTlvs(list);
    }
}
