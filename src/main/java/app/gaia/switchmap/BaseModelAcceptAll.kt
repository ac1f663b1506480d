/*
 * Function that returns true for every BaseModel it is given, so it lets everything through.
 */
package app.gaia.switchmap

import com.obronix.common.network.api.BaseModel
import io.reactivex.functions.Function

internal object BaseModelAcceptAll : Function<BaseModel, Boolean> {
    override fun apply(it: BaseModel): Boolean {
        return true
    }
}
