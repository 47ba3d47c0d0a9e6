/*
 * Collects content URIs, descriptions of private files and text fields, then writes them as one
 * Bundle under the "quickshare.enhanced_share" extra of a caller's Intent. Each URI given to add,
 * addCustom or preview is also kept in permissionUris, and putInto grants read access on each to
 * two fixed packages. The builder is mutable and its lists only grow, so later putInto calls
 * include everything added before. Empty strings passed to the text setters become null, so their
 * keys are left out.
 */
package com.samsung.android.sdk.quickshare

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.samsung.android.sdk.common.utils.SdkLog

class EnhancedShareIntentBuilder {
    /**
     * Holds public URIs in the order added; duplicates are kept.
     */
    private val files: MutableList<Uri> = mutableListOf()
    /**
     * Holds one Bundle per addCustom call.
     */
    private val privateFiles: MutableList<Bundle> = mutableListOf()
    private var payload: String? = null
    private var unsupportedMessage: String? = null
    private var title: String? = null
    private var preview: Uri? = null
    private var featureVersion = 0
    /**
     * Duplicates are possible, and a URI added twice is granted twice.
     */
    private val permissionUris: MutableList<Uri> = mutableListOf()

    fun add(contentUri: Uri): EnhancedShareIntentBuilder {
        files.add(contentUri)
        permissionUris.add(contentUri)
        return this
    }

    fun addCustom(contentUri: Uri? = null, mimeType: String? = null, fileName: String? = null, metadata: String? = null): EnhancedShareIntentBuilder {
        // The call is rejected only when all four values are null; metadata alone, for example,
        // gives a bundle holding just "private_metadata".
        if (contentUri == null && mimeType == null && fileName == null && metadata == null) {
            throw NullPointerException("Initialization failed: All parameters are null.")
        }
        
        val bundle = Bundle().apply {
            contentUri?.let { 
                putParcelable("private_content_uri", it)
                permissionUris.add(it)
            }
            fileName?.let { putString("private_file_name", it) }
            mimeType?.let { putString("private_mime_type", it) }
            metadata?.let { putString("private_metadata", it) }
        }
        
        privateFiles.add(bundle)
        return this
    }

    fun featureVersion(featureVersion: Int): EnhancedShareIntentBuilder {
        this.featureVersion = featureVersion
        return this
    }

    fun preview(preview: Uri): EnhancedShareIntentBuilder {
        this.preview = preview
        permissionUris.add(preview)
        return this
    }

    fun payload(payload: String): EnhancedShareIntentBuilder {
        // Passing an empty string clears an earlier payload, so the key is omitted.
        this.payload = payload.takeUnless { it.isEmpty() }
        return this
    }

    fun title(title: String): EnhancedShareIntentBuilder {
        this.title = title.takeUnless { it.isEmpty() }
        return this
    }

    fun unsupportedMessage(unsupportedMessage: String): EnhancedShareIntentBuilder {
        this.unsupportedMessage = unsupportedMessage.takeUnless { it.isEmpty() }
        return this
    }

    fun putInto(intent: Intent, context: Context): Intent {
        val info = Bundle().apply {
            // Empty lists are left out rather than written as empty arrays.
            if (files.isNotEmpty()) {
                putParcelableArrayList("public_content_uris", ArrayList(files))
            }
            if (privateFiles.isNotEmpty()) {
                putParcelableArrayList("private_content_bundles", ArrayList(privateFiles))
            }
            preview?.let {
                putParcelable("preview", it)
            }
            // Each URI's grants run in their own runCatching, so a failure is logged and the loop
            // moves on to the next URI. If the first grant fails, the second package is skipped
            // for that URI.
            permissionUris.forEach { uri ->
                runCatching {
                    context.grantUriPermission("com.samsung.android.app.sharelive", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.grantUriPermission("com.samsung.android.aware.service", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }.onFailure {
                    SdkLog.e("EnhancedShareIntentBuilder", "grantUriPermission error ${it.message}")
                }
            }
            payload?.let {
                putString("payload", it)
            }
            title?.let {
                putString("title", it)
            }
            unsupportedMessage?.let {
                putString("unsupported_message", it)
            }
            putString("sender_package_name", context.packageName)
            putLong("sender_version_code", context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode)
            putString("file_schema", "enhanced_share/v1")
            // This key is always written, with 0 when featureVersion was never called.
            putInt("feature_version", featureVersion)
        }
        // Any earlier bundle under this key is replaced, and the same Intent instance is returned.
        intent.putExtra("quickshare.enhanced_share", info)
        
        return intent
    }
}
