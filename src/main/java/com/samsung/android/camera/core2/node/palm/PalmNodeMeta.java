/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.samsung.android.camera.core2.node.palm;

public class PalmNodeMeta {
}
