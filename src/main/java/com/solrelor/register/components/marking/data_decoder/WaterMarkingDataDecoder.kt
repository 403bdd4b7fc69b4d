/*
 * Adds nothing to LightIndustryMarkingDataDecoder, so water marking data decodes exactly as it
 * does.
 */
package com.solrelor.register.components.marking.data_decoder

class WaterMarkingDataDecoder(markingData: String) : LightIndustryMarkingDataDecoder(markingData){

}
