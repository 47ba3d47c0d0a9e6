/*
 * Records which account has given consent, storing only a SHA-256 hash of the account id in a
 * private shared-preferences file. isConsentAgreed compares the stored hash with the hash of the
 * given id, so consent given by one account does not count for another. setConsentAgreed
 * overwrites the stored hash and reset clears it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.onboarding

import android.content.Context
import android.content.SharedPreferences
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import java.security.MessageDigest

internal class OnboardingPreferences(context: Context) {
    private val sharedPreferences = context.getSharedPreferences(
        "com.samsung.android.app.deepsky.TRANSLATION_ONBOARDING",
        Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS
    )

    fun isConsentAgreed(accountId: String): Boolean {
        val agreedAccountIdHash =
            sharedPreferences.getString(KEY_CONSENT_ACCOUNT_HASH, null)
        val accountIdHash = hashAccountId(accountId)

        val message = "saved consent: " + when {
            agreedAccountIdHash == null -> "none"
            agreedAccountIdHash == accountIdHash -> "this account"
            else -> "another account"
        }
        LibLogger.i(TAG, message)

        // A null stored value never equals a computed hash, so with no saved consent the result is
        // false.
        return agreedAccountIdHash == accountIdHash
    }

    fun reset() {
        LibLogger.i(TAG, "consent is reset")

        // commit writes synchronously, so the removal is on disk before reset returns.
        sharedPreferences.edit()
            .remove(KEY_CONSENT_ACCOUNT_HASH)
            .commit()
    }

    fun setConsentAgreed(accountId: String) {
        sharedPreferences.edit()
            .putString(KEY_CONSENT_ACCOUNT_HASH, hashAccountId(accountId))
            .commit()
    }

    companion object {
        private const val TAG = "OnboardingPreferences"
        private const val KEY_CONSENT_ACCOUNT_HASH = "CONSENT_ACCOUNT_HASH"

        /**
         * The id is salted with the preferences file name and a dot before hashing. Each digest
         * byte becomes two lowercase hex digits, which gives a 64-character string.
         */
        fun hashAccountId(accountId: String): String {
            return MessageDigest
                .getInstance("SHA-256")
                .digest(
                    "com.samsung.android.app.deepsky.TRANSLATION_ONBOARDING"
                        .plus('.')
                        .plus(accountId)
                        .toByteArray(Charsets.UTF_8)
                ).let {
                    it.joinToString(separator = "") { byte -> "%02x".format(byte) }
                }
        }
    }
}
