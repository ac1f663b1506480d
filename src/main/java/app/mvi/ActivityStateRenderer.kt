/*
 * Logs each incoming state and replaces any error message that contains a Latin letter with one
 * fixed message for three known state types. It then stores the state on the activity.
 */
package app.mvi

import app.log.Logger
import com.wellara.gaia.repository.mvi.MviBaseActivity
import com.wellara.gaia.repository.mvi.state.FenviRexViewState
import com.wellara.gaia.repository.mvi.state.GSUpdateViewState
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.Consumer
import java.util.regex.Pattern

class ActivityStateRenderer<S : MviViewState>(private val activity: MviBaseActivity<*, *, S>) : Consumer<S> {

    override fun accept(c: S) {
        Logger.infoWithTag("GS_MVI", "render.state = $c")
        // Only these three state types are checked, and any other state reaches the activity
        // unchanged.
        if (c is FenviRexViewState){
            c.data.let {info->
                info.errMsg?.let { message->
                    if(Pattern.compile("(?i)[a-z]").matcher(message).find()){
                        // The pattern matches any ASCII letter in either case, so "Timeout" is
                        // replaced but "504" is kept. The state object is edited in place.
                        c.data.errMsg = "网络异常"
                    }
                }
            }
        }else if (c is GSUserViewState){
            c.userState.let {info->
                info.errorMessage?.let { message->
                    if(Pattern.compile("(?i)[a-z]").matcher(message).find()){
                        c.userState.errorMessage = "网络异常"
                    }
                }
            }
        }else if (c is GSUpdateViewState){
            c.updateInfoState.let {info->
                info.errorMsg?.let { message->
                    if(Pattern.compile("(?i)[a-z]").matcher(message).find()){
                        c.updateInfoState.errorMsg = "网络异常"
                    }
                }
            }
        }
        // This runs for every state after any rewrite, so the activity keeps the edited message.
        activity.viewState = c
    }
}
