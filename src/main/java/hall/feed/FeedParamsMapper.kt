/*
 * Used by HallViewModel's switchMap to turn each request's gender and cursor into the repository's
 * LiveData for that feed page.
 */
package hall.feed

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.hallcomponent.model.RspFeedEntity

class FeedParamsMapper(val fragment: HallViewModel): androidx.arch.core.util.Function<HallViewModel.RqFeedParams, LiveData<ApiResult<RspFeedEntity>>> {
    override fun apply(params: HallViewModel.RqFeedParams): LiveData<ApiResult<RspFeedEntity>> {
        return fragment.repository.fetchFeed(params.gender, params.cursor)
    }
}
