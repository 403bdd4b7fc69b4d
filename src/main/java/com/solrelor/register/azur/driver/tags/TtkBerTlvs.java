/*
 * Wraps a list of parsed BER-TLV entries in the library's BerTlvs container, passing the list
 * straight to it.
 */
package com.solrelor.register.azur.driver.tags;

import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvs;

import java.util.List;

public class TtkBerTlvs extends BerTlvs {

    public TtkBerTlvs(List<BerTlv> aList) {
        super(aList);
    }
}
