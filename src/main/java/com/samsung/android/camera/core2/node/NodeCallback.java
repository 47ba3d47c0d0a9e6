/*
 * Empty interface that declares no methods.
 */
package com.samsung.android.camera.core2.node;

public interface NodeCallback {
}
