package com.wellara.gaia.videochat.chat

/**
 * The outcome of a call request on the incoming-call screen: done, or failed with its exception
 * (kotlin.Result's failure cannot be matched on outside the standard library).
 */
sealed class Result<out T> {
    class Success<T>(val value: T) : Result<T>()
    class Failure(val exception: Throwable) : Result<Nothing>()
}
