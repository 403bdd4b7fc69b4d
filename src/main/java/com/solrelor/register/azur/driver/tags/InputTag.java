package com.solrelor.register.azur.driver.tags;

import com.payneteasy.tlv.BerTag;

import java.util.Arrays;

/**
 * Tags read from the terminal. Each constant holds the tag's hex spelling, its raw tag bytes and
 * how its value is encoded.
 */
public enum InputTag {
    MESSAGE_ID("81", (byte) 0x81, TagFormat.ASCII),
    ECR_NUMBER("82", (byte) 0x82, TagFormat.ASCII),
    ERN_NUMBER("83", (byte) 0x83, TagFormat.ASCII_BCD),
    TRANSACTION_AMOUNT("84", (byte) 0x84, TagFormat.ASCII_BCD),
    RESPONSE_CODE("9B", (byte) 0x9B, TagFormat.ASCII),
    CURRENCY("C1", (byte) 0xC1, TagFormat.ASCII),
    DECIMAL_POINT("C2", (byte) 0xC2, TagFormat.ASCII_BCD),
    PAN("89", (byte) 0x89, TagFormat.ASCII),
    INVOICE_NUMBER("8B", (byte) 0x8B, TagFormat.ASCII_BCD),
    AUTHORIZATION_ID("8C", (byte) 0x8C, TagFormat.ASCII),
    DATE("8D", (byte) 0x8D, TagFormat.ASCII_BCD),
    TIME("8E", (byte) 0x8E, TagFormat.ASCII_BCD),
    ISSUER_NAME("8F", (byte) 0x8F, TagFormat.ASCII),
    MERCHANT_NO("90", (byte) 0x90, TagFormat.ASCII),
    /**
     * 1. Manual Entry or no ICC/No PIN
     * 2. Magnetic Stripe Entry/no ICC
     * 3. Magnetic Stripe Entry (Includes all data from full track data taken
     * including data taken in conjunction with a PIN, or a 2154 character when
     * reconstructed from the ICC.)/No PIN
     * 4. Barcode entry
     * 5. ICC
     * 6. Fallback to Magnetic Stripe. Failure to read ICC but PAN successfully read
     * from magnetic stripe
     * 7. ICC/No PIN
     * 8. ICC/No PIN
     */
    POS_ENTRY_MODE("92", (byte) 0x92, TagFormat.ASCII_HEX),
    /**
     * 00: Attended transaction
     * 01: Unattended transaction
     * 02: Merchant suspicious (manual Entry)
     * 03: Invoice transaction
     * 04: Customer Presentsphysical("Swipe")
     * 05: Customer not present or merchant can't read ICC (Eurocard)
     */
    POS_CONDITION_CODE("93", (byte) 0x93, TagFormat.ASCII_HEX),
    /**
     * 0: No CVM required.<br/>
     * 1: PIN acquired from ICC or, if stand-in, the PIN has been entered by
     * cardholder and will be verified using CVM list.<br/>
     * 2: Magnetic Stripe has PIN Block. <br/>
     * 3: Cardholder Signature.<br/>
     * 4: Stand-alone PIN.<br/>
     */
    CARDHOLDER_VERIFICATION_METHOD("94", (byte) 0x94, TagFormat.ASCII),
    TVR("95", (byte) 0x95, TagFormat.BIN),
    RRN("98", (byte) 0x98, TagFormat.ASCII_BCD),
    BATCH_NO("99", (byte) 0x99, TagFormat.ASCII_BCD),
    TERMINAL_ID("9D", (byte) 0x9D, TagFormat.ASCII),
    RECEIPT_PDS("9E", (byte) 0x9E, TagFormat.BIN),
    /**
     * Multi-byte tags must use the byte[] constructor. The single-byte one wraps exactly one byte,
     * so 0x9F alone would become a different tag.
     */
    RECEIPT_SECOND_PDS("9F0E", new byte[]{(byte) 0x9F, 0x0E}, TagFormat.BIN),
    APPLICATION_ID("9F06", new byte[]{(byte) 0x9F, 0x06}, TagFormat.BIN),
    TC("9F26", new byte[]{(byte) 0x9F, 0x26}, TagFormat.BIN),
    VISUAL_HOST_RESPONSE("A0", (byte) 0xA0, TagFormat.ASCII),
    APPROVE("A1", (byte) 0xA1, TagFormat.ASCII),
    TRANSACTION_AMOUNT_SECOND("A2", (byte) 0xA2, TagFormat.ASCII_BCD),
    /**
     * Текст в кодировке CP866
     */
    APPLICATION_LABEL("50", (byte) 0x50, TagFormat.ASCII),
    /**
     * [6 byte - Str]
     * Format: hhmmss
     */
    LOCAL_TIME("CE", (byte) 0xCE, TagFormat.BCD),
    /**
     * Сумма для частичного возврата в ASCII представлении
     */
    TAG_1F7D("1F7D", new byte[]{(byte) 0x1F, 0x7D}, TagFormat.ASCII),
    ;


    /**
     * Hex spelling of byteTag, e.g. "9F0E" for {0x9F, 0x0E}. Keep the two in step.
     */
    final String value;
    final byte[] byteTag;
    final TagFormat tagFormat;

    InputTag(String value, byte mByteTag, TagFormat tagFormat) {
        this.value = value;
        this.byteTag = new byte[]{mByteTag};
        this.tagFormat = tagFormat;
    }

    /**
     * The passed array is stored as given, so the caller must not reuse or modify it.
     */
    InputTag(String value, byte[] byteTag, TagFormat tagFormat) {
        this.value = value;
        this.byteTag = byteTag;
        this.tagFormat = tagFormat;
    }


    /**
     * Needs an exact byte and length match: {0x9F} never finds RECEIPT_SECOND_PDS. Returns null
     * for unknown or null input.
     */
    public static InputTag findByBytes(byte[] tags) {
        for (InputTag m : values()) {
            if (Arrays.equals(m.byteTag, tags)) {
                return m;
            }
        }
        return null;
    }

    public TagFormat getTagFormat() {
        return tagFormat;
    }


    // нужно апдейтить функцию при каждом добавлении разерва в теге
    public BerTag getBerTag() {
        // Builds the tag from one to three bytes. Any other length falls to the default and keeps
        // only the first byte.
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


}
