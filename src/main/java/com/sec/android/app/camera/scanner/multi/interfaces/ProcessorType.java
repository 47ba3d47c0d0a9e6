/*
 * The four categories ProcessStep uses to group its steps.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum ProcessorType {
    DETECTOR,
    RECTIFIER,
    REMOVER,
    FILTER;

    ProcessorType() {
    }
}
