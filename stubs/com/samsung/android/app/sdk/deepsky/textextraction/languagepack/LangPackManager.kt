// Stands in for the vendor text-extraction SDK's language-pack manager
// (com.samsung.android.app.sdk.deepsky), whose own sources are not in the tree: on a phone it
// binds the on-device translation language-pack service; a host has no such service and no pack
// installed, so there is nothing to load.
package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

import android.content.Context

class LangPackManager(private val context: Context) {
    fun init() {
    }
}
