package com.samsung.android.sdk.quickshare

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf

class TapToShareIntentBuilder {

    private var senderConfirmNeeded: Boolean = false

    /**
     * This sets an extra on the given intent and returns that same intent. The flag is always
     * written, and it defaults to false.
     */
    fun putInto(originalIntent: Intent): Intent {
        val bundle: Bundle = bundleOf(
            KEY_SENDER_CONFIRM_NEEDED to senderConfirmNeeded
        )
        originalIntent.putExtra(KEY_TAP_TO_SHARE_BUNDLE, bundle)
        return originalIntent
    }

    /**
     * Set the value for Tap to Share.
     *
     * @param senderConfirmNeeded Optional value indicating whether a confirm popup will be shown on sender's device or not.
     */
    fun setSenderConfirmNeeded(senderConfirmNeeded: Boolean): TapToShareIntentBuilder {
        this.senderConfirmNeeded = senderConfirmNeeded
        return this
    }

    /**
     * These strings must stay equal to the ones in TapToShareConstant so that a bundle written
     * here can be read with those keys.
     */
    private companion object {
        @Deprecated("")
        const val KEY_SENDER_CONFIRM_NEEDED: String = "sender_confirm_needed"

        @Deprecated("")
        const val KEY_TAP_TO_SHARE_BUNDLE: String = "quick_share_tap_to_share_bundle"
    }
}
