/*
 * Plays a one-shot touch haptic on a background thread and reports whether the system haptic
 * setting is off. doVibrate sets up its vibrator and handler, builds the waveform, then posts the
 * vibrate call; isVibrationOff is not consulted by it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants

class VibrationHelper(private val context: Context) {

    private var vibrator: Vibrator? = null
    private var vibratorHandler: Handler? = null
    private var vibrationEffect: VibrationEffect? = null

    /**
     * Creates the thread and handler on the first doVibrate call of any instance. It creates the
     * vibrator on this instance's first call. Later calls reuse them.
     */
    private fun vibratorInit() {
        if (vibrator == null) {
            vibratorHandler = sharedHandler
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    }

    fun doVibrate(isPositionChanged: Boolean) {
        vibratorInit()
        // Index 1 is chosen when the position changed, otherwise 41; repeat -1 plays the waveform
        // once.
        vibrationEffect = VibrationEffect.semCreateWaveform(
            HapticFeedbackConstants.semGetVibrationIndex(if (isPositionChanged) 1 else 41),
            -1,
            VibrationEffect.SemMagnitudeType.TYPE_TOUCH
        )
        // The lambda reads the vibrationEffect field when it runs, so a quick second doVibrate may
        // replace the effect first.
        vibratorHandler?.post { vibrator?.vibrate(vibrationEffect) }
    }

    fun isVibrationOff(): Boolean {
        // A missing setting defaults to 1, so only an explicit 0 counts as off.
        val intSetting = Settings.System.getInt(
            context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED,
            1
        )
        return intSetting == 0
    }

    companion object {
        /**
         * One started HandlerThread serves every instance.
         */
        private val sharedHandler: Handler by lazy {
            val ht = HandlerThread("Vibration thread", Process.THREAD_PRIORITY_URGENT_AUDIO)
            ht.start()
            Handler(ht.looper)
        }
    }

}
