/*
 * Declares four Retrofit GET requests for the hall, each returning an RxJava Observable of
 * GSBaseResponse, and only getRecommendGames is paged.
 */
package app.network.service

import com.wellara.gaia.repository.source.api.CheckGame
import com.wellara.gaia.repository.source.api.GSGameCheckEnter
import com.wellara.gaia.repository.source.api.GSGamePage
import com.wellara.gaia.repository.source.api.SearchRoom
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface HallApi {
    @GET("SG_HALL_RECOMMEND")
    fun getRecommendGames(@Query("start") start: Int, @Query("count")count: Int) : Observable<GSBaseResponse<GSGamePage>>

    /**
     * Takes no arguments, as does getUserGameStatus, so the caller adds no query parameters to
     * either request.
     */
    @GET("SG_HALL_AGGREGATION")
    fun getHallAggregation() : Observable<GSBaseResponse<GSGameCheckEnter>>

    @GET("SG_USER_GAME_STATUS")
    fun getUserGameStatus() : Observable<GSBaseResponse<CheckGame>>

    /**
     * Looks up one room by its numeric id, which is sent as the room_id query parameter.
     */
    @GET("SG_HALL_lRS_ROOM_SEARCH")
    fun searchRoom(@Query("room_id")roomId :Long) : Observable<GSBaseResponse<SearchRoom>>
}
