/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.samsung.android.camera.core2.node.faceLandmark;

public class FaceLandmarkNodeMeta {
}
