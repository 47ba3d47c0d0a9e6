/*
 * Decides whether on-device translation language packs still need downloading, and asks the system
 * settings screen to download them. It wraps one LangPackConfigManager and passes language
 * lookups, credentials and result callbacks through to it. isNeedLanguagePackDownload trims the
 * caller's list down to the codes still to install, and requestLanguagePackDownload turns codes
 * into pack codes and starts the download activity.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo
import com.samsung.android.feature.SemFloatingFeature

class LanguagePackSettings {
    companion object {
        private const val TAG = "LanguagePackSettings"
    }

    private val langPackConfigManager = LangPackConfigManager()
    /**
     * Read once at construction; when it is true, isNeedLanguagePackDownload returns false before
     * changing the caller's list.
     */
    private val isDisableNativeAi: Boolean = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_DISABLE_NATIVE_AI")

    /**
     * Returns true at the first code with no exact match in the on-device catalog; an empty list
     * gives false.
     */
    private fun existUnsupportedLangPack(context: Context, ondeviceLangCodeList: List<String>): Boolean {
        ondeviceLangCodeList.forEach{
            if (langPackConfigManager.isSupportOndeviceLanguage(context, it) != true) {
                LibLogger.d(TAG, "unsupported : $it")
                return true
            }
        }
        return false
    }

    /**
     * Removes, in place, codes whose pack is already installed; the returned list is the same
     * object that was passed in.
     */
    private fun filterInstalledOnDeviceLangPack(context: Context, langList: MutableList<String>): MutableList<String> {
        val iterator = langList.iterator()
        while (iterator.hasNext()) {
            val lang = iterator.next()
            if (langPackConfigManager.isInstalledOndeviceLangPack(context, lang) == true) {
                iterator.remove()
            }
        }
        return langList
    }

    /**
     * Empty codes, "en" and codes with no pack code are left out; the rest go, comma-joined, in
     * the locale extra, and no activity starts when nothing is left.
     */
    private fun startActivity(context: Context, ondeviceLangCode: List<String>) {
        val downloadList = mutableListOf<String>()
        ondeviceLangCode.forEach {
            if ((it.length != 0) && it != "en") {
                val langPackCode = langPackConfigManager.convertOnDeviceLangCodeToLangPackCode(context, it)
                if (langPackCode != "") {
                    downloadList.add(langPackCode)
                }
            }
        }

        if (downloadList.isEmpty()) {
            LibLogger.d(TAG, "downloadList is empty, startActivity skipped")
            return
        }

        LibLogger.d(TAG, "downloadList ${TextUtils.join(",", downloadList)}")
        val intent = Intent("com.samsung.android.settings.action.REQUEST_LANGUAGE_PACK_DOWNLOAD")
        intent.putExtra("package", context.packageName)
        intent.putExtra("function", context.getString(R.string.translate))
        intent.putExtra("locale", TextUtils.join(",", downloadList))
        context.startActivity(intent)
        LibLogger.d(TAG, "requested LanguagePackDownload")
    }

    /**
     * Changes the caller's list. For example, ["ko", "en", ""] becomes ["ko"]; if "ko" is
     * supported and its pack is not installed, it stays and the result is true.
     */
    fun isNeedLanguagePackDownload(context: Context, ondeviceLangCodes: MutableList<String>): Boolean {
        ondeviceLangCodes.forEach {
            LibLogger.d(TAG, "ondeviceLangCode : $it")
        }

        if (isDisableNativeAi) { return false }

        val iterator = ondeviceLangCodes.iterator()
        while (iterator.hasNext()) {
            val langCode = iterator.next()
            // Empty codes and "en" are dropped before the support check, the same codes that
            // startActivity skips.
            if ((langCode.length == 0) || langCode == "en") {
                LibLogger.d(TAG, "first remove : $langCode")
                iterator.remove()
            }
        }

        // One unsupported code makes the whole answer false, and the list is left without its
        // installed-pack filtering.
        if (existUnsupportedLangPack(context, ondeviceLangCodes)) {
            LibLogger.d(TAG, "unsupported lang pack exists, request download skip")
            return false
        }

        filterInstalledOnDeviceLangPack(context, ondeviceLangCodes)
        ondeviceLangCodes.forEach {
            LibLogger.d(TAG, "(valid) installable : $it")
        }

        return ondeviceLangCodes.isNotEmpty()
    }

    fun requestLanguagePackDownload(context: Context, ondeviceLangCodes: List<String>) {
        startActivity(context, ondeviceLangCodes)
    }

    fun convertOnDeviceLangCodeToDisplayLangCode(context: Context, ondeviceLangCode: String): String {
        val displyLangCode = langPackConfigManager.convertOnDeviceLangCodeToDisplayLangCode(context, ondeviceLangCode)
        return displyLangCode
    }

    /**
     * Gives back the installed regional variant when one exists, otherwise the code passed in.
     */
    fun getInstalledOndeviceLangCode(context: Context, ondeviceLangCode: String): String {
        var installedOndeviceLangCode = langPackConfigManager.getInstalledOndeviceLangCode(context, ondeviceLangCode)
        LibLogger.d(TAG, "getInstalledOndeviceLangCode $ondeviceLangCode $installedOndeviceLangCode")
        return installedOndeviceLangCode
    }

    /**
     * Uses only the fixed default list, so it works before credentials are set.
     */
    fun checkSupportOndevice(localeLanguage: String): Boolean {
        val result = langPackConfigManager.isSupportOndeviceLanguageInDefaultList(localeLanguage)
        LibLogger.d(TAG, "checkSupportOndevice $localeLanguage $result")
        return result
    }

    fun setTokenInfo(info : TranslationTokenInfo) {
        LibLogger.d(TAG, "setTokenInfo")
        langPackConfigManager.setTokenInfo(info)
    }

    fun setResultCallback(callback: TextExtractionDrawHelper.LordaVoResultCallback) {
        langPackConfigManager.setResultCallback(callback)
    }

    fun sendResult(callback: TextExtractionDrawHelper.LordaVoResultCallback?, resultCode: Int) {
        langPackConfigManager.sendResult(callback, resultCode)
    }

    fun clear() {
        LibLogger.d(TAG, "clear")
        langPackConfigManager.clear()
    }
}
