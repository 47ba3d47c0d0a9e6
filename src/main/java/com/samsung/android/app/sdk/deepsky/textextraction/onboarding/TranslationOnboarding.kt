package com.samsung.android.app.sdk.deepsky.textextraction.onboarding

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune
import java.time.LocalDate
import java.time.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Decides whether the text translation may run, showing the onboarding UI when necessary.
 *
 * The onboarding signs in to Samsung Account when needed and asks for the consent in a dialog.
 *
 * When the account belongs to a child under 14, the onboarding additionally asks the family
 * organizer for the family password of Samsung Account. A Korean child account requires an LMS
 * notification to the parent device, which is not sent; only a warning is logged.
 */
object TranslationOnboarding {
    private const val TAG = "TranslationOnboarding"

    /** The polling interval and the maximum wait for the birthday. */
    private const val BIRTHDAY_POLLING_INTERVAL_MILLIS = 1000L
    private const val BIRTHDAY_POLLING_TIMEOUT_MILLIS = 10_000L

    /** The country code of the Korean Samsung Account, referenced by the LMS requirement rule. */
    private const val KOREA_COUNTRY_CODE = "KOR"

    /** The age below which an account is a child that needs the family organizer's password. */
    private const val CHILD_MAX_AGE = 14

    /**
     * Whether the onboarding is displayed.
     */
    fun isRequired(): Boolean {
        // The debug flag forces the onboarding regardless of the country.
        val required = Rune.IS_CHINA_DEVICE || Rune.FORCE_ONBOARDING_FOR_DEBUG
        LibLogger.i(
            TAG,
            "onboarding is required: $required" +
                ", country: ${Rune.COUNTRY_CODE}, forced: ${Rune.FORCE_ONBOARDING_FOR_DEBUG}"
        )
        return required
    }

    /**
     * Decides whether the text translation may run, showing the consent dialog if necessary.
     *
     * The consent is decided per Samsung Account identifier.
     *
     * @param context the caller context. The consent dialog is shown only in an activity.
     * @param clientId the client id of Samsung Account.
     * @param appName the application name passed to the consent dialog and the family organizer confirmation.
     * @param launcher the launcher passed to [SamsungAccount].
     * @param onWaiting called with true when the work starts waiting for the profile sync, and with
     *     false when the waiting ends.
     * @return whether the text translation may run.
     */
    suspend fun run(
        context: Context,
        clientId: String,
        appName: String,
        launcher: SamsungAccountLauncher,
        onWaiting: (Boolean) -> Unit,
    ): Boolean {
        // A client id that is empty or only whitespace is refused before any account access.
        if (clientId.isBlank()) {
            LibLogger.e(TAG, "translation is not allowed: the Samsung Account client id is empty")
            return false
        }
        LibLogger.i(TAG, "onboarding starts")
        val samsungAccount = SamsungAccount(context, clientId, launcher)
        val store = OnboardingPreferences(context)
        val accountId =
            when (val state = samsungAccount.accountState) {
                is SamsungAccount.AccountState.SignedIn -> {
                    state.accountId
                }
                SamsungAccount.AccountState.SignedOut -> {
                    LibLogger.i(TAG, "Samsung Account is signed out, request the sign-in")
                    val signedInId = samsungAccount.signIn()
                    if (signedInId == null) {
                        LibLogger.i(TAG, "Samsung Account is not signed in")
                        return false
                    }
                    // A newly signed-in account must not inherit the stored consent.
                    LibLogger.i(TAG, "Samsung Account is signed in, reset the consent of the previous account")
                    // The reset happens only on a successful sign-in here. An account that was
                    // already signed in keeps its stored consent.
                    store.reset()
                    signedInId
                }
                SamsungAccount.AccountState.Unknown -> {
                    LibLogger.e(TAG, "translation is not allowed: the sign-in state of Samsung Account is not known")
                    return false
                }
            }
        // The stored consent is keyed by account id, so switching to another signed-in account
        // asks again.
        if (store.isConsentAgreed(accountId)) {
            // The consent is already agreed, so the dialog and the child checks are skipped.
            return true
        }
        // The activity is needed only when no consent is stored, so a stored consent also works
        // from a non-activity context.
        val activity = context.findActivity()
        if (activity == null) {
            LibLogger.e(TAG, "translation is not allowed: the context is not an activity")
            return false
        }
        LibLogger.i(TAG, "show the consent dialog")
        val dialog = TranslationConsentDialog(activity, appName, clientId)
        if (!dialog.show()) {
            LibLogger.i(TAG, "consent is cancelled")
            return false
        }
        LibLogger.i(TAG, "consent is agreed in the dialog")
        // The consent is saved only after the child check passes. If the family organizer refuses,
        // nothing is stored and the dialog is shown again on the next run.
        if (!confirmParentIfRequired(samsungAccount, appName, onWaiting)) {
            return false
        }
        store.setConsentAgreed(accountId)
        LibLogger.i(TAG, "consent is saved")
        return true
    }

