// Stands in for the game module (its rooms and the game itself), which is not part of this
// program: the ARouter provider of SGGameService, so that a game deep link runs. Entering a room
// only logs the room.
package stubs.game

import android.content.Context
import android.net.Uri
import app.log.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.service.SGGameService

@Route(path = "/game/service")
class GameServiceStandIn : SGGameService {
    override fun init(context: Context?) {}

    override fun enterGameRoom(context: Context, roomId: Long, uri: Uri) {
        Logger.info("GameServiceStandIn: no game in this build, room $roomId ($uri)")
    }
}
