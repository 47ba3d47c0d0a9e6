/*
 * Gives apps static entry points to the Quick Share agent. Some calls query the agent's content
 * providers and turn the rows into features, device lists or flags. Others return builders or an
 * Intent, and `build` wraps a context in a `QuickShare`. The object holds no state, so the
 * functions can be called independently and in any order. The failures of the feature lookup reach
 * callers as `ShareException`.
 */
package com.samsung.android.sdk.quickshare

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.samsung.android.sdk.common.utils.SdkLog
import com.samsung.android.sdk.quickshare.entity.ChangePoint
import com.samsung.android.sdk.quickshare.entity.DeviceResult
import com.samsung.android.sdk.quickshare.entity.MyDevice
import com.samsung.android.sdk.quickshare.exception.ShareException
import com.samsung.android.sdk.simplesharing.Feature
import com.samsung.android.sdk.simplesharing.PrivateUtil

object QuickShareStatic {

    private const val TAG = "QuickShareStatic"

    /**
     * Build [QuickShare] instance.
     *
     * @param context [Context] of your app.
     * @return [QuickShare] instance built.
     */
    @JvmStatic
    @Throws(ShareException::class)
    fun build(context: Context?): QuickShare {
        // A null context is rejected with INVALID_PARAMETERS instead of being passed on to
        // `QuickShareImpl`.
        return if (context != null) {
            QuickShareImpl(context)
        } else {
            throw ShareException(ShareException.ErrorState.INVALID_PARAMETERS, "context should not be null")
        }
    }

    /**
     * Get a builder for {@link android.content.Intent} to share private content.
     * @see EnhancedShareIntentBuilder
     */
    @JvmStatic
    fun enhancedShareIntentBuilder(): EnhancedShareIntentBuilder {
        return EnhancedShareIntentBuilder()
    }

