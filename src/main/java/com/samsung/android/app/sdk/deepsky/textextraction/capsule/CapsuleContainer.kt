/*
 * Keeps two ordered capsule lists, app capsules and the others, and exposes them as one list with
 * the app capsules first. Every add path rejects a capsule whose title already exists in its
 * target list. On success it logs and passes the capsule's action type to capsuleListener.onAdd.
 * Titles are checked per list, so the same title can appear once in each list. initialize and
 * removeCapsule change the lists without notifying the listener.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.Capsule
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

class CapsuleContainer {
    /**
     * Filled only by addAppCapsule; these always come before capsuleList in the merged result.
     */
    private val appCapsuleList = ArrayList<Capsule>()
    private val capsuleList = ArrayList<Capsule>()

    var capsuleListener: CapsuleHelper.CapsuleListener? = null

    private fun isAppCapsuleAlreadyExists(newCapsule: Capsule): Boolean {
        return appCapsuleList.any { it.title == newCapsule.title }
    }

    private fun isCapsuleAlreadyExists(newCapsule: Capsule): Boolean {
        return capsuleList.any { it.title == newCapsule.title }
    }

    /**
     * Add the input capsule from the app.
     */
    fun addAppCapsule(capsule: Capsule) {
        if (!isAppCapsuleAlreadyExists(capsule)) {
            appCapsuleList.add(capsule)
            LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
            capsuleListener?.onAdd(capsule.capsuleActionType)
        }
    }

    /**
     * Append the input capsule to the existing capsules (appended to last)
     */
    fun appendCapsule(capsule: Capsule) {
        if (!isCapsuleAlreadyExists(capsule)) {
            capsuleList.add(capsule)
            LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
            capsuleListener?.onAdd(capsule.capsuleActionType)
        }
    }

    fun getMergedCapsuleList(): List<Capsule> {
        // A new list is built on every call, so changing it does not alter the stored lists.
        val mergedList = ArrayList<Capsule>()
        mergedList.addAll(appCapsuleList)
        mergedList.addAll(capsuleList)
        return mergedList
    }

    fun getSize(): Int {
        return appCapsuleList.size + capsuleList.size

    }

    fun initialize() {
        appCapsuleList.clear()
        capsuleList.clear()
    }

    fun insertCapsule(capsule: Capsule, index: Int) {
        // The index may run from 0 to size inclusive, where size appends. With two capsules, index
        // 2 appends, while -1 or 3 is ignored and the listener is not called.
        if (!isCapsuleAlreadyExists(capsule) && index >= 0 && index <= capsuleList.size) {
            capsuleList.add(index,capsule)
            LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
            capsuleListener?.onAdd(capsule.capsuleActionType)
        }
    }

    fun isEmpty(): Boolean {
        return appCapsuleList.isEmpty() && capsuleList.isEmpty()
    }

    fun removeCapsule(capsule: Capsule) {
        // This matches by equals, not by title, and only searches capsuleList, so app capsules
        // cannot be removed here.
        capsuleList.remove(capsule)
    }

    companion object {
        private const val TAG = "CapsuleContainer"
    }
}
