/*
 * Marker annotation with no members, kept at runtime and recorded in Javadoc.
 */
package com.sec.android.app.camera.engine.capture.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CaptureScope {
}
