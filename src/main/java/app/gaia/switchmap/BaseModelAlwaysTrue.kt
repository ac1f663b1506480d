/*
 * Function that returns true for any BaseModel, so no item is ever rejected.
 */
package app.gaia.switchmap

import com.obronix.common.network.api.BaseModel
import io.reactivex.functions.Function

internal object BaseModelAlwaysTrue : Function<BaseModel, Boolean> {
    override fun apply(it: BaseModel): Boolean {
        return true
    }
}
