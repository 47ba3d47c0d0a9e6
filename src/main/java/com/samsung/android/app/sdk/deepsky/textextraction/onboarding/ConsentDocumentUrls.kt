/*
 * Builds the links to a client's consent documents: terms and conditions, the privacy notice, and
 * the children's section of the privacy notice, returned in a map keyed by name. All three links
 * share the same base address and region parameters, and a language value computed from the
 * default locale's language tag. They differ only in their type and an optional fragment.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.onboarding

import android.net.Uri
import java.util.Locale
import yl.m

internal object ConsentDocumentUrls {

    /**
     * Query parameters are added in a fixed order, and a null fragment leaves the link without
     * one.
     */
    private fun createUrl(
        clientId: String,
        type: String,
        language: String,
        fragment: String? = null
    ) =
        Uri.parse("https://policies.example/terms").buildUpon()
            .appendQueryParameter("appKey", clientId)
            .appendQueryParameter("type", type)
            .appendQueryParameter("applicationRegion", "CHN")
            .appendQueryParameter("language", language)
            .appendQueryParameter("region", "CHN")
            .fragment(fragment)
            .build()
            .toString()

    fun byKey(clientId: String): Map<String, String> {
        val languageTag = m.w0(Locale.getDefault().toLanguageTag(), '-')

        val termsAndConditions = createUrl(
            clientId = clientId,
            type = "TC",
            language = languageTag,
        )
        val privacyNotice = createUrl(
            clientId = clientId,
            type = "PN",
            language = languageTag,
        )
        // This link has the same type as the privacy notice, and only the fragment points into the
        // section for children.
        val forChildren = createUrl(
            clientId = clientId,
            type = "PN",
            language = languageTag,
            fragment = "pp_05",
        )

        return mapOf(
            "TERMS" to termsAndConditions,
            "PRIVACY" to privacyNotice,
            "CHILDREN" to forChildren,
        )
    }
}
