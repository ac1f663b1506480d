/*
 * Does the same work as the activity renderer but stores the state on a fragment. Each state is
 * logged, and error text containing a Latin letter is swapped for one fixed message.
 */
package app.mvi

import app.log.Logger
import com.wellara.gaia.repository.mvi.state.FenviRexViewState
import com.wellara.gaia.repository.mvi.state.GSUpdateViewState
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.Consumer
import java.util.regex.Pattern

class FragmentStateRenderer<S : MviViewState>(private val fragment: MviFragment<*, *, S>) : Consumer<S> {

    override fun accept(c: S) {
        Logger.infoWithTag("GS_MVI", "render.state = $c")
        // Other state types skip the check and are stored as they arrive.
        if (c is FenviRexViewState){
            c.data.let {info->
                info.errMsg?.let { message->
                    if(Pattern.compile("(?i)[a-z]").matcher(message).find()){
                        // A message such as "Connection refused" is replaced, while "500" stays.
                        // The change is made on the state itself.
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
        // The state is set on the fragment before its render subscriber sees it.
        fragment.viewState = c
    }
}
