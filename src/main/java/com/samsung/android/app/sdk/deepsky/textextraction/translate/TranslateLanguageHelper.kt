/*
 * Contract for a language selection layout. initLayout supplies the container, invalidateLayout
 * switches its LayoutState, and events go to a TranslateLanguageListener.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.widget.LinearLayout

interface TranslateLanguageHelper {
    fun initLayout(layout: LinearLayout)

    fun invalidateLayout(state: LayoutState)

    fun onConfigurationChanged()

    fun setListener(listener: TranslateLanguageListener)

    fun setNeedToFollowDarkTheme(needToFollowDarkTheme: Boolean)
}