    /**
     * Get the features supported by the Quick Share agent.
     *
     * @param context [Context] of your app.
     * @return A list of [Feature].
     */
    @JvmStatic
    @Throws(ShareException::class)
    fun getSupportedFeature(context: Context?): List<Feature> {
        // The context is checked first because both the provider query and the package lookup
        // below need it.
        if (context == null) {
            throw ShareException(ShareException.ErrorState.INVALID_PARAMETERS, "context should not be null")
        }
        val featureList = ArrayList<Feature>()
        try {
            // Each row of the agent's feature URI gives one feature id in column 0. A null cursor,
            // or one with no rows, leaves the list empty.
            context.contentResolver.query(
                PrivateUtil.getUri(context),
                null, null, null, null, null
            ).use { cursor ->
                if (cursor?.moveToFirst() == true) {
                    do {
                        val featureId = cursor.getString(0)
                        SdkLog.d(TAG, "getAgentFeatureList : $featureId")
                        featureList.add(Feature(featureId))
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            SdkLog.e(TAG, e)
            // A `ShareException` is rethrown unchanged. Any other failure becomes UNKNOWN, and the
            // original exception is only logged.
            throw if (e is ShareException) e else ShareException(ShareException.ErrorState.UNKNOWN)
        }
        if (featureList.isNotEmpty()) {
            return featureList
        }
        // No feature reported by the agent: fall back to link share if the agent package is enabled
        try {
            // When no features were reported, the agent package is looked up directly. A package
            // that is not installed makes `getApplicationInfo` throw `NameNotFoundException`,
            // which the catch below turns into UNKNOWN. A package that is installed but disabled
            // gives NOT_FOUND_QUICK_SHARE_AGENT_PACKAGE.
            val appInfo = context.packageManager.getApplicationInfo(PrivateUtil.getPackageName(context), 0)
            if (appInfo.enabled) {
                featureList.add(Feature(Feature.What.LINK_SHARE))
            } else {
                throw ShareException(ShareException.ErrorState.NOT_FOUND_QUICK_SHARE_AGENT_PACKAGE)
            }
        } catch (e: Exception) {
            SdkLog.e(TAG, e)
            throw if (e is ShareException) e else ShareException(ShareException.ErrorState.UNKNOWN)
        }
        return featureList
    }

    /**
     * Get Quick Share app update page [Intent].
     * @return [Intent].
     */
    @JvmStatic
    fun getAppUpdateIntent(): Intent {
        val uri = Uri.parse("samsungapps://MultiProductDetail/com.samsung.android.app.sharelive")
        // The Intent carries only a data URI and no action. NEW_TASK lets it start from a
        // non-Activity context, and INCLUDE_STOPPED_PACKAGES lets it resolve to apps that are in
        // the stopped state.
        return Intent()
            .setData(uri)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES
            )
    }

    /**
     *
     * Get a list of devices that received files.
     *
     * @param context [Context] of your app.
     *
     * @return [DeviceResult] holding the [MyDevice] list and its [ChangePoint].
     */
    @JvmStatic
    fun getMyDeviceList(context: Context): DeviceResult {
        // A null cursor returns a default `DeviceResult` without reading any columns.
        val cursor = context.contentResolver.query(
            Uri.parse("content://com.samsung.android.app.sharelive.quickshare.sdk/my_transfer_logs"),
            null,
            null,
            null,
            null,
            null
        ) ?: return DeviceResult()

        return cursor.use {
            // Column indexes are resolved once, before the loop, and reused for every row.
            val iDeviceId = cursor.getColumnIndex("device_id")
            val iDeviceName = cursor.getColumnIndex("device_name")
            val iState = cursor.getColumnIndex("transfer_state")
            val iProgress = cursor.getColumnIndex("progress")
            val iSender = cursor.getColumnIndex("sender")
            val iPrimaryId = cursor.getColumnIndex("primary_id")

            // `Long.MAX_VALUE` works as the "none seen" sentinel, so the first real `primary_id`
            // in each direction replaces it.
            var sMin = Long.MAX_VALUE
            var rMin = Long.MAX_VALUE

            val myDevices = ArrayList<MyDevice>()
            // The cursor starts before the first row, so `moveToNext` visits every row. An empty
            // cursor gives an empty list and -1 for both change points.
            while (cursor.moveToNext()) {
                myDevices += MyDevice(
                    id = cursor.getString(iDeviceId),
                    displayName = cursor.getString(iDeviceName),
                    transferState = MyDevice.TransferState.entries[cursor.getInt(iState)],
                    progress = cursor.getInt(iProgress)
                )
                val isSender = cursor.getInt(iSender) == 1
                val primaryId = cursor.getLong(iPrimaryId)

                // Rows with `sender` equal to 1 feed the sender minimum, and every other value
                // feeds the receiver minimum. For example, sender ids 7 and 3 with receiver id 5
                // give `ChangePoint(5, 3)`.
                if (isSender) {
                    sMin = minOf(sMin, primaryId)
                } else {
                    rMin = minOf(rMin, primaryId)
                }
            }

            // A direction with no rows reports -1. The receiver minimum is narrowed to Int here,
            // while the sender minimum stays Long.
            val receiverMin = if (rMin == Long.MAX_VALUE) -1 else rMin.toInt()
            val senderMin = if (sMin == Long.MAX_VALUE) -1L else sMin

            val cp = ChangePoint(receiverMin, senderMin)

            DeviceResult(cp, myDevices)
        }
    }

    /**
     * Check whether the tap to share is enabled.
     * @return `true` if tap to share is enabled, `false` if not.
     */
    @JvmStatic
    fun isTapToShareEnabled(context: Context): Boolean {
        val uri: Uri = Uri.parse("content://com.samsung.android.sharelive.external/tapToShareEnabled")
        // Only the first row's column 0 is read, and only the exact string "1" counts as enabled.
        // A missing cursor or an empty cursor is logged and reported as false.
        context.contentResolver.query(uri, null, null, null).use { cursor ->
            return if (cursor != null) {
                if (cursor.moveToNext()) {
                    cursor.getString(0) == "1"
                } else {
                    SdkLog.e(TAG, "isTapToShareEnabled moveToNext false")
                    false
                }
            } else {
                SdkLog.e(TAG, "isTapToShareEnabled cursor null")
                false
            }
        }
    }

    @JvmStatic
    fun tapToShareIntentBuilder(): TapToShareIntentBuilder {
        return TapToShareIntentBuilder()
    }

    @Throws(ShareException::class)
    private inline fun tryAndCatch(body: () -> Unit) {
        try {
            body()
        } catch (e: Exception) {
            SdkLog.e(TAG, e)
            throw if (e is ShareException) e else ShareException(ShareException.ErrorState.UNKNOWN)
        }
    }
}
