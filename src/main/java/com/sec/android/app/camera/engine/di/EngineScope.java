/*
 * Marker annotation, included in generated API docs and kept at run time so reflection can read
 * it.
 */
package com.sec.android.app.camera.engine.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EngineScope {
}
