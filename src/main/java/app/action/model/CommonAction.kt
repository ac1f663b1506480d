/*
 * Actions for sharing, loading resources and downloading a file. A ShareAction built without
 * paramsHashMap gets its own new empty map.
 */
package app.action.model

import app.mvi.MviAction
import java.util.HashMap

sealed class CommonAction : MviAction {
    data class ShareAction(val shareType: Int, val target: Int, val params: String,val paramsHashMap:HashMap<String,String> = HashMap<String,String>()) : CommonAction()
    object LoadResAction : CommonAction()
    data class DownLoadAction(val resUrl: String, val resMD5: String, val fileName: String, val compress:Int,val filePath:String) : CommonAction()
}
