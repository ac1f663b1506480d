/*
 * Passes a send-gift response through untouched, so submitAction can map to the same type with no
 * conversion.
 */
package gift.wall.api

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import io.reactivex.functions.Function

object IdentityResponseMapper : Function<GSBaseResponse<BaseModel>, GSBaseResponse<BaseModel>> {

    override fun apply(response: GSBaseResponse<BaseModel>): GSBaseResponse<BaseModel> {
        return response
    }
}
