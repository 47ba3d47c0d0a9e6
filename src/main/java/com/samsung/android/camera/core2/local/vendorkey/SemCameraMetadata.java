package com.samsung.android.camera.core2.local.vendorkey;

/**
 * Quick class to differentiate SEM custom metadata. <br>
 * In this class's children, Samsung defined camera metadata keys, or its values can be defined.
 */
public abstract class SemCameraMetadata {
}
