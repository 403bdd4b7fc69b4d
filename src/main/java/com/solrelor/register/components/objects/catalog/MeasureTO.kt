/*
 * Carries a unit of measure's names, fraction digits, localization keys and fiscal data, and
 * converts itself into a Measure.
 */
package com.solrelor.register.components.objects.catalog

import com.solrelor.register.dao.Measure

data class MeasureTO (
    val id:Long,
    val measure_short_name:String,
    val measure_full_name:String,

    val fraction_digits_number:Int,
    val localization_key_short_name:String,
    val localization_key_full_name:String,

    val fiscal_value:Int,
    val fiscal_descr:String?,
    val fiscal_print:String?
){
    /**
     * Arguments are passed by position, so their order must match Measure's constructor; a null
     * fiscal_descr or fiscal_print is passed as an empty string.
     */
    fun mapToMeasure(): Measure {
        return Measure(id,measure_short_name,measure_full_name,fraction_digits_number,
            localization_key_short_name,
            localization_key_full_name,
            fiscal_value,fiscal_descr?:"",fiscal_print?:"")
    }

}
