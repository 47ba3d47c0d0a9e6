/*
 * Answers the user-guide action by reading a JSON asset and returning its text in a Bundle under
 * one key. The asset name comes from the app's manifest metadata, with a default name as the
 * fallback. Any failure along the way yields an empty string instead of an exception.
 */
package com.samsung.android.sdk.bixby2.labs

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.os.bundleOf
import com.samsung.android.sdk.bixby2.LogUtil
import com.samsung.android.sdk.bixby2.internalaction.InternalActionHandler

internal object InteractiveGuideInAppHandler : InternalActionHandler {
    private const val TAG = "InteractiveGuideInAppHandler"
    private const val DEFAULT_FILE_NAME = "interactive_user_guide.json"
    private const val KEY_METADATA_FILE_NAME = "com.samsung.android.sdk.bixby2.interactiveGuideFileName"
    private const val KEY_USER_GUIDE_DATA = "userGuideData"
    override val actionId: String = "welnetix_getUserGuide"

    /**
     * Uses the default name when the package lookup fails, when the metadata is absent, or when
     * the key is absent.
     */
    private fun getInteractiveGuideFileName(context: Context): String {

        val appInfo = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtil.e(TAG, "exception : $e")
            null
        }

        val fileName = appInfo?.let {
            val metaData = appInfo.metaData
            metaData?.getString(KEY_METADATA_FILE_NAME)
        } ?: DEFAULT_FILE_NAME

        LogUtil.i(TAG, "UserGuide fileName : $fileName")

        return fileName
    }

    override fun executeAction(context: Context?, params: Bundle?): Bundle {
        LogUtil.i(TAG, "getInteractiveGuide")

        // A null context, a missing asset and a read error all end as an empty string, and use
        // closes the reader.
        val userGuideData = runCatching { context?.assets?.open(getInteractiveGuideFileName(context))?.bufferedReader()?.use { it.readText() } }.onFailure {
            LogUtil.e(TAG, "exception : $it")
        }.getOrDefault("") ?: ""

        return bundleOf(KEY_USER_GUIDE_DATA to userGuideData)
    }
}
