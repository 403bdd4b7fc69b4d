/*
 * Holds login credentials together with the device's model, id and address.
 */
package com.solrelor.register.components.objects.account

data class LoginDataTO(
        val login: String,
        val password: String,
        val device_model: String,
        val device_id: String,
        val device_address:String
)
