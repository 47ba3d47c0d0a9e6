package parcel

import app.analytics.SaLogUtil
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateLanguageListener
import com.sec.android.app.camera.interfaces.SaLogEventId

/**
 * The text scan translation bar's language listener: each callback runs the interface's default,
 * then logs one analytics event. [variant] is the value its builders pass (10).
 */
open class CalendarItemStyle : TranslateLanguageListener {
    val variant: Int

    constructor(variant: Int) {
        this.variant = variant
    }

    open fun getScale(f: Float): Float {
        // Applies no scaling by default; subclasses may override.
        return 1f
    }

    override fun onAddLanguagesClicked(isSource: Boolean) {
        // Each language callback runs the interface's default first, then logs one analytics
        // event.
        super<TranslateLanguageListener>.onAddLanguagesClicked(isSource)
        SaLogUtil.sendEvent(
            if (isSource) SaLogEventId.TEXT_SCAN_TRANSLATE_SOURCE_ADD_LANGUAGES
            else SaLogEventId.TEXT_SCAN_TRANSLATE_TARGET_ADD_LANGUAGES
        )
    }

    override fun onCloseClicked() {
        super<TranslateLanguageListener>.onCloseClicked()
        SaLogUtil.sendEvent(SaLogEventId.TEXT_SCAN_TRANSLATE_CLOSE_BUTTON)
    }

    override fun onSourceSelected(language: String, isRecent: Boolean) {
        super<TranslateLanguageListener>.onSourceSelected(language, isRecent)
        // The event tells recent picks from full-list picks; the language is sent as the detail.
        SaLogUtil.sendDetailString(
            if (isRecent) SaLogEventId.TEXT_SCAN_TRANSLATE_SOURCE_SELECT_LANGUAGES_RECENTLY
            else SaLogEventId.TEXT_SCAN_TRANSLATE_SOURCE_SELECT_LANGUAGES_ALL,
            language
        )
    }

    override fun onSwapClicked() {
        super<TranslateLanguageListener>.onSwapClicked()
        SaLogUtil.sendEvent(SaLogEventId.TEXT_SCAN_TRANSLATE_SWAP_LANGUAGE)
    }

    override fun onTargetSelected(language: String, isRecent: Boolean) {
        super<TranslateLanguageListener>.onTargetSelected(language, isRecent)
        SaLogUtil.sendDetailString(
            if (isRecent) SaLogEventId.TEXT_SCAN_TRANSLATE_TARGET_SELECT_LANGUAGES_RECENTLY
            else SaLogEventId.TEXT_SCAN_TRANSLATE_TARGET_SELECT_LANGUAGES_ALL,
            language
        )
    }
}
