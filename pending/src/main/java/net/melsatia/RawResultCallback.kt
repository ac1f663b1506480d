package net.melsatia

import m.b.A
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RawResultCallback(val emitter: A<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        emitter.d(t)
    }

    /**
     * Passes the whole Response, so HTTP error statuses reach emitter.b too.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        emitter.b(response)
    }
}
