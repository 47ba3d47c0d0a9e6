/*
 * Three quality tiers, declared from HIGH down to LOW.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum QualityLevel {
    HIGH,
    MEDIUM,
    LOW;

    QualityLevel() {
    }
}
