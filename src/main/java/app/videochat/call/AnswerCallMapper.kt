/*
 * Hands an answer-call request straight to the view model's repository and returns the
 * repository's answerCallIn LiveData. Its Function-to-LiveData shape is the one
 * Transformations.switchMap takes.
 */
package app.videochat.call

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.chat.model.RspAnswerCallEntity

class AnswerCallMapper(private val viewModel: CallViewModel) : Function<RqAnswerCallParams, LiveData<ApiResult<RspAnswerCallEntity>>> {
    override fun apply(input: RqAnswerCallParams): LiveData<ApiResult<RspAnswerCallEntity>> {
        return viewModel.repository.answerCallIn(
                input
        )
    }
}
