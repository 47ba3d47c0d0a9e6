/*
 * Declares a callback whose single method takes no arguments and returns nothing.
 */
package com.samsung.android.motionphoto;

public interface MotionPhotoEventListener {
    void onEvent();
}
