/*
 * Holds two source-retention marker annotations, UIImageSources and GripTypes, that are kept only
 * at compile time.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DualPanoramaNodeMeta {

    @Retention(RetentionPolicy.SOURCE)
    public @interface UIImageSources {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface GripTypes {}
}