    /**
     * Asks the family organizer for the family password when the account belongs to a child
     * under 14, and reports the confirmation result.
     *
     * @return whether the text translation may continue.
     */
    private suspend fun confirmParentIfRequired(
        samsungAccount: SamsungAccount,
        appName: String,
        onWaiting: (Boolean) -> Unit,
    ): Boolean {
        // Without the family service, no birthday is read and translation is allowed.
        if (!samsungAccount.isFamilyServiceSupported) {
            LibLogger.i(TAG, "family service is not supported, the family organizer is not asked")
            return true
        }
        val birthday =
            getBirthdayWhenSynced(samsungAccount, onWaiting) ?: run {
                LibLogger.w(TAG, "translation is not allowed: the birthday is not available to check a child account")
                return false
            }
        if (!isChildUnder14(birthday)) {
            LibLogger.i(TAG, "account is $CHILD_MAX_AGE or older, the family organizer is not asked")
            return true
        }
        LibLogger.i(TAG, "account is under $CHILD_MAX_AGE, ask the family organizer")
        if (!samsungAccount.confirmFamilyOrganizerPassword(appName)) {
            LibLogger.i(TAG, "family organizer did not allow, or the confirmation failed")
            return false
        }
        LibLogger.i(TAG, "family organizer allowed")
        val accountCountry = samsungAccount.accountCountry
        LibLogger.i(TAG, "country: $accountCountry, korean account: ${accountCountry == KOREA_COUNTRY_CODE}")
        // The birthday is logged only under the debug flag.
        if (Rune.SHOW_PRIVACY_LOG_FOR_DEBUG) {
            LibLogger.i(TAG, "birthday: $birthday")
        }
        // This only logs a warning. The result stays true either way.
        if (isKoreanChild(accountCountry, birthday)) {
            LibLogger.w(
                TAG,
                "LMS notification to the parent device is required for a Korean account, but it is not sent",
            )
        }
        return true
    }

    /**
     * Returns the birthday, waiting for it while the profile is synced after a sign-in.
     *
     * [onWaiting] is called with true once the waiting starts, and with false when it ends.
     * The waiting gives up after a fixed timeout and returns null.
     */
    private suspend fun getBirthdayWhenSynced(
        samsungAccount: SamsungAccount,
        onWaiting: (Boolean) -> Unit,
    ): LocalDate? {
        var waitedMillis = 0L
        var waiting = false
        try {
            while (true) {
                val result: SamsungAccount.BirthdayResult =
                    withContext(Dispatchers.IO) { samsungAccount.birthday }
                when (result) {
                    is SamsungAccount.BirthdayResult.Available -> {
                        if (waiting) {
                            LibLogger.i(TAG, "profile is synced after $waitedMillis ms")
                        }
                        return result.birthday
                    }

                    // Unavailable ends the wait at once, with no polling. The caller then refuses
                    // the translation.
                    SamsungAccount.BirthdayResult.Unavailable -> {
                        return null
                    }

                    SamsungAccount.BirthdayResult.NotReady -> {
                        // The timeout is checked before each delay, so the birthday is read at 0,
                        // 1000, ... 10000 ms: 11 reads and about 10 seconds of waiting before
                        // giving up.
                        if (waitedMillis >= BIRTHDAY_POLLING_TIMEOUT_MILLIS) {
                            // Returning null makes the caller refuse the translation.
                            LibLogger.w(TAG, "profile is not synced in $waitedMillis ms")
                            return null
                        }
                        // onWaiting(true) is sent only once, on the first NotReady. When the first
                        // read is Available or Unavailable, onWaiting is never called.
                        if (!waiting) {
                            LibLogger.i(TAG, "profile is not ready, wait until it is synced after the sign-in")
                            waiting = true
                            onWaiting(true)
                        }
                        delay(BIRTHDAY_POLLING_INTERVAL_MILLIS)
                        waitedMillis += BIRTHDAY_POLLING_INTERVAL_MILLIS
                    }
                }
            }
        } finally {
            // This also runs on cancellation or when the birthday read throws. It runs only if
            // true was sent, so the two calls always come in a pair.
            if (waiting) {
                onWaiting(false)
            }
        }
    }

    /** Whether the account is a child that must ask the family organizer. */
    private fun isChildUnder14(birthday: LocalDate): Boolean {
        // Period.between counts only full years, so the day before the 14th birthday gives 13 and
        // still counts as a child, while the birthday itself gives 14.
        return Period.between(birthday, LocalDate.now()).years < CHILD_MAX_AGE
    }

    /** Whether the account needs the LMS notification to the parent device. */
    private fun isKoreanChild(
        accountCountry: String,
        birthday: LocalDate,
    ): Boolean {
        return accountCountry == KOREA_COUNTRY_CODE && isChildUnder14(birthday)
    }

    private fun Context.findActivity(): Activity? {
        var currentContext = this
        // The loop unwraps ContextWrapper layers through baseContext until it finds an Activity. A
        // context that is not a wrapper ends the walk with null.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }
}
