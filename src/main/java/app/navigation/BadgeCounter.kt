/*
 * Holds an integer in lazily created LiveData: each accept call overwrites the value, and
 * observers subscribe through the LiveData returned by getLiveData.
 */
package app.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.chat.contract.LiveDataProvider
import app.chat.contract.ValueConsumer

class BadgeCounter : ValueConsumer, LiveDataProvider {
    private val badgeCount by lazy { MutableLiveData<Int>() }


    override fun accept(value: Int) {

        badgeCount.value = value
    }

    override fun getLiveData(): LiveData<Int> = badgeCount
}
