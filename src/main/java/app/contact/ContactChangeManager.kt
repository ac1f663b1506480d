/*
 * Holds a process-wide map from uid to the operation for pending contact changes. The map exists
 * only between prepareChangedContacts and clearChangedContacts, and outside that window adds and
 * removes do nothing.
 */
package app.contact

import android.util.Log
import java.util.HashMap

object ContactChangeManager {

    const val OPERATION_ADD : Int = 1
    const val OPERATION_UPDATE : Int = 2  //更新
    const val OPERATION_DELETE : Int = 3

    /**
     * The map is keyed by uid, so a later add for the same uid replaces the earlier operation.
     */
    private var changedContacts : HashMap<Long, Int>? = null

    fun getChangedContacts():HashMap<Long, Int>?{

        return changedContacts
    }

    fun prepareChangedContacts(){

        if (changedContacts != null) {

            changedContacts?.clear()

        } else {

            changedContacts = HashMap()
        }
    }

    fun clearChangedContacts(){

        changedContacts?.clear()

        // Clearing before nulling also empties any map a caller already got from
        // getChangedContacts.
        changedContacts = null
    }

    fun addContactChange(uid : Long, operation : Int){

        Log.d("ContactChangeManager", "addContactChangedInfo---uid:$uid---operation:$operation")

        changedContacts?.put(uid, operation)
    }

    fun removeContactChange(uid: Long){

        Log.d("ContactChangeManager", "removeContactChangedInfo---uid:$uid")

        changedContacts?.remove(uid)
    }
}
