/*
 * Helpers that build an android.resource URI from a resource ID and check whether a package is
 * installed. A null context makes them return Uri.EMPTY or false.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

object ActionManagerUtils {

    fun getResourceUri(context: Context?, resID: Int): Uri {
        return context?.resources?.let { res ->
            Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(res.getResourcePackageName(resID))
                    .appendPath(res.getResourceTypeName(resID))
                    .appendPath(res.getResourceEntryName(resID))
                    .build()
        } ?: Uri.EMPTY
    }

    fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        return try {
            // An unknown package throws NameNotFoundException, which is caught below and treated
            // as not installed.
            context?.packageManager?.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
