/*
 * Empty interface handed out by the provider registry; it declares no methods.
 */
package com.samsung.android.camera.core2.watermark;

public interface WatermarkProvider {
}
