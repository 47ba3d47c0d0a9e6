package com.samsung.android.app.sdk.deepsky.textextraction.util.sep

object SepWrapper {
    object InputManager {
        /**
         * Reads the lid state from the given input manager.
         *
         * @return Return the lid state reported by the input manager.
         */
        fun semGetLidState(inputManager: android.hardware.input.InputManager): Int {
            // Returns the platform value unchanged; no mapping of lid-state codes happens here.
            return inputManager.semGetLidState()
        }
    }
}
