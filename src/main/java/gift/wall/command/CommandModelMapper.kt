/*
 * Reduces a command list queried by tag to one resource model, throwing when no succeeded command
 * supplies data.
 */
package gift.wall.command

import com.galtavel.commandmanager.CommandInfo
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.source.api.GSResModel
import com.obronix.common.baselibcomponent.http.NvwaError
import io.reactivex.functions.Function

object CommandModelMapper : Function<List<CommandInfo>, GSResModel> {

    // The data of the last succeeded command wins; no succeeded command is an error
    override fun apply(commands: List<CommandInfo>): GSResModel {
        var model: GSResModel? = null
        for (command in commands) {
            if (command.state == CommandInfo.State.SUCCEEDED) {
                // A later succeeded command with null data resets the result, so [succeeded A,
                // succeeded null] throws. Data that is not a GSResModel fails the cast.
                model = command.data as GSResModel?
            }
        }
        // An empty list also ends here.
        if (model == null) throw GSRuntimeException("无数据", NvwaError(-1, "无资源数据"))
        return model
    }
}
