package app.gaia.switchmap

import com.obronix.common.network.api.BaseModel
import io.reactivex.functions.Function as o_2

/**
 * Predicate that accepts every BaseModel unconditionally, so nothing is filtered out.
 */
internal object BaseModelAcceptAll : o_2<BaseModel, Boolean> {
    override fun apply(it: BaseModel): Boolean {
        return true
    }
}
