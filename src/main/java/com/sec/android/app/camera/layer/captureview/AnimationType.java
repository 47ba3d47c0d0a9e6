/*
 * Selects which kind of animation, if any, a show or hide uses.
 */
package com.sec.android.app.camera.layer.captureview;

enum AnimationType {
    NONE,
    ALPHA,
    TRANSITION,
}
