@file:JvmName("PreviewSessionManagerKt")

package androidx.glance.oneui.template.preview

import java.util.concurrent.ConcurrentHashMap

// Latest cached preview state for each session key.
val LatestSessionStates: ConcurrentHashMap<String, PreviewGlanceState> =
    ConcurrentHashMap()

/**
 * Log tag shared by the preview session code in this package.
 */
internal const val TAG = "GWT:PreviewSessionManager"
