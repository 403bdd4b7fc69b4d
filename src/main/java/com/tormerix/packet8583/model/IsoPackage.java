package com.tormerix.packet8583.model;

import com.tormerix.utils.BCDHelper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The ISO 8583 fields read from packet8583.xml. pack() writes the message type (field 0), the
 * bitmap of the fields that hold a value (128 bits when one above 64 does) and those fields in
 * order; unpack() reads such a message back into the fields' values. Compressed, digits and
 * lengths go as BCD; otherwise as ASCII.
 */
public class IsoPackage extends ArrayList<IsoField> {

    private boolean compress;

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public IsoField getIsoField(int id) {
        for (IsoField field : this) {
            if (field.getId() == id) {
                return field;
            }
        }
        return null;
    }

    public void setFieldValue(int id, String value) {
        IsoField field = getIsoField(id);
        if (field == null) {
            throw new IllegalArgumentException("Field " + id + " is not in the configuration");
        }
        field.setValue(value);
    }

    public String getFieldValue(int id) {
        IsoField field = getIsoField(id);
        return field == null ? null : field.getValue();
    }

    public void clearValues() {
        for (IsoField field : this) {
            field.setValue(null);
        }
    }

    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, getIsoField(0));
        boolean extended = false;
        for (IsoField field : this) {
            extended |= field.getId() > 64 && field.getValue() != null;
        }
        byte[] bitmap = new byte[extended ? 16 : 8];
        if (extended) {
            bitmap[0] |= (byte) 0x80;
        }
        for (IsoField field : this) {
            int id = field.getId();
            if (id > 1 && field.getValue() != null) {
                bitmap[(id - 1) / 8] |= (byte) (0x80 >> ((id - 1) % 8));
            }
        }
        out.write(bitmap, 0, bitmap.length);
        for (int id = 2; id <= bitmap.length * 8; id++) {
            IsoField field = getIsoField(id);
            if (field != null && field.getValue() != null) {
                write(out, field);
            }
        }
        return out.toByteArray();
    }

    public void unpack(byte[] data) {
        clearValues();
        int[] pos = {0};
        read(data, pos, getIsoField(0));
        int bitmapLength = (data[pos[0]] & 0x80) != 0 ? 16 : 8;
        int bitmapStart = pos[0];
        pos[0] += bitmapLength;
        for (int id = 2; id <= bitmapLength * 8; id++) {
            if ((data[bitmapStart + (id - 1) / 8] & (0x80 >> ((id - 1) % 8))) != 0) {
                IsoField field = getIsoField(id);
                if (field == null) {
                    throw new IllegalArgumentException("Field " + id + " is not in the configuration");
                }
                read(data, pos, field);
            }
        }
    }

    private void write(ByteArrayOutputStream out, IsoField field) {
        String value = field.getValue();
        int count = IsoField.BIN.equals(field.getFormat()) ? value.length() / 2 : value.length();
        if (IsoField.FIX.equals(field.getType())) {
            if (count > field.getLength() || (IsoField.BIN.equals(field.getFormat()) && count < field.getLength())) {
                throw new IllegalArgumentException("Field " + field.getId() + " does not fit its fixed length " + field.getLength());
            }
            count = field.getLength();
            if (IsoField.ASC.equals(field.getFormat())) {
                value = String.format("%-" + count + "s", value);
            } else if (IsoField.BCD.equals(field.getFormat())) {
                value = String.format("%" + count + "s", value).replace(' ', '0');
            }
        } else {
            if (count > field.getLength()) {
                throw new IllegalArgumentException("Field " + field.getId() + " is longer than " + field.getLength());
            }
            int digits = IsoField.LLVAR.equals(field.getType()) ? 2 : 3;
            String len = String.format("%0" + digits + "d", count);
            byte[] prefix = compress ? BCDHelper.str2Bcd(len) : len.getBytes(StandardCharsets.US_ASCII);
            out.write(prefix, 0, prefix.length);
        }
        byte[] bytes;
        if (IsoField.BIN.equals(field.getFormat()) || (compress && IsoField.BCD.equals(field.getFormat()))) {
            bytes = BCDHelper.str2Bcd(value);
        } else {
            bytes = value.getBytes(StandardCharsets.US_ASCII);
        }
        out.write(bytes, 0, bytes.length);
    }

    private void read(byte[] data, int[] pos, IsoField field) {
        int count = field.getLength();
        if (!IsoField.FIX.equals(field.getType())) {
            int digits = IsoField.LLVAR.equals(field.getType()) ? 2 : 3;
            if (compress) {
                count = Integer.parseInt(BCDHelper.bcd2Str(data, pos[0], (digits + 1) / 2));
                pos[0] += (digits + 1) / 2;
            } else {
                count = Integer.parseInt(new String(data, pos[0], digits, StandardCharsets.US_ASCII));
                pos[0] += digits;
            }
        }
        String value;
        if (IsoField.BIN.equals(field.getFormat())) {
            value = BCDHelper.bcd2Str(data, pos[0], count);
            pos[0] += count;
        } else if (compress && IsoField.BCD.equals(field.getFormat())) {
            int bytes = (count + 1) / 2;
            value = BCDHelper.bcd2Str(data, pos[0], bytes).substring(bytes * 2 - count);
            pos[0] += bytes;
        } else {
            value = new String(data, pos[0], count, StandardCharsets.US_ASCII);
            pos[0] += count;
            if (IsoField.ASC.equals(field.getFormat()) && IsoField.FIX.equals(field.getType())) {
                value = value.replaceAll(" +$", "");
            }
        }
        field.setValue(value);
    }
}
