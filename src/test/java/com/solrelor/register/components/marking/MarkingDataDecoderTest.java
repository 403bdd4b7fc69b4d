/*
 * Checks the marking-code decoders. A light-industry code is validated, printed and encoded as the
 * hex tag for the fiscal register, and a code whose serial identifier is wrong is rejected. A
 * tobacco code with no price part is decoded with a stored national currency and reports no price
 * range.
 */
package com.solrelor.register.components.marking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.marking.data_decoder.LightIndustryMarkingDataDecoder;
import com.solrelor.register.components.marking.data_decoder.TobaccoMarkingDataDecoder;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.privevex.common.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MarkingDataDecoderTest {

    // job 18: a scanned light-industry marking code, its crypto tail after the group separator
    private static final String SCANNED = "0104601234567893" + "21" + "ABC123def4567" + "\u001d91EE06\u001d92abcd";

    @Test
    public void scannedCodeIsDecodedIntoTheTagSentToTheFiscalRegister() {
        LightIndustryMarkingDataDecoder decoder = new LightIndustryMarkingDataDecoder(SCANNED);
        assertTrue(decoder.checkCorrect(SCANNED));
        // The print value is the GTIN without its leading 01, followed by the serial without its
        // 21. Nothing after the first group separator is kept.
        assertEquals("04601234567893ABC123def4567", decoder.getPrintValue());
        // type 444d, the GTIN as 6 bytes, then the serial's bytes; the crypto tail is dropped
        assertEquals("444d" + "042f4ef3b2d5" + "41424331323364656634353637", decoder.encodeHexString());
    }

    @Test
    public void codeWithoutTheSerialIdentifierIsRejected() {
        // checkCorrect judges the string it is given, not the code passed to the constructor. Here
        // 21 is replaced by 22, so no serial identifier follows the GTIN.
        assertFalse(new LightIndustryMarkingDataDecoder(SCANNED).checkCorrect("0104601234567893" + "22" + "ABC123def4567"));
    }

    @Test
    public void tobaccoCodeWithoutAPriceHasNoPriceRange() {
        Util.init(RuntimeEnvironment.getApplication());
        // The rouble entry with id 643 is saved and then chosen as the national currency before
        // the decoder is built.
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 0L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        // a 14-digit GTIN and a 7-character serial, with no price part
        TobaccoMarkingDataDecoder decoder = new TobaccoMarkingDataDecoder("04601234567893" + "ABC1234");
        assertFalse(decoder.hasPrice());
        // -1 marks a missing range, and the delta of 0.0 requires that exact value.
        assertEquals(-1, decoder.getMaxPrice(), 0.0);
        assertEquals(-1, decoder.getMinPrice(), 0.0);
    }
}
