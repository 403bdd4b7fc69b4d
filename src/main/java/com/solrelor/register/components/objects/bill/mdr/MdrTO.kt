/*
 * Models an mdr record that Gson fills from its serialized names. It exposes the id, pay type,
 * device id and document number, while keeping the pu and shr codes private. The ext_data string
 * is parsed into an ExtDataTO only when asked for. toString labels the codes using the companion
 * constants.
 */
package com.solrelor.register.components.objects.bill.mdr

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.solrelor.register.components.objects.bill.ExtDataTO
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

open class MdrTO {

    @SerializedName("id")
    var id: Int = 0
        protected set

    @SerializedName("pay_type")
    var payType = 0
        protected set

    @SerializedName("pu")
    private var pu: Int = 0

    @SerializedName("shr_id")
    private var shr: Int = 0

    @SerializedName("device_id")
    var deviceId: String? = null
        private set

    @SerializedName("ext_data")
    var extData: String? = null
        private set

    /**
     * Gson can set this backing field by name, and the getter passes the stored value through
     * Util.notEmptyString.
     */
    val document_number: String = ""
        get() = Util.notEmptyString(field)

    /**
     * Parses extData again on every call and creates no cached copy.
     */
    fun getExtDataTO(): ExtDataTO? {
        var result: ExtDataTO?
        try {
            result = Gson().fromJson(extData, ExtDataTO::class.java)
        } catch (e: JsonSyntaxException) {
            AppLogger.error("getExtDataTO " + e.message)
            // Malformed JSON is logged and ends as null rather than throwing.
            result = null
        }
        return result
    }

    private val puValue: String
        get() {
            // Any pu other than PU_INCOMING, including 0 or PU_OUTGOING, reads as Outgoing.
            return if (pu == MdrTO.PU_INCOMING) {
                "Incoming"
            } else {
                "Outgoing"
            }
        }

    private val shrValue: String
        get() {
            // Any shr other than SHR_ID_PRODUCT reads as Money, so the default 0 does too.
            return if (shr == MdrTO.SHR_ID_PRODUCT) {
                " Product"
            } else {
                "Money"
            }
        }


    override fun toString(): String {
        return "mdr={" +
                ", document_number = " + document_number +
                " , pu = " + pu + " (" + puValue + ")" +
                ", shr = " + shr + " (" + shrValue + ")" +
                " }"
    }

    companion object {
        const val SHR_ID_PRODUCT = 1
        const val SHR_ID_MONEY = 2

        const val PU_INCOMING = 1
        const val PU_OUTGOING = 2
    }

}
