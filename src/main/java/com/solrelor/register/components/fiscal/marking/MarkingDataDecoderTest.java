/*
 * Checks that the decoder MarkingDecoderHelper supplies for a product type and a raw marking
 * string produces an expected hex encoding. Each test puts a fresh decoder into the shared field,
 * calls encodeHexString and compares the result with a fixed expected string.
 */
package com.solrelor.register.components.fiscal.marking;

import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;

import org.junit.Assert;
import org.junit.Test;

public class MarkingDataDecoderTest {

    private MarkingDecoder decoder;

    @Test
    public void encodeTobaccoMarkingData() {

        String input = "00000046210654ADgopSq121234v67i";
        String target = "0005000002C11E5E4144676f705371";

        decoder = MarkingDecoderHelper.getInstance().provideMarkingDecoder(MarkingProductType.WITH_TOBACCO_MARK.value(), input);
        String output = decoder.encodeHexString();

        // The comparison ignores case, so both upper- and lower-case hex digits from the encoder
        // pass.
        Assert.assertTrue(output.equalsIgnoreCase(target));
    }

    @Test
    public void encodeShoesMarkingData() {

        String markingData = "010463003759131621sgEKKPPcS25y5dfsdfs";
        String target = "444d043603BEF5147367454b4b5050635332357935";

        decoder = MarkingDecoderHelper.getInstance().provideMarkingDecoder(MarkingProductType.WITH_SHOES_MARK.value(), markingData);
        String output = decoder.encodeHexString();

        Assert.assertTrue(output.equalsIgnoreCase(target));
    }

}
