package com.samsung.android.sdk.quickshare.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.samsung.android.sdk.common.utils.SdkLog
import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent
import com.samsung.android.sdk.quickshare.entity.EnhancedShareItem
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult
import java.io.IOException
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException

/**
 * Base ContentProvider for handling enhanced share requests from QuickShare.
 *
 * This [ContentProvider] should be extended by client applications to handle structured data
 * shares from the QuickShare app. It provides the infrastructure for:
 * - Security: Validates that calls originate from the official QuickShare application.
 * - Communication: Handles IPC via the [call] method for enhanced share operations.
 * - Processing: Provides an abstract method [handleEnhancedShare] for custom data handling.
 *
 * ### Usage
 * Implement this class in your application and register it in your `AndroidManifest.xml`:
 *
 * ```xml
 * <provider 
 *     android:name=".MyEnhancedShareProvider"
 *     android:authorities="com.example.app.enhancedshare"
 *     android:exported="true" />
 * ```
 */
abstract class EnhancedShareProvider : ContentProvider() {

    /**
     * Processes the incoming enhanced share content.
     * 
     * This is a **synchronous** method. Implementations should process the [enhancedShareContent]
     * and return an [EnhancedShareResult] whose bundle is added to the reply, or null.
     * 
     */
    abstract fun handleEnhancedShare(enhancedShareContent: EnhancedShareContent): EnhancedShareResult?

    override fun onCreate(): Boolean {
        SdkLog.i(TAG, "onCreate")
        return true
    }

    /**
     * Data operations are no-ops; this provider is used only through call.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        SdkLog.i(TAG, "call: method=$method")

        if (!isQuickSharePackage()) {
            SdkLog.e(TAG, "Unsupported package detected.")
            // Callers that are not QuickShare get the base result and never reach the handler.
            return super.call(method, arg, extras)
        } else {
            when (method) {
                "enhancedShare" -> {
                    return extras?.let { bundle ->
                        handleEnhancedShareRequest(bundle)
                    } ?: createError("bundle is null")
                }

                else -> {
                    return super.call(method, arg, extras)
                }
            }
        }
    }

    // region security
    private fun isQuickSharePackage(): Boolean {
        // Without a context the caller cannot be verified and is rejected.
        return context?.let { context ->
            val pm = context.packageManager
            val callingUid = Binder.getCallingUid()
            // A shared UID can map to several packages, so membership is checked rather than
            // equality.
            val packageNames = pm.getPackagesForUid(callingUid)

            if (packageNames?.contains(QUICK_SHARE_PACKAGE_NAME) != true) {
                SdkLog.e(
                    TAG,
                    "isQuickSharePackage packageNames = ${packageNames?.joinToString(", ")}"
                )
                return false
            } else {
                // check signature
                return checkSignature(pm)
            }
        } ?: false
    }

    /**
     * Returns the SHA-256 hex digests of the QuickShare package's signing certificates.
     */
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    private fun calculateSignatureHash(pm: PackageManager): List<String> {
        val flags = PackageManager.GET_SIGNING_CERTIFICATES
        val packageInfo = pm.getPackageInfo(QUICK_SHARE_PACKAGE_NAME, flags)
        val signingInfo = packageInfo.signingInfo

        val signatures = signingInfo?.let { info ->
            if (info.hasMultipleSigners()) {
                info.apkContentsSigners
            } else {
                // With one signer the whole rotation history is hashed, so every past certificate
                // must also match an expected hash.
                info.signingCertificateHistory
            }
        } ?: emptyArray()

        return com.bumptech.glide.d.sha256Hex(
            signatures.map { signature -> signature.toCharsString().toByteArray(Charset.defaultCharset()) }
        )
    }

    private fun checkSignature(pm: PackageManager): Boolean {
        try {
            val actual = calculateSignatureHash(pm)

            // check application fingerprints
            val validSignatures = listOf(
                PLATFORM,
                RPT,
            )

            // the eng fingerprint is only accepted on eng or userdebug builds
            val isDev = Build.TYPE == "eng" || Build.TYPE == "userdebug"
            // The ENG hash is accepted only on eng or userdebug builds; user builds accept just
            // PLATFORM and RPT.
            val devSignatures = if (isDev) {
                listOf(ENG)
            } else {
                listOf()
            }
            val allExpected = validSignatures + devSignatures

            // every actual signature must be one of the expected ones
            val containsAllValidSignatures = allExpected.containsAll(actual)

            return containsAllValidSignatures
        } catch (e: Exception) {
            // Any failure, such as QuickShare not being installed, rejects the caller.
            SdkLog.e(TAG, e)
        }
        return false
    }
    // endregion

