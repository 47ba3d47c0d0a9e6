/*
 * Declares a class with no fields or methods, only the implicit default constructor.
 */
package com.samsung.android.camera.core2.node.sceneDetection;

public class SceneDetectionNodeMeta {
}
