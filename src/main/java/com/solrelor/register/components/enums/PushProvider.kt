/*
 * Identifies push providers by lowercase name strings and resolves them from text without regard
 * to case.
 */
package com.solrelor.register.components.enums

enum class PushProvider(val providerName: String) {
    FCM("fcm"),
    PUSHY("pushy");

    companion object {
        fun getByName(provider: String): PushProvider? {
            PushProvider.values().forEach {
                // The comparison ignores case, so "FCM" and "fcm" both match; an unknown name
                // falls through to null.
                if (it.providerName.equals(provider, true)) return it
            }
            return null
        }
    }
}
