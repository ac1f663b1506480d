package net.melsatia

import io.reactivex.SingleEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class HttpResultCallback(val emitter: SingleEmitter<Any>) : Callback<Any> {


    override fun onFailure(call: Call<Any>, t: Throwable) {
        emitter.onError(t)
    }

    /**
     * A successful response must have a non-null body, or the emitter receives an error.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) emitter.onSuccess(body) else emitter.onError(NullPointerException("Response body is null"))
        } else {
            // A non-2xx response is passed to emitter.onError as an HttpException rather than as a body.
            emitter.onError(HttpException(response))
        }
    }
}
