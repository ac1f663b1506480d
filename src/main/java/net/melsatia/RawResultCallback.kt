package net.melsatia

import io.reactivex.SingleEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RawResultCallback(val emitter: SingleEmitter<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        emitter.onError(t)
    }

    /**
     * Passes the whole Response, so HTTP error statuses reach emitter.onSuccess too.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        emitter.onSuccess(response)
    }
}
