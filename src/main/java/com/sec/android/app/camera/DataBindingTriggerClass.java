/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.sec.android.app.camera;

public class DataBindingTriggerClass {
}
