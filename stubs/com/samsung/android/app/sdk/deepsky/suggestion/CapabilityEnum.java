/*
 * Stand-in for the smart-suggestions capabilities of the vendor's on-device intelligence SDK
 * (DeepSky), which no registry serves: only the capability the callers ask for.
 */
package com.samsung.android.app.sdk.deepsky.suggestion;

public enum CapabilityEnum {
    SCREEN_CATEGORY_INFORMATION
}
