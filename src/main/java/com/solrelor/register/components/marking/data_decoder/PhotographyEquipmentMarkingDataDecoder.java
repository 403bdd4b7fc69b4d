/*
 * Reads the light industry layout with a 20-character serial, so validation and trimming use 18 +
 * 20 = 38 characters of the scanned data.
 */
package com.solrelor.register.components.marking.data_decoder;

public final class PhotographyEquipmentMarkingDataDecoder extends LightIndustryMarkingDataDecoder {

    protected static int PHOTOGRAPHY_EQUIPMENT_MARKING_SERIAL_LENGTH = 20;

    public PhotographyEquipmentMarkingDataDecoder(String markingCodeInboxData) {
        super(markingCodeInboxData);
    }

    @Override
    public int getSerialLength() {
        return PHOTOGRAPHY_EQUIPMENT_MARKING_SERIAL_LENGTH;
    }

}
