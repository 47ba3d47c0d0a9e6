/*
 * Declares an empty public class with no fields or methods.
 */
package com.sec.android.app.camera;

public class DataBindingInfo {
}
