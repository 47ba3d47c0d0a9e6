package com.samsung.android.app.sdk.deepsky.textextraction.textclassification

import android.app.RemoteAction
import android.content.Context
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextLanguage
import android.view.textclassifier.TextLinks
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType

/**
 * Hands recognised text to the platform's text classifier: the entities of the given types that it
 * finds, the action for one of them, and the languages of the text. Runs off the main thread, as
 * the classifier requires.
 */
class TextClassificationHelper(context: Context) {
    private val classifier: TextClassifier =
        context.getSystemService(TextClassificationManager::class.java)?.textClassifier ?: TextClassifier.NO_OP

    fun generateLinks(text: String, entityTypes: List<EntityType>): Collection<TextLinks.TextLink> {
        val config = TextClassifier.EntityConfig.createWithExplicitEntityList(entityTypes.map { it.typeId })
        return classifier.generateLinks(TextLinks.Request.Builder(text).setEntityConfig(config).build()).links
    }

    /** The first action the classifier offers for text[start, end), with the classification's id; null when it offers none. */
    fun getAction(text: String, start: Int, end: Int): Pair<RemoteAction, String>? {
        val classification: TextClassification =
            classifier.classifyText(TextClassification.Request.Builder(text, start, end).build())
        return classification.actions.firstOrNull()?.let { it to classification.id.orEmpty() }
    }

    /** The language tags of the text, most likely first, comma separated. */
    fun detectLanguageTags(text: String): String {
        val languages = classifier.detectLanguage(TextLanguage.Request.Builder(text).build())
        return (0 until languages.localeHypothesisCount).joinToString(",") { languages.getLocale(it).toLanguageTag() }
    }
}
