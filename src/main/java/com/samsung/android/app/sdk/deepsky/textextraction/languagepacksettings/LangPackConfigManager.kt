/*
 * Looks up which translation languages can run on the device, using a JSON configuration fetched
 * from the AiServices configuration service with the credentials given to setTokenInfo. The first
 * lookup call fetches the configuration, keeps only the entries marked for on-device use, and
 * caches them as TranslateSupportLanguage records in translateSupportLanguageInfos. Every public
 * lookup reads that shared cache, by exact or substring match on ondeviceLangCode, and some also
 * ask PackageManager whether an entry's package is installed. setTokenInfo should run before the
 * first lookup, and clear() empties the cache so the next lookup fetches again.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings

import android.content.Context
import android.content.pm.PackageManager

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ResultCallbackWrapper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo
import com.samsung.android.sdk.scs.ai.AiServices
import com.samsung.android.sdk.scs.ai.language.AppInfo
import com.samsung.android.sdk.scs.base.ResultException
import com.samsung.android.sdk.scs.base.tasks.Task
import com.samsung.android.sdk.scs.base.tasks.Tasks

import org.json.JSONArray
import org.json.JSONObject

class LangPackConfigManager {
    private val TAG: String = "LangPackConfigManager"
    /**
     * Receives the service's result code when the configuration request fails with a
     * ResultException; it stays null until setResultCallback is called.
     */
    private var resultCallback : TextExtractionDrawHelper.LordaVoResultCallback? = null
    /**
     * Stays null until setTokenInfo builds it, and getConfig passes it to the service unchanged.
     */
    private var appInfo: AppInfo? = null
    /**
     * Holds only entries marked on-device; initSupportOndeviceLanguages fills it lazily and
     * clear() empties it.
     */
    private var translateSupportLanguageInfos = mutableListOf<TranslateSupportLanguage>()
    private val resultCallbackWrapper = ResultCallbackWrapper()

    /**
     * Checked by isSupportOndeviceLanguageInDefaultList alone, with no configuration fetch.
     */
    private val DEFAULT_ONDEVICE_LANGUAGE_LIST = listOf("de", "en", "es", "fr", "hi", "it", "ja", "ko", "pl", "pt", "th", "vi", "zh")

    /**
     * Asks the service for the configuration string and waits for the task through Tasks.await;
     * the listener's failure branch logs and forwards any ResultException code to resultCallback.
     */
    private fun getConfig(context: Context) : String {
        val result = AiServices.getConfiguration(context.applicationContext).getConfig(appInfo)
        val scsResult = Tasks.await(result.addOnCompleteListener{ task: Task<String> ->
            if (task.isSuccessful) {
                LibLogger.d(TAG, "SCS result: ${task.result}")
                task.result
            } else {
                val error = task.exception
                if (error is ResultException) {
                    val e = error as ResultException
                    LibLogger.d(TAG,"requestBasicAction resultCode ${e.resultCode }")
                    sendResult(resultCallback, e.resultCode)
                }
                error?.printStackTrace()
                error?.message
            }
        })
        return scsResult
    }
    private fun getLangPackInfo(context: Context): JSONArray {
        val languagePackInfo: JSONArray
        try {
            val ret = getConfig(context)

            // Expects a top-level object keyed by this app's package name, holding an array whose
            // first element is an object with a supportedLanguages array; a missing key, an empty
            // array or bad JSON goes to the catch.
            val result = JSONObject(JSONObject(ret).getJSONArray(context.packageName).get(0).toString())
            languagePackInfo = result.getJSONArray("supportedLanguages")
        } catch (e: Exception) {
            LibLogger.d(TAG, "getLangPackConfigInfoForJSONException Exception $e")
            return JSONArray()
        }
        return languagePackInfo
    }

    private fun initSupportOndeviceLanguages(context: Context) {
        // Fetches only while the cache is empty; if the fetch finds nothing, the cache stays empty
        // and every later lookup fetches again.
        if (translateSupportLanguageInfos.size != 0) { return }
        translateSupportLanguageInfos = mutableListOf<TranslateSupportLanguage>()

        val langPackInfo = getLangPackInfo(context)
        if (langPackInfo == null) { return }

        val size = langPackInfo.length()
        for (i in 0 until size) {
            val jsonString = langPackInfo.get(i).toString()
            val jsonObject: JSONObject
            jsonObject = JSONObject(jsonString)

            // Only entries whose supportOndevice reads as "true" are kept; missing fields become
            // empty strings.
            val supportOnDevice =jsonObject.optString("supportOndevice", "")
            if (supportOnDevice == "true") {
                val displayLangCode = jsonObject.optString("displayLangCode", "")
                val langpackCode = jsonObject.optString("langpackCode", "")
                val ondeviceLangCode = jsonObject.optString("ondeviceLangCode", "")
                val packageName = jsonObject.optString("packageName", "")
                LibLogger.d(TAG, "$displayLangCode, $langpackCode, $ondeviceLangCode, $packageName")
                translateSupportLanguageInfos.add(TranslateSupportLanguage(displayLangCode, langpackCode, ondeviceLangCode, packageName))
            }
        }
    }

    fun setResultCallback(callback: TextExtractionDrawHelper.LordaVoResultCallback) {
        this.resultCallback = callback
    }

    fun sendResult(callback: TextExtractionDrawHelper.LordaVoResultCallback?, resultCode: Int) {
        resultCallbackWrapper.sendResult(callback, resultCode)
    }

    fun setTokenInfo(info: TranslationTokenInfo) {
        this.appInfo = AppInfo.Builder()
            .setApiKey(info.apiKey)
            .setSigningKey(info.signingKey)
            .setAppId(info.appId)
            .setAccessToken(info.accessToken)
            .setServerUrl(info.serverUrl)
            .build()
    }

    /**
     * Returns the displayLangCode of the first entry whose ondeviceLangCode equals the argument
     * exactly, or "" when nothing matches or the cache is empty.
     */
    fun convertOnDeviceLangCodeToDisplayLangCode(context: Context, ondeviceLangCode: String): String {
        initSupportOndeviceLanguages(context)
        if (translateSupportLanguageInfos.isEmpty()) { return "" }

        for(i in translateSupportLanguageInfos) {
            if (i.ondeviceLangCode == ondeviceLangCode) {
                LibLogger.d(TAG, "convert from ${i.ondeviceLangCode} to ${i.displayLangCode}")
                return i.displayLangCode
            }
        }
        LibLogger.d(TAG, "no matching displayLangCode for $ondeviceLangCode")
        return ""
    }

    /**
     * Exact match as in the display lookup; returns "" when there is no match, which startActivity
     * in LanguagePackSettings uses to skip a code.
     */
    fun convertOnDeviceLangCodeToLangPackCode(context: Context, ondeviceLangCode: String): String {
        initSupportOndeviceLanguages(context)
        if (translateSupportLanguageInfos.isEmpty()) { return "" }

        for(i in translateSupportLanguageInfos) {
            if (i.ondeviceLangCode == ondeviceLangCode) {
                LibLogger.d(TAG, "convert from ${i.ondeviceLangCode} to ${i.langpackCode}")
                return i.langpackCode
            }
        }
        LibLogger.d(TAG, "no matching LangPackCode for $ondeviceLangCode")
        return ""
    }

    /**
     * Exact equality, so "en" does not match an entry whose code is "en-US".
     */
    fun isSupportOndeviceLanguage(context: Context, ondeviceLangCode: String): Boolean {
        initSupportOndeviceLanguages(context)
        if (translateSupportLanguageInfos.isEmpty()) { return false }

        for(i in translateSupportLanguageInfos) {
            if (i.ondeviceLangCode == ondeviceLangCode) {
                return true
            }
        }
        LibLogger.d(TAG, "no matching ondeviceLangCode for $ondeviceLangCode")
        return false
    }

    /**
     * Substring match: "en" matches an "en-US" entry. The loop tries each matching entry's package
     * with PackageManager and returns true at the first one installed, or false if none is.
     */
    fun isInstalledOndeviceLangPack(context: Context, ondeviceLangCode: String): Boolean {
        initSupportOndeviceLanguages(context)
        if (translateSupportLanguageInfos.isEmpty()) { return false }

        for(i in translateSupportLanguageInfos) {
            // SCS 정보의 ondeviceLangCode(i.ondeviceLangCode) 와 전달받은 ondeviceLangCode 는 지역 코드가 다를 수 있음 (ex: en -> en-US pkg 이용)
            if (i.ondeviceLangCode.contains(ondeviceLangCode)) {
                val pkgName = i.packageName

                var isInstalledOnDevicePkg = false
                try {
                    context.packageManager.getPackageInfo(pkgName, 0)
                    isInstalledOnDevicePkg = true
                } catch (e: PackageManager.NameNotFoundException) {
                }

                if (isInstalledOnDevicePkg) {
                    LibLogger.d(TAG, "isDownloadedOndeviceLangPack already installed : $pkgName")
                    return true
                } else {
                    LibLogger.d(TAG, "isDownloadedOndeviceLangPack not installed : $pkgName")
                }
            }
        }
        return false
    }

    /**
     * Returns the full code of the first matching entry whose package is installed. For example,
     * "en" with "en-US" not installed and "en-GB" installed gives "en-GB"; with none installed,
     * the input comes back unchanged.
     */
    fun getInstalledOndeviceLangCode(context: Context, ondeviceLangCode: String): String {
        initSupportOndeviceLanguages(context)
        if (translateSupportLanguageInfos.isEmpty()) { return "" }

        for(i in translateSupportLanguageInfos) {
            // SCS 정보의 ondeviceLangCode(i.ondeviceLangCode) 와 전달받은 ondeviceLangCode 는 지역 코드가 다를 수 있음
            // (ex: SCS - en-US, en-UK, 전달받은 코드 - en)
            if (i.ondeviceLangCode.contains(ondeviceLangCode)) {
                // SCS 정보내의 ondeviceLangCode 중 설치된 lang pkg 가 존재하는지 확인
                val pkgName = i.packageName
                try {
                    context.packageManager.getPackageInfo(pkgName, 0)
                    LibLogger.d(TAG, "getInstalledOndeviceLangCode already installed : $pkgName")
                    return i.ondeviceLangCode
                } catch (e: PackageManager.NameNotFoundException) {
                    LibLogger.d(TAG, "getInstalledOndeviceLangCode not installed : $pkgName")
                }
            }
        }

        // 설치된 lang pkg 없는 경우 전달받은 ondeviceLangCode 반환
        return ondeviceLangCode
    }

    /**
     * Compares the lowercased whole string, so "EN" gives true but "en-US" gives false.
     */
    fun isSupportOndeviceLanguageInDefaultList(localeLanguage: String): Boolean {
        return DEFAULT_ONDEVICE_LANGUAGE_LIST.contains(localeLanguage.lowercase())
    }

    /**
     * The next lookup refetches the configuration, which picks up credentials set after the last
     * fetch.
     */
    fun clear() {
        translateSupportLanguageInfos.clear()
    }
}
