package com.obnolor.fiscalprinter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Stands in for the Obnolor fiscal printer library's TLV encoder (com.obnolor.fiscalprinter.TLVWriter):
 * each tag as two bytes of tag, two of length (little-endian), then its value in CP866, or its
 * items for a structure.
 */
public class TLVWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void add(TLVItems items) {
        for (TLVItem item : items) {
            byte[] bytes = encode(item);
            out.write(bytes, 0, bytes.length);
        }
    }

    private static byte[] encode(TLVItem item) {
        byte[] value;
        if (item.value != null) {
            value = item.value.getBytes(Charset.forName("IBM866"));
        } else {
            TLVWriter inner = new TLVWriter();
            TLVItems items = new TLVItems();
            items.addAll(item.items);
            inner.add(items);
            value = inner.getBytes();
        }
        byte[] result = new byte[4 + value.length];
        result[0] = (byte) item.tag;
        result[1] = (byte) (item.tag >> 8);
        result[2] = (byte) value.length;
        result[3] = (byte) (value.length >> 8);
        System.arraycopy(value, 0, result, 4, value.length);
        return result;
    }

    public byte[] getBytes() {
        return out.toByteArray();
    }
}
