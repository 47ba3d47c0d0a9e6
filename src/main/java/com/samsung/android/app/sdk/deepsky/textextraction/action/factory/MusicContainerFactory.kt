/*
 * Builds the music action capsule for two music packages, checked in a fixed order where the first
 * installed one wins. isSupportAction offers the action only when either package is present.
 * getTargetPackage, getCpName and getTargetAppName re-check installation on every call and map the
 * winning package to a provider name and a store search term. runAction asks a search content
 * provider for a launch intent under that provider name, and falls back to a store search when no
 * intent comes back.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.samsung.android.app.sdk.deepsky.textextraction.R

import java.util.Locale

class MusicContainerFactory : BaseContainerFactory() {

    /**
     * The action is hidden only when both checks fail; either installed app is enough to offer it.
     */
    override fun isSupportAction(): Boolean {
        if (!isPackageInstalled(context, "com.spotify.music") &&
            !isPackageInstalled(context, "com.iloen.melon")
        ) {
            Log.i(TAG, "There is no app which can run music")
            return false
        }
        return true
    }

    /**
     * The store package is returned only when neither app is installed, and in that case getCpName
     * yields null.
     */
    private fun getTargetPackage(): String {
        return when {
            isPackageInstalled(context, "com.spotify.music") -> "com.spotify.music"
            isPackageInstalled(context, "com.iloen.melon") -> "com.iloen.melon"
            else -> "com.android.vending"
        }
    }

    private fun getCpName(): String? = when (getTargetPackage()) {
        "com.spotify.music" -> "spotify"
        "com.iloen.melon" -> "melon"
        else -> null
    }

    /**
     * Uppercases the package string itself, dots kept, and runAction uses the result as the store
     * search term.
     */
    private fun getTargetAppName(): String = when {
        isPackageInstalled(context, "com.spotify.music") -> "com.spotify.music".uppercase(Locale.getDefault())
        isPackageInstalled(context, "com.iloen.melon") -> "com.iloen.melon".uppercase(Locale.getDefault())
        else -> "com.spotify.music".uppercase(Locale.getDefault())
    }

    override fun getIconUri(): Uri = getResourceUri(R.drawable.capsule_music, context)

    override fun getTitle(): String {
        val appName = when {
            isPackageInstalled(context, "com.spotify.music") ->
                getPackageLabel(context, "com.spotify.music")
            isPackageInstalled(context, "com.iloen.melon") ->
                getPackageLabel(context, "com.iloen.melon")
            else -> "Spotify"
        }

        // Without a context the format is "%s", so the title is just the app label or the fallback
        // name.
        val title = context?.getString(R.string.find_on) ?: "%s"
        return String.format(title, appName)
    }

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")
        val cpName = getCpName()
        // Uses a fixed placeholder query when the JSON has no Name field.
        val musicName = getJson()?.getField("Name")?.text ?: "\uc74c\uc545 \uc815\ubcf4"

        cpName?.let {
            val queryBundle = Bundle().apply {
                putString("cp_name", cpName)
                putString("query", musicName)
            }
            // Non-null once the provider returned an intent, whether or not it could be started
            val handled = context?.let { ctx ->
                val bundle = ctx.contentResolver.call(
                    "com.honeyspace.search.provider.content",
                    "Music",
                    null,
                    queryBundle
                )

                // A null bundle or a missing intent string leaves handled null, so control falls
                // through to the store search.
                bundle?.getString("intent")?.let { intentUri ->
                    try {
                        ctx.startActivity(
                            Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME)
                        )
                    } catch (e: Exception) {
                        Log.e(TAG, "Exception during start activity : $e")
                    }
                }
            }

            if (handled != null) return true
        }

        // Reached when cpName is null, when context is null, or when no intent came back; without
        // a context nothing is launched, but true is still returned.
        context?.let {
            // Appends the uppercased package name as the query, so the search targets the app to
            // install.
            val uri = Uri.parse("http://play.google.com/store/search?q=".plus(getTargetAppName()))
            it.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        return true
    }

    companion object {
        private const val TAG = "MusicContainerFactory"
    }
}
