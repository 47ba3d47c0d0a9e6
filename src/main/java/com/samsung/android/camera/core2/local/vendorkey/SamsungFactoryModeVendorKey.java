/*
 * Declares a member-less marker annotation for fields, kept at run time so reflection can detect
 * it.
 */
package com.samsung.android.camera.core2.local.vendorkey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets reflection see the mark; FIELD target makes placing it elsewhere a
 * compile error.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SamsungFactoryModeVendorKey {
}
