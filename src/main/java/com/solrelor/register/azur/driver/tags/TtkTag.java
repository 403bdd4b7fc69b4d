/*
 * BER tag built from one to three bytes or a buffer slice, which always reports itself as
 * primitive.
 */
package com.solrelor.register.azur.driver.tags;

import com.payneteasy.tlv.BerTag;

public class TtkTag extends BerTag {
    public TtkTag(byte[] aBuffer, int aOffset, int aLength) {
        super(aBuffer, aOffset, aLength);
    }

    public TtkTag(int b1, int b2) {
        super(b1, b2);
    }

    public TtkTag(int b1, int b2, int b3) {
        super(b1, b2, b3);
    }

    public TtkTag(int b1) {
        super(b1);
    }

    /**
     * Returns false even when the first tag byte has its constructed bit set.
     */
    @Override
    public boolean isConstructed() {
        return false;
    }
}
