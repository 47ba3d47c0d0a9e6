/*
 * Offers a web search for a recognised book: runAction opens a Google search for the Name field of
 * the stored response in a view intent.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.samsung.android.app.sdk.deepsky.textextraction.R

/**
 * The BookContainerFactory class implements abstract factory method for book service type.
 */
class BookContainerFactory : BaseContainerFactory() {

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")
        context?.let {
            val queryName = "책 정보"
            // The fixed query text is used when the response or its Name field is absent.
            val name: String = getJson()?.get("Name")?.asString ?: queryName
            // Uri.encode escapes spaces and symbols, so a name such as A&B stays inside the q
            // parameter.
            val query = "https://www.google.com/search?q=" + Uri.encode(name)
            val url = Uri.parse(query)
            it.startActivity(Intent(Intent.ACTION_VIEW, url))
        }
        return true
    }

    override fun getIconUri(): Uri {
        return getResourceUri(R.drawable.capsule_book, context)
    }

    override fun getTitle(): String {
        return context?.getString(R.string.add_to_internet) ?: ""
    }

    companion object {
        private const val TAG = "BookContainerFactory"
    }
}
