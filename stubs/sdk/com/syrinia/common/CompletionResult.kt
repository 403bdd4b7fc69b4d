// Stands in for the Syrinia SDK's CompletionResult (the SDK is not served): a command's result.
package com.syrinia.common

sealed class CompletionResult<T> {
    class Success<T>(val data: T) : CompletionResult<T>()
    class Failure<T>(val error: SyriniaSdkError) : CompletionResult<T>()
}
