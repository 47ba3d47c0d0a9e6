/*
 * Declares a capsule contract: callers add entity capsules, refresh the layout, set up translation
 * onboarding and register a listener for entity events.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher

interface CapsuleHelper{
    /**
     * The icon may be null; each pair couples a string with its own click listener.
     */
    fun addEntityCapsule(icon : Uri?, description : String, entityList : List<Pair<String, SimpleCapsuleClickListener>>)
    fun invalidateCapsuleLayout()
    fun setTranslationOnboarding(samsungAccountClientId: String, appName: String, launcher: SamsungAccountLauncher)

    fun setCapsuleListener(listener: CapsuleListener)

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * need.
     */
    interface CapsuleListener {
        fun onAddEntity(capsuleActionType: CapsuleActionType, count: Int) {}
        fun onClickEntityBack(capsuleActionType: CapsuleActionType) {}
        fun onClickEntityNext(capsuleActionType: CapsuleActionType) {}
    }
}
