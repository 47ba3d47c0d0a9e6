/*
 * Supplies a hard-coded version string rather than computing it.
 */
package com.samsung.android.motionphoto;

public class Def {
    public static String getMPComposerVersion() {
        return "4.2.3";
    }
}
