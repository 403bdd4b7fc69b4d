/*
 * Round-trips IssuerDataToVerify through a plain Moshi adapter. A fully built model is written and
 * read back field by field, with a null extra-data size kept null. A partial JSON with two keys
 * must give defaults for the keys left out.
 */
package com.syrinia.operations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.syrinia.crypto.IssuerDataToVerify;

import org.junit.Test;

public class IssuerDataToVerifyAdapterTest {

    private final Moshi moshi = new Moshi.Builder().build();
    private final JsonAdapter<IssuerDataToVerify> adapter = moshi.adapter(IssuerDataToVerify.class);

    @Test
    public void writtenModelIsReadBackWithItsDefaults() throws Exception {
        // The fourth argument is null, so the round trip must keep the extra-data size absent.
        String json = adapter.toJson(new IssuerDataToVerify("CB79000000018201", new byte[]{1, 2, 3}, 7, null));
        IssuerDataToVerify read = adapter.fromJson(json);

        assertEquals("CB79000000018201", read.getCardId());
        assertArrayEquals(new byte[]{1, 2, 3}, read.getIssuerData());
        assertEquals(Integer.valueOf(7), read.getIssuerDataCounter());
        assertNull(read.getIssuerExtraDataSize());
        // a key left out takes the model's default through the defaults constructor
        IssuerDataToVerify partial = adapter.fromJson("{\"cardId\":\"AA\",\"issuerExtraDataSize\":12}");
        // issuerData is not in the JSON, so it comes back null.
        assertNull(partial.getIssuerData());
        // A key that is present is still read as given: 12.
        assertEquals(Integer.valueOf(12), partial.getIssuerExtraDataSize());
    }
}
