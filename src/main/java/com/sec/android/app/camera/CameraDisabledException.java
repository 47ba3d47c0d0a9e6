/*
 * A checked exception type with no members of its own, distinguished by type alone.
 */
package com.sec.android.app.camera;

public class CameraDisabledException extends Exception {
}
