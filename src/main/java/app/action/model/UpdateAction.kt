/*
 * Holds the update-check action, a singleton object shared by every use.
 */
package app.action.model

import app.mvi.MviAction

sealed class UpdateAction : MviAction {

    /**
     * 检查升级
     */
   object GetUpdateInfo : UpdateAction()

}
