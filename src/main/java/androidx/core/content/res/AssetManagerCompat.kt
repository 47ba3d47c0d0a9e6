/*
 * Tells whether an asset manager has Samsung theme overlays, using the overlay list that
 * SeslAssetManagerReflector reads. The Resources and Context overloads each unwrap down to the
 * AssetManager form.
 */
package androidx.core.content.res

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import androidx.reflect.content.res.SeslAssetManagerReflector

object AssetManagerCompat {

    // A missing overlay list counts as having overlays
    fun hasSamsungThemeOverlays(assetManager: AssetManager): Boolean {
        val themeOverlaysResets = SeslAssetManagerReflector.getSamsungThemeOverlays(assetManager)
        // Only a non-null but empty list gives false.
        return themeOverlaysResets == null || themeOverlaysResets.isNotEmpty()
    }

    /**
     * Only this overload is static when called from Java.
     */
    @JvmStatic
    fun hasSamsungThemeOverlays(resources: Resources): Boolean {
        return hasSamsungThemeOverlays(resources.assets)
    }

    fun hasSamsungThemeOverlays(context: Context): Boolean {
        return hasSamsungThemeOverlays(context.resources)
    }
}
