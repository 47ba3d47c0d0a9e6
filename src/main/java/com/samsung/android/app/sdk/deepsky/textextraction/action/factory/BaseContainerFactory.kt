/*
 * Stores the response object passed to getContainer so subclasses can read its fields later, and
 * forwards resource-URI building to ActionManagerUtils.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManagerUtils

abstract class BaseContainerFactory: AbstractContainerFactory()  {

    private var json: JsonObject? = null

    override fun getContainer(subObject: JsonObject) {
        json = subObject
    }

    /**
     * Returns null until getContainer has run.
     */
    fun getJson(): JsonObject? = json

    fun getResourceUri(resId: Int, context: Context?): Uri {
        return ActionManagerUtils.getResourceUri(context, resId)
    }
}
