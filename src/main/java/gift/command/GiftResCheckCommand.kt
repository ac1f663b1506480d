/*
 * Command bound to GiftCommandConfig that checks for new gift resources. Its input goes through
 * CheckResMapper to the repository check, and the resulting Boolean goes through CheckResultMapper
 * into the command result. Koin injects the repository lazily, on first use.
 */
package gift.command

import android.annotation.SuppressLint
import android.content.Context
import gaia.command.CommandBinding
import gaia.command.CommandOutput
import gaia.command.CommandResult
import gaia.command.ContextCommand
import gift.command.config.GiftCommandConfig
import gift.data.source.GiftRepository
import io.reactivex.Single
import org.koin.java.KoinJavaComponent

@CommandBinding(GiftCommandConfig::class)
class GiftResCheckCommand : ContextCommand<CommandOutput>() {
    /**
     * 数据仓库
     */
    internal val userRepository: GiftRepository by KoinJavaComponent.inject(GiftRepository::class.java)

    @SuppressLint("LongLogTag")
    override fun execute2(context: Context, data: CommandOutput): Single<CommandResult> {
       return Single.just(data).flatMap(CheckResMapper(this)).map(CheckResultMapper.instance)
    }
}
