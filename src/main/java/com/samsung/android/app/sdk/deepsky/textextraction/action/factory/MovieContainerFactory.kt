/*
 * Builds the movie action capsule. On construction it asks a search content provider once whether
 * it returns a launch intent for the installed streaming package, and it caches the answer in
 * isNetflixActivated. getTitle names the installed app or a fixed fallback. runAction uses the
 * cached flag to choose between two paths: asking the provider for an intent for the extracted
 * movie name, or opening a web video search for that name.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.samsung.android.app.sdk.deepsky.textextraction.R

class MovieContainerFactory : BaseContainerFactory() {
    /**
     * Stays false when context is null, when the package is missing, or when the probe returns a
     * null bundle.
     */
    private var isNetflixActivated = false

    /**
     * Runs during construction, so the flag is decided once, from whatever context the base class
     * holds at that moment.
     */
    init {
        updateNetflixActivateStatus()
    }

    private fun updateNetflixActivateStatus() {
        context?.let {
            if (isPackageInstalled(it, "com.netflix.mediaclient")) {
                // Probe query to check whether the search provider resolves Netflix results
                val queryBundle = Bundle().apply {
                    putString("cp_name", "netflix")
                    putString("query", "Titanic")
                }
                val bundle = it.contentResolver.call(
                    "com.honeyspace.search.provider.content",
                    "Movie",
                    null,
                    queryBundle
                )
                // A null bundle leaves the flag unchanged, while a bundle without an intent string
                // sets it to false.
                if (bundle != null) {
                    isNetflixActivated = bundle.getString("intent") != null
                }
            } else {
                isNetflixActivated = false
            }
        }
        Log.i(TAG, "updateNetflixActivateStatus  : $isNetflixActivated")
    }

    override fun getIconUri(): Uri = getResourceUri(R.drawable.capsule_movie, context)

    override fun getTitle(): String {
        // The label depends only on installation, not on the flag, so the title can name the app
        // while runAction still takes the web-search path.
        val appName = if (isPackageInstalled(context, "com.netflix.mediaclient"))
            getPackageLabel(context, "com.netflix.mediaclient") else "YouTube"
        // Without a context the format is "%s", so the title is just the app name.
        val title = context?.getString(R.string.find_on) ?: "%s"
        return String.format(title, appName)
    }

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")
        context?.let {
            // Uses a fixed placeholder query when the JSON has no Name field.
            val movieName = getJson()?.getField("Name")?.text ?: "\uc601\ud654 \uc815\ubcf4"

            if (isPackageInstalled(it, "com.netflix.mediaclient") && isNetflixActivated) {
                val queryBundle = Bundle().apply {
                    putString("cp_name", "netflix")
                    putString("query", movieName)
                }
                val bundle = it.contentResolver.call(
                    "com.honeyspace.search.provider.content",
                    "Movie",
                    null,
                    queryBundle
                )

                // If the provider returns no intent, nothing is launched, yet runAction still
                // returns true.
                bundle?.getString("intent")?.let { intentUri ->
                    try {
                        it.startActivity(Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME))
                    } catch (e: Exception) {
                        Log.e(TAG, "Exception during start activity : $e")
                    }
                }
            } else {
                // Encoding the name keeps spaces and non-ASCII characters intact in the query
                // string.
                val uri = Uri.parse("https://www.youtube.com/results?search_query=".plus(Uri.encode(movieName)))
                it.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        return true
    }

    companion object {
        private const val TAG = "MovieContainerFactory"
    }
}
