/*
 * Reassembles one length-prefixed message from bytes that arrive in chunks, then decodes its TLV
 * body into an AzurInputData. put collects bytes until the two-byte big-endian prefix and that
 * many body bytes are present, and hands back any surplus. isFinished and getContent report the
 * completed body. parse is valid only after completion; it flattens nested TLV entries into a map
 * keyed by InputTag.
 */
package com.solrelor.register.azur.driver;

import com.solrelor.register.azur.Util;
import com.solrelor.register.azur.driver.tags.InputTag;
import com.solrelor.register.azur.driver.tags.TtkTlvParser;
import com.solrelor.register.payment.DeviceHelper;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;
import com.privevex.common.util.AppLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class InputMessage {

    /**
     * -1 means the prefix has not been decoded yet.
     */
    private int length = -1;
    private byte[] content;
    private HashMap<InputTag, String> valuesHashMap;

    /**
     * Example: a first chunk of nine bytes starting 00 05 sets length to 5, keeps the first seven
     * bytes and returns the last two, which belong to the next message. A shorter chunk keeps
     * everything and returns null. Once the message is finished, further chunks are ignored and
     * also return null, so the surplus must go to a new InputMessage.
     */
    byte[] put(byte[] content) {
        if (!isFinished()) {
            this.content = ArrayUtils.addAll(this.content, content);
            // A single first byte cannot be decoded yet, so decoding waits for the next chunk.
            if (length == -1 && this.content != null && this.content.length > 1)
                length = decodeLength(Util.byteArrayToHexString(ArrayUtils.subarray(this.content, 0, 2)));

            if (length >= 0 && this.content.length > length + 2) {
                byte[] remaining = ArrayUtils.subarray(this.content, length + 2, this.content.length);
                this.content = ArrayUtils.subarray(this.content, 0, length + 2);
                return remaining;
            }
        }

        return null;
    }

    /**
     * getShort is signed, so prefixes of 0x8000 and above give a negative length, which never
     * meets the completion checks in put or isFinished.
     */
    int decodeLength(String value) {
        byte[] bytes = HexUtil.parseHex(value);
        return ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).getShort();
    }

    boolean isFinished() {
        return content != null && content.length - 2 == length;
    }

    byte[] getContent() {
        return isFinished() ? ArrayUtils.subarray(content, 2, content.length) : null;
    }

    /**
     * Rebuilds the map on each call; on an unfinished message, getContent passes null to the
     * parser.
     */
    AzurInputData parse() {
        TtkTlvParser parser = new TtkTlvParser();
        final BerTlvs all = parser.parse(getContent());
        valuesHashMap = new HashMap<>();
        parse(all.getList());
        AppLogger.log(" AzurInputData parse valuesHashMap = " + valuesHashMap);
        return AzurInputData.createInputData(valuesHashMap);
    }

    /**
     * Constructed entries contribute only their children, at any depth. A tag seen twice keeps its
     * last value because HashMap.put replaces it, and unknown tags are logged and skipped.
     */
    protected void parse(List<BerTlv> tlvList) {
        if (tlvList == null || tlvList.isEmpty()) return;
        for (BerTlv currentTag : tlvList) {
            if (currentTag.isConstructed()) {
                parse(currentTag.getValues());
            } else {
                BerTag berTag = currentTag.getTag();
                InputTag inputTag = InputTag.findByBytes(berTag.bytes);
                if (inputTag == null) {
                    AppLogger.log("Tags not founded with bytes = " + Arrays.toString(berTag.bytes));
                    continue;
                }
                switch (inputTag.getTagFormat()) {
                    case ASCII_HEX: {
                        valuesHashMap.put(inputTag, currentTag.getTextValue());
                        break;
                    }
                    case ASCII: {

                        if (inputTag == InputTag.VISUAL_HOST_RESPONSE || inputTag == InputTag.TAG_1F7D) {
                            // The default-charset text is kept when the device check is false or
                            // when the cp1251 lookup or decoding throws.
                            String rawMessage = new String(currentTag.getBytesValue());
                            // Sunmi devices with payment core send these messages in cp1251
                            try {
                                if (DeviceHelper.isDeviceModelSunmiWithPaymentCore()) {
                                    rawMessage = Charset.forName("cp1251").decode(ByteBuffer.wrap(currentTag.getBytesValue())).toString();
                                }
                            } catch (Exception e) {
                                AppLogger.log("parse message ex = " + e);
                            }
                            valuesHashMap.put(inputTag, rawMessage);
                        } else {
                            valuesHashMap.put(inputTag, currentTag.getTextValue());
                        }
                        break;
                    }
                    case ASCII_BCD: {
                        if (inputTag == InputTag.BATCH_NO) {
                            // Batch numbers are decoded from the raw bytes in the default charset
                            // instead of through getTextValue.
                            String batchNo = new String(currentTag.getBytesValue());
                            valuesHashMap.put(inputTag, batchNo);
                        } else {
                            valuesHashMap.put(inputTag, currentTag.getTextValue());
                        }

                        break;
                    }
                    case BCD: {
                        valuesHashMap.put(inputTag, currentTag.getTextValue());
                        break;
                    }
                    // Values are stored as a hex string of the raw bytes; a format with no case
                    // here stores nothing.
                    case BIN:
                        valuesHashMap.put(inputTag, Util.byteArrayToHexString(currentTag.getBytesValue()));
                        break;
                }
            }
        }
    }

}
