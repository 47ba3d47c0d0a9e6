/*
 * A runtime-retained class annotation that lists the CaptureMetadataKey values a class needs, plus
 * dependent classes whose annotated keys RequiredCaptureMetadataProvider merges in; the Void.class
 * default means no dependents.
 */
package com.samsung.android.camera.core2.local.vendorkey.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the capture metadata keys a class requires.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RequiredCaptureMetadata {
    CaptureMetadataKey[] keys();

    Class[] dependentClasses() default Void.class;
}
