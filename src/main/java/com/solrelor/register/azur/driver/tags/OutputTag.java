package com.solrelor.register.azur.driver.tags;

import com.payneteasy.tlv.BerTag;

import java.util.Arrays;

/**
 * Tags sent to the terminal. Codes are looked up only within this enum, separately from InputTag.
 */
public enum OutputTag {

    // id:1 - Идентификатор сообщения
    MESSAGE_ID("01", (byte) 0x01, TagFormat.ASCII),
    // id:2 - Номер ККМ
    ECR_NUMBER("02", (byte) 0x02, TagFormat.ASCII),
    // id:3 - Номер чека
    ERN_NUMBER("03", (byte) 0x03, TagFormat.ASCII_BCD),
    // id:4 - Сумма операции (Единица младшего разряда) [6 byte - BCD]
    TRANSACTION_AMOUNT("04", (byte) 0x04, TagFormat.ASCII_BCD),
    // id:8 - Флаг внутреннего проведения операции в POS-терминале
    TRANSACTION_MODE("08", (byte) 0x08, TagFormat.BIN),
    // id:d - Производная от ORN для AmEx
    ORDER_DETAILS("0D", (byte) 0x0D, TagFormat.ASCII),
    // id:1b - Код валюты операции
    CURRENCY("1B", (byte) 0x1B, TagFormat.ASCII_BCD),
    // id:1c - Язык
    LANGUAGE("1C", (byte) 0x1C, TagFormat.ASCII),
    //[6 byte - Str], Format: hhmmss
    LOCAL_TIME("1E", (byte) 0x1E, TagFormat.BCD),
    // id:9 - PAN
    PAN("09", (byte) 0x09, TagFormat.ASCII),
    // id:b - Номер чека
    INVOICE_NUMBER("0B", (byte) 0x0B, TagFormat.ASCII_BCD),
    // id:18 - RRN
    RRN("18", (byte) 0x18, TagFormat.ASCII_BCD),
    // id:1a - Идентификация сервисной функции
    SRV_SUB_FUNCTION("1A", (byte) 0x1A, TagFormat.ASCII_HEX),
    /**
     * Two-byte tag, so it needs the byte[] constructor.
     */
    AUTH_DATA("5F00", new byte[]{(byte) 0x5F, 0x00}, TagFormat.ASCII);

    /**
     * Hex spelling of the tag, e.g. "1B" for CURRENCY. It is not the constant name that
     * Enum.name() returns.
     */
    private final String name;
    private final byte[] byteTag;
    private final TagFormat tagFormat;

    OutputTag(String name, byte mByteTag, TagFormat tagFormat) {
        this.name = name;
        this.byteTag = new byte[]{mByteTag};
        this.tagFormat = tagFormat;
    }

    OutputTag(String name, byte[] byteTag, TagFormat tagFormat) {
        this.name = name;
        this.byteTag = byteTag;
        this.tagFormat = tagFormat;
    }

    public String getName() {
        return name;
    }

    public TagFormat getTagFormat() {
        return tagFormat;
    }

    // нужно апдейтить функцию при каждом добавлении разерва в теге
    public BerTag getBerTag() {
        // One to three bytes map directly. Any other length keeps only the first byte.
        switch (byteTag.length) {
            case 1:
                return new BerTag(byteTag[0]);
            case 2:
                return new BerTag(byteTag[0], byteTag[1]);
            case 3:
                return new BerTag(byteTag[0], byteTag[1], byteTag[2]);
            default:
                return new BerTag(byteTag[0]);
        }
    }

    int fromByteArray(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < Math.min(bytes.length, 4); i++) {
            result = (result << 8) | (bytes[i] & 0xFF);
        }
        return result;
    }

    /**
     * Тег, прочитанный как big-endian int
     */
    public int getInt() {
        return fromByteArray(byteTag);
    }

    /**
     * Needs an exact byte and length match. Returns null when nothing matches or the input is
     * null.
     */
    public static OutputTag findByBytes(byte[] tags) {
        for (OutputTag m : values()) {
            if (Arrays.equals(m.byteTag, tags)) {
                return m;
            }
        }
        return null;
    }

    public static TagFormat getByName(String name) {
        return null;
    }
}
