/*
 * Runtime-retained, documented marker annotation placed on the recording component and the
 * module's methods.
 */
package com.sec.android.app.camera.engine.recording.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RecordingScope {
}
