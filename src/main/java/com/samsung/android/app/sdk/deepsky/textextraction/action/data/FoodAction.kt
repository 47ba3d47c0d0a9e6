/*
 * Builds a tap action that searches YouTube for a recognized food, taking the name from the "Name"
 * entry of the extracted info and opening the results page with an ACTION_VIEW intent.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.data

import android.content.Context
import android.content.Intent
import android.net.Uri

import model.ByteBufferInfoTask
import model.FilterLayoutHelper

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

import meta.ActionListener

@ActionListener
class FoodAction(
    context: Context,
    imageUri: Uri,
    info: FilterLayoutHelper
) : Action(context, imageUri, info) {
    override val iconUri: Uri = getResourceUri(R.drawable.ic_fast_food_burger, context)
    override val title: String = context.getString(R.string.add_to_youtube)

    override fun runAction(): Boolean {
        LibLogger.i(TAG, "runAction")
        val nameEntry: ByteBufferInfoTask? = info["Name"]
        // Falls back to a generic food search term when no name was extracted
        val name = nameEntry?.value ?: "음식 정보"
        // Uri.encode percent-escapes the name, so spaces, ampersands or non-ASCII text stay inside
        // the search_query parameter.
        val youtubeUri = Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(name))

        val intent = Intent(Intent.ACTION_VIEW, youtubeUri)
        context.startActivity(intent)

        // Reports success every time once startActivity has returned.
        return true
    }

    companion object {
        private const val TAG = "FoodAction"
    }
}
