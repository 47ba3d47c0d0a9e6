/*
 * Empty interface that declares no constants or methods.
 */
package com.samsung.android.camera.core2.watermark;

public interface WatermarkConfigConstants {
}