    private fun handleEnhancedShareRequest(bundle: Bundle): Bundle {
        val contentId = bundle.getString("content_id") ?: ""
        if (contentId.isEmpty()) {
            return createError("contentId is empty")
        }

        try {
            // contentId is appended to the path as received.
            val uri = "content://com.samsung.android.app.sharelive.quickshare.sdk/enhancedshare/${contentId}".toUri()
            val content = queryEnhancedShareContent(uri) ?: return createError("No query results found.")
            // The subclass handler runs synchronously on the thread serving this IPC call.
            val result = handleEnhancedShare(content)

            // "result" is put first, so a "result" key in the handler's bundle overwrites it.
            return bundleOf(
                "result" to true
            ).apply {
                result?.toBundle()?.let { configBundle ->
                    this.putAll(configBundle)
                }
            }
        } catch (e: Exception) {
            SdkLog.e(TAG, "Error handling enhanced share, ${e.message}")
            // An exception without a message yields an empty error string.
            return createError(e.message ?: "")
        }
    }

    @Throws(IOException::class)
    private fun queryEnhancedShareContent(uri: Uri): EnhancedShareContent? {
        // A missing context returns null, which the caller reports as no query results.
        val contentResolver = context?.contentResolver ?: return null
        contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Payload and sender version come from the first row only; later rows add only
                // items.
                val payload =
                    cursor.getString(cursor.getColumnIndexOrThrow("payload"))
                val itemList = mutableListOf<EnhancedShareItem>()

                // Extract senderFeatureVersion from first row if available
                val versionColumnIndex =
                    cursor.getColumnIndex("sender_feature_version")
                val senderFeatureVersion =
                    if (versionColumnIndex != -1) cursor.getInt(versionColumnIndex) else DEFAULT_FEATURE_VERSION

                // do-while so the first row, already positioned, also becomes an item.
                do {
                    // Rows that fail or have no usable uri are dropped, so the item list may be
                    // empty.
                    extractItemFromCursor(cursor)?.let { itemList.add(it) }
                } while (cursor.moveToNext())

                return EnhancedShareContent(payload, itemList, senderFeatureVersion)
            } else {
                SdkLog.w(TAG, "Cursor is empty")
            }
        }
        return null
    }

    private fun extractItemFromCursor(cursor: Cursor): EnhancedShareItem? {
        return try {
            // Only the value 1 marks an item private; any other value is treated as public.
            val isPrivate = cursor.getInt(
                cursor.getColumnIndexOrThrow("is_private")
            ) == 1

            val displayName = cursor.getString(
                cursor.getColumnIndexOrThrow("file_name")
            )
            val mimeType = cursor.getString(
                cursor.getColumnIndexOrThrow("mime_type")
            )
            val contentUri =
                cursor.getString(cursor.getColumnIndexOrThrow("content_uri"))
                    ?.takeIf { it.isNotEmpty() }?.toUri()

            val metadata = cursor.getString(
                cursor.getColumnIndexOrThrow("metadata")
            )

            if (isPrivate) {
                EnhancedShareItem.Custom(
                    contentUri = contentUri, mimeType = mimeType, fileName = displayName,
                    metadata = metadata
                )
            } else {
                // Public items need a uri; without one the row is skipped.
                if (contentUri != null) EnhancedShareItem.Item(contentUri) else null
            }
        } catch (e: Exception) {
            SdkLog.e(TAG, "Error extracting item from cursor: ${e.message}")
            null
        }
    }

    private fun createError(message: String): Bundle {
        return bundleOf(
            "error" to message,
            "result" to false
        )
    }

    companion object {
        // for constants
        private const val TAG = "EnhancedShareProvider"
        private const val QUICK_SHARE_PACKAGE_NAME = "com.samsung.android.app.sharelive"

        // for enhanced share
        /**
         * Default feature version used when the sender_feature_version column is missing.
         */
        private const val DEFAULT_FEATURE_VERSION = 0

        // for security
        // android.os.Build.TYPE == 'userdebug' Or 'eng' for debugging
        private const val ENG = "c13594a1465c1c7ec47e0477be849d9a46fc3100c1d7ed3456bd9679716a728f"

        // accepted on every build type
        private const val PLATFORM = "3291d3c5ea1c2d2ac88f7642b538168887d51e7eb84ebc45f2aa7392d40ce43b"
        private const val RPT = "d000f407f0d53efd910f5266d2c64b65e9460de54801d42cdb53c524a2516d41"
    }
}
