/*
 * Returns the repository's current in-memory wall for any action, ignoring the action's contents;
 * loadGiftWall uses it as its map step.
 */
package gift.wall.command

import app.action.model.GiftAction.GiftFirstWallAction
import app.gift.model.GiftModel
import io.reactivex.functions.Function

class GiftWallFetcher(private val repository: CommandGiftWallRepository) : Function<GiftFirstWallAction, GiftModel.GiftWall?> {
    override fun apply(action: GiftFirstWallAction): GiftModel.GiftWall? {
        return repository.wall
    }
}
