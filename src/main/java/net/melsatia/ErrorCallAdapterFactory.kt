/*
 * Retrofit asks each factory in turn, and returning null from get hands the return type on to the
 * next one. For a Single, get fixes the body type once; each subscription then clones and enqueues
 * a fresh call, which is cancelled when the subscriber disposes.
 */
package net.melsatia

import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts calls that return a [Single]: a `Single<Response<T>>` gets every response
 * ([RawResultCallback]); any other `Single<T>` gets the body, and a non-2xx status arrives as an
 * error ([HttpResultCallback]). Other return types are left to the next factory.
 */
class ErrorCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Single::class.java || returnType !is ParameterizedType) {
            return null
        }
        val inner = getParameterUpperBound(0, returnType)
        val raw = getRawType(inner) == Response::class.java && inner is ParameterizedType
        // For example, Single<Response<User>> gives body type User with raw set, and Single<User>
        // gives User with raw unset.
        val bodyType = if (raw) getParameterUpperBound(0, inner as ParameterizedType) else inner
        return object : CallAdapter<Any, Single<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Single<Any> = Single.create { emitter ->
                val request = call.clone()
                emitter.setCancellable { request.cancel() }
                request.enqueue(if (raw) RawResultCallback(emitter) else HttpResultCallback(emitter))
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): ErrorCallAdapterFactory = ErrorCallAdapterFactory()
    }
}
