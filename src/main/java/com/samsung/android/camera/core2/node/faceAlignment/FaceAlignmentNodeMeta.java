/*
 * Declares an empty class with no fields or methods, so it carries no state or behavior.
 */
package com.samsung.android.camera.core2.node.faceAlignment;

public class FaceAlignmentNodeMeta {
}
