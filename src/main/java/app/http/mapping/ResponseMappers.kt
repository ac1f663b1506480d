package app.http.mapping

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * The two response‑envelope unwrapping policies. Each is a typed Rx [Function] that turns a
 * [GSBaseResponse] envelope into either its payload or a thrown [GSRuntimeException].
 *
 * [plainMapper] fails on a non-success envelope, otherwise yields the payload or the raw envelope
 * when there is none. [strictMapper] fails on a missing payload too and yields only the non-null
 * payload.
 */
object ResponseMappers {

    /** Yields the payload; throws [GSRuntimeException] on a non-success envelope; falls back to the raw envelope when there is no payload. */
    fun <M> plainMapper(): Function<GSBaseResponse<M>, M> =
        @Suppress("UNCHECKED_CAST")
        (ResponseUnwrapper as Function<GSBaseResponse<M>, M>)

    /** Yields the non-null payload; throws [GSRuntimeException] on a non-success envelope or a null payload. */
    fun <M> strictMapper(): Function<GSBaseResponse<M>, M> =
        @Suppress("UNCHECKED_CAST")
        (StrictResponseUnwrapper as Function<GSBaseResponse<M>, M>)

    /** How an API call's Observable is run: the request on the io threads, its envelope unwrapped strictly. */
    object ApiSchedulers {
        fun <M> transformer(): ObservableTransformer<GSBaseResponse<M>, M> =
            ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).map(strictMapper<M>()) }
    }
}
