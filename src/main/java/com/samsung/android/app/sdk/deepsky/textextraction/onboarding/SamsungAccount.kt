/*
 * Reads the device's account sign-in state, account id, country, family-service support and
 * profile birthday from content providers, and opens the account app's screens for sign-in and
 * password confirmation. The read-only properties query a provider again on every access:
 * callAccountManagerProvider first checks the account package's manifest metadata for a positive
 * provider version, then calls the provider with the client id, while birthday calls a separate
 * profile provider directly. The suspend functions pass an intent to the launcher through launch,
 * which suspends until the launcher's callback delivers a result code. Failures are logged and
 * mapped to false, null or a non-success result instead of being thrown.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.onboarding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher
import java.time.LocalDate
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Samsung Account helper.
 *
 * Wraps the AccountManagerProvider content provider for account queries,
 * and performs the Samsung Account sign-in popup on the caller activity.
 */
internal class SamsungAccount(
    private val context: Context,
    private val clientId: String,
    private val launcher: SamsungAccountLauncher,
) {
    /**
     * NotReady means the profile provider answered with no bundle at all; Unavailable means the
     * call threw, the bundle held no profile, or the date fields did not form a valid date.
     */
    interface BirthdayResult {
        class Available(val birthday: LocalDate) : BirthdayResult
        object NotReady : BirthdayResult
        object Unavailable : BirthdayResult
    }

    /** Whether the Family Service is supported and available on the device. */
    val isFamilyServiceSupported: Boolean
        get() {
            // A null bundle covers a missing package, a non-positive provider version and a failed
            // call alike, and all of them read as unsupported.
            val data = callAccountManagerProvider(METHOD_GET_FAMILY_SERVICE_INFO)
                ?: return false
            // A missing result code defaults to 1, so it counts as failure; support needs both
            // code 0 and an explicit true flag, so a missing result bundle gives false.
            val resultCode = data.getInt(RESULT_CODE_KEY, 1)
            val resultBundle = data.getBundle(RESULT_BUNDLE_KEY)
            val isSupported = resultBundle?.getBoolean(RESULT_IS_SUPPORT_FAMILY_SERVICE)
            LibLogger.i(TAG, "$METHOD_GET_FAMILY_SERVICE_INFO result_code: $resultCode, isSupportFamilyService: $isSupported")
            return resultCode == 0 && isSupported == true
        }

    /** Shows the Family Service password confirmation screen. Resolves once the screen is closed. */
    suspend fun confirmFamilyOrganizerPassword(appName: String): Boolean {
        // Unlike the sign-in intent, this one is pinned to the account package with setPackage, so
        // only that app can handle it.
        val intent = Intent(ACTION_FAMILY_ORGANIZER_CONFIRM_PASSWORD)
            .setPackage(SAMSUNG_ACCOUNT_PACKAGE)
            .putExtra("client_id", clientId)
            .putExtra("app_name", appName)
            .putExtra("first_launch", true)
        // A null result (no activity for the intent) and any code other than RESULT_OK, including
        // a user cancel, both give false.
        val result = launch(intent)
        return result?.resultCode == Activity.RESULT_OK
    }

    /** The connected Samsung Account country code, or null if no account is connected. */
    val accountCountry: String?
        get() {
            val data = callAccountManagerProvider(METHOD_GET_ACCOUNT_COUNTRY) ?: return null
            val resultCode = data.getInt(RESULT_CODE_KEY, 1)
            // On an error code the message field is only logged; the country is read from the same
            // message key only when the code is 0.
            if (resultCode != 0) {
                LibLogger.w(TAG, "$METHOD_GET_ACCOUNT_COUNTRY result_code: $resultCode, result_message: ${data.getString(RESULT_MESSAGE_KEY)}")
                return null
            }
            // An empty country string is treated the same as a missing one and gives null.
            return data.getString(RESULT_MESSAGE_KEY)?.takeIf { it.isNotEmpty() }
        }

    /** The Samsung Account sign-in state on the device. */
    val accountState: AccountState
        get() {
            // Unknown covers both an unreachable provider and an error code, and is kept apart
            // from SignedOut, which needs code 0 with an empty or missing message. For example,
            // code 0 with message "abc" gives SignedIn("abc").
            val data = callAccountManagerProvider(METHOD_GET_ACCOUNT_ID) ?: return AccountState.Unknown
            val resultCode = data.getInt(RESULT_CODE_KEY, 1)
            val message = data.getString(RESULT_MESSAGE_KEY)
            if (resultCode != 0) {
                LibLogger.w(TAG, "$METHOD_GET_ACCOUNT_ID result_code: $resultCode, result_message: $message")
                return AccountState.Unknown
            }
            return if (message.isNullOrEmpty()) AccountState.SignedOut else AccountState.SignedIn(message)
        }

    sealed interface AccountState {
        object Unknown : AccountState
        object SignedOut : AccountState
        class SignedIn(val accountId: String) : AccountState
    }

    /** The signed-in user's birthday from the Samsung Account profile, resolved through the Account Profile content provider. */
    val birthday: BirthdayResult
        get() {
            // Sets the excludePhoto extra to true on the profile request.
            val extra = Bundle().apply { putBoolean(PROFILE_EXTRA_EXCLUDE_PHOTO, true) }
            // A throwing call maps to Unavailable, while a null return maps to NotReady below, so
            // callers can tell a failed call from an absent result.
            val data = try {
                context.contentResolver.call(PROFILE_PROVIDER_AUTHORITY, PROFILE_METHOD, null, extra)
            } catch (e: Exception) {
                LibLogger.e(TAG, "$PROFILE_METHOD failed", e)
                return BirthdayResult.Unavailable
            }
            if (data == null) {
                LibLogger.w(TAG, "$PROFILE_METHOD returned no result")
                return BirthdayResult.NotReady
            }
            @Suppress("DEPRECATION")
            val profile = data.getParcelable<ContentValues>(PROFILE_BUNDLE_KEY)
            if (profile == null) {
                LibLogger.w(TAG, "$PROFILE_METHOD has no profile data")
                return BirthdayResult.Unavailable
            }
            // getAsInteger yields null for a missing or unparsable column, and unboxing that null
            // throws inside runCatching. An out-of-range value such as month 13 makes LocalDate.of
            // throw DateTimeException. Both cases end in Unavailable through the non-local return
            // in getOrElse.
            val birthday = runCatching {
                LocalDate.of(
                    profile.getAsInteger(PROFILE_COL_YEAR),
                    profile.getAsInteger(PROFILE_COL_MONTH),
                    profile.getAsInteger(PROFILE_COL_DAY),
                )
            }.onFailure { LibLogger.w(TAG, "birthday of the profile is invalid: ${it.javaClass.simpleName}") }
                .getOrElse { return BirthdayResult.Unavailable }
            return BirthdayResult.Available(birthday)
        }

    /** Shows the Samsung Account sign-in popup and resolves the signed-in account id, or null if not signed in. */
    suspend fun signIn(): String? {
        val intent = Intent(ACTION_SIGNIN_POPUP).putExtra("client_id", clientId)
        val result = launch(intent)
        // After RESULT_OK the provider is queried again; if it reports Unknown or SignedOut, the
        // result is null even though the screen reported success.
        return if (result?.resultCode == Activity.RESULT_OK) {
            (accountState as? AccountState.SignedIn)?.accountId
        } else {
            null
        }
    }

    /**
     * The provider version comes from the float metadata entry of the account package. A missing
     * package throws and is logged, and missing metadata or a missing key falls back to 0f; only a
     * version above 0 goes on to the call. Any exception from the call itself is logged and gives
     * null.
     */
    private fun callAccountManagerProvider(method: String): Bundle? {
        val version = runCatching {
            context.packageManager.getApplicationInfo(SAMSUNG_ACCOUNT_PACKAGE, PackageManager.GET_META_DATA).metaData
                ?.getFloat(METADATA_KEY_ACCOUNT_MANAGER_PROVIDER, 0f) ?: 0f
        }.onFailure { LibLogger.e(TAG, "Samsung Account is not found", it) }
            .getOrNull() ?: 0f
        if (version <= 0f) {
            LibLogger.w(TAG, "AccountManagerProvider is not supported, version: $version")
            return null
        }
        return runCatching {
            context.contentResolver.call(ACCOUNT_MANAGER_PROVIDER_URI, method, clientId, null)
        }.onFailure { LibLogger.e(TAG, "$method failed", it) }
            .getOrNull()
    }

    /**
     * Suspends until the launcher's callback fires, then resumes with the code and data. The log
     * tag uses the action's last segment, so "…action.SIGNIN_POPUP" logs as "SIGNIN_POPUP". An
     * ActivityNotFoundException thrown synchronously by the launcher resumes with null; other
     * exceptions propagate.
     */
    private suspend fun launch(intent: Intent): ScreenResult? {
        return suspendCancellableCoroutine { continuation ->
            val action = intent.action?.substringAfterLast('.')
            LibLogger.i(TAG, "launch: $action")
            try {
                launcher.launch(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        LibLogger.i(TAG, "result of $action: OK")
                    } else {
                        // On a non-OK result, the error extras, the extra key names and the
                        // network state are gathered for the log only.
                        val errorCode = data?.getStringExtra("error_code")
                        val errorMessage = data?.getStringExtra("error_message")
                        val keys = data?.extras?.keySet()
                        val networkConnected = isNetworkConnected()
                        LibLogger.w(TAG, "result of $resultCode$action: , error_code: $errorCode, error_message: $errorMessage, keys: $keys, network connected: $networkConnected")
                    }
                    // If the caller's coroutine was cancelled while the screen was open, the late
                    // result is logged and dropped instead of being delivered.
                    if (continuation.isActive) {
                        continuation.resume(ScreenResult(resultCode, data))
                    } else {
                        LibLogger.w(TAG, "result of $action is ignored, the onboarding is cancelled")
                    }
                }
            } catch (e: ActivityNotFoundException) {
                LibLogger.e(TAG, "$action is not supported", e)
                continuation.resume(null)
            }
        }
    }

    /**
     * Gives null when the service lookup or the query throws (the !! throws inside runCatching),
     * false with no active network or capabilities, and true only when the INTERNET capability is
     * present. Used only for logging.
     */
    private fun isNetworkConnected(): Boolean? {
        return runCatching {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }.getOrNull()
    }

    /**
     * Callers read only resultCode; the returned intent is kept in a private field.
     */
    class ScreenResult(
        val resultCode: Int,
        @Suppress("unused", "RedundantSuppression") private val data: Intent?,
    )

    companion object {
        private const val TAG = "SamsungAccount"
        /**
         * Used both for the metadata version lookup and as the explicit target of the
         * password-confirmation intent.
         */
        private const val SAMSUNG_ACCOUNT_PACKAGE = "com.osp.app.signin"
        private const val METADATA_KEY_ACCOUNT_MANAGER_PROVIDER = "AccountManagerProvider"
        private const val METHOD_GET_ACCOUNT_ID = "getSamsungAccountId"
        private const val METHOD_GET_ACCOUNT_COUNTRY = "getSamsungAccountCountryCode"
        private const val METHOD_GET_FAMILY_SERVICE_INFO = "getFamilyServiceInfo"
        private const val RESULT_CODE_KEY = "result_code"
        private const val RESULT_MESSAGE_KEY = "result_message"
        private const val RESULT_BUNDLE_KEY = "result_bundle"
        private const val RESULT_IS_SUPPORT_FAMILY_SERVICE = "isSupportFamilyService"
        private const val ACTION_SIGNIN_POPUP = "com.samsung.android.samsungaccount.action.SIGNIN_POPUP"
        private const val ACTION_FAMILY_ORGANIZER_CONFIRM_PASSWORD = "com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD"
        private val ACCOUNT_MANAGER_PROVIDER_URI = Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider")
        private const val PROFILE_PROVIDER_AUTHORITY = "com.samsung.android.mobileservice.profileProvider"
        private const val PROFILE_METHOD = "getProfile"
        private const val PROFILE_BUNDLE_KEY = "singleData"
        private const val PROFILE_EXTRA_EXCLUDE_PHOTO = "excludePhoto"
        private const val PROFILE_COL_YEAR = "account_year"
        private const val PROFILE_COL_MONTH = "account_month"
        private const val PROFILE_COL_DAY = "account_day"
    }
}
