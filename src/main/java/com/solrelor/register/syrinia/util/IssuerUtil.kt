/*
 * Parses a JSON array embedded in the companion object into issuer objects with Gson and passes
 * the resulting list to Issuer.fillIssuers. The array holds two entries, each with an id, a
 * dataKey and a transactionKey. The first entry's keys carry privateKey fields and the second
 * entry's carry publicKey fields.
 */
package com.solrelor.register.syrinia.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrinia.card_common.data.Issuer

class IssuerUtil {

    fun fillIssuerData() {
        // An anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Issuer objects instead of untyped maps.
        val listType = object : TypeToken<List<Issuer?>?>() {
        }.type
        // Gson matches JSON fields to Issuer fields by name. Fields that one entry omits, such as
        // publicKey in the first entry, stay at their default values.
        val issuers = Gson().fromJson<List<Issuer>>(ISSUER_JSON, listType)
        Issuer.fillIssuers(issuers)
    }

    companion object {
        private const val ISSUER_JSON: String = "[\n" +
                "  {\n" +
                "    \"id\": \"SYRINIA SDK\",\n" +
                "    \"dataKey\": {\n" +
                "      \"privateKey\": \"<ISSUER_DATA_PRIVATE_KEY>\"\n" +
                "    },\n" +
                "    \"transactionKey\": {\n" +
                "      \"privateKey\": \"<ISSUER_TRANSACTION_PRIVATE_KEY>\"\n" +
                "    }\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"SYRINIA\",\n" +
                "    \"dataKey\": {\n" +
                "      \"publicKey\": \"048196AA4B410AC44A3B9CCE18E7BE226AEA070ACC83A9CF67540FAC49AF25129F6A538A28AD6341358E3C4F9963064F7E365372A651D374E5C23CDD37FD099BF2\"\n" +
                "    },\n" +
                "    \"transactionKey\": {\n" +
                "      \"publicKey\": \"04343D40496CBE1FE8A8C026575C435A29141EA3BC335DA5549AB6C64685A646848036D481CF9A989390A8B034B229D99BD49E6F07D2FF02746EA265EF99380A80\"\n" +
                "    }\n" +
                "  }\n" +
                "]\n"
    }
}
