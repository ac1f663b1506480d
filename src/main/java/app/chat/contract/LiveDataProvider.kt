/*
 * Contract for anything that exposes an observable integer value as LiveData.
 */
package app.chat.contract

import androidx.lifecycle.LiveData

/**
 * 用于获取LiveData
 */
interface LiveDataProvider {

    fun getLiveData(): LiveData<Int>
}
