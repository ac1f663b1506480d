package app.gaia.switchmap

import com.obronix.common.network.api.BaseModel
import io.reactivex.functions.Function as o_2

/**
 * Predicate that passes every BaseModel through; the model's content is never inspected.
 */
internal object BaseModelAlwaysTrue : o_2<BaseModel, Boolean> {
    override fun apply(it: BaseModel): Boolean {
        return true
    }
}
