/*
 * Keeps the gift wall in memory and gets resources from the command manager instead of the
 * network. saveGiftWall stores the wall in a field, and loadGiftWall reads it back through
 * GiftWallFetcher, so a load sees only the last saved wall. fetchResModel queries tertiaryOut by
 * tag and reduces the commands with CommandModelMapper.
 */
package gift.wall.command

import app.action.model.GiftAction.GiftFirstWallAction
import app.action.model.GiftAction.SendGiftAction
import app.gift.model.GiftModel
import app.gift.repository.GiftRepository
import app.user.AppUserSdk
import com.wellara.gaia.repository.source.api.GSResModel
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import gaia.command.CommandManager as GaiaCommandManager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class CommandGiftWallRepository(private val userSdk: AppUserSdk) : GiftRepository {

    /**
     * Null until the first saveGiftWall; each save replaces it.
     */
    var wall: GiftModel.GiftWall? = null

    override fun submitAction(action: SendGiftAction): Single<GSBaseResponse<BaseModel>> {
        TODO("Not yet implemented")
    }

    override fun loadGiftWall(action: GiftFirstWallAction): Maybe<GiftModel.GiftWall> {
        // Before any save, the fetcher returns null, which RxJava 2's map rejects, so the Maybe
        // signals an error instead of completing empty.
        return Maybe.just(action).map(GiftWallFetcher(this@CommandGiftWallRepository))
    }

    override fun saveGiftWall(giftWall: GiftModel.GiftWall): Completable {
        this.wall = giftWall
        return Completable.complete()
    }

    override fun fetchResModel(tag: String): Single<GSResModel> {
        return GaiaCommandManager.getInstance().tertiaryOut.queryByTag(tag).map(CommandModelMapper)
    }

}
