/*
 * Declares an empty event type that carries no fields or behaviour.
 */
package com.samsung.android.motionphoto;

public class MotionPhotoEvent {
}
