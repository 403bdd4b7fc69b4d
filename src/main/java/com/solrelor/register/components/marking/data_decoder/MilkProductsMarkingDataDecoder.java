/*
 * Reads the light industry layout with a 6-character serial, so data is validated and trimmed at
 * 18 + 6 = 24 characters.
 */
package com.solrelor.register.components.marking.data_decoder;

public class MilkProductsMarkingDataDecoder extends LightIndustryMarkingDataDecoder {

    protected static int MILK_PRODUCTS_MARKING_SERIAL_LENGTH = 6;

    public MilkProductsMarkingDataDecoder(String markingCodeInboxData) {
        super(markingCodeInboxData);
    }

    @Override
    public int getSerialLength() {
        return MILK_PRODUCTS_MARKING_SERIAL_LENGTH;
    }

}
