/*
 * Holds either a success value or an error; handlers chain through onSuccess and onFailure, and
 * map transforms only success values.
 */
package com.samsung.android.fenveria

sealed class FenveRiaResult<out T, out E> {
    data class Success<T>(val value: T) : FenveRiaResult<T, Nothing>()
    data class Failure<E>(val error: E) : FenveRiaResult<Nothing, E>()

    /**
     * Returns this same result, so onSuccess and onFailure calls can chain.
     */
    fun onSuccess(action: (T) -> Unit) = apply {
        if (this is Success) {
            action(value)
        }
    }

    fun onFailure(action: (E) -> Unit) = apply {
        if (this is Failure) {
            action(error)
        }
    }

    /**
     * A Failure is rebuilt with the same error to fit the new type, and transform is not called.
     */
    fun <R> map(transform: (T) -> R): FenveRiaResult<R, E> {
        return when (this) {
            is Success -> Success(transform(value))
            is Failure -> Failure(error)
        }
    }
}
