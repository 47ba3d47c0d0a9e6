/*
 * Declares no fields or methods, so it holds no state.
 */
package com.samsung.android.camera.core2.node.singleBokeh;

public class SingleBokehNodeMeta {
}
