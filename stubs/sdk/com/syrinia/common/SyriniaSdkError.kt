// Stands in for the Syrinia SDK's errors (the SDK is not served): a code the card or SDK gives, and its text.
package com.syrinia.common

open class SyriniaSdkError(val code: Int, message: String) : Exception(message)
