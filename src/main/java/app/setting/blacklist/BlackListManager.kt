/*
 * Holds a BlackListDataSource and forwards each added uid or time string straight to it, adding no
 * logic of its own.
 */
package app.setting.blacklist

import app.livedata.PlainLiveData
import com.wellara.gaia.commoncomponent.setting.datasource.BlackListDataSource

/**
 * 屏蔽用户列表
 */
class BlackListManager : PlainLiveData() {
    //  数据集数据源
    val dataSource = BlackListDataSource()

    fun addUid(uid: Long) {
        dataSource.addUid(uid)
    }

    fun addTime(time: String) {
        dataSource.addTime(time)
    }

}
