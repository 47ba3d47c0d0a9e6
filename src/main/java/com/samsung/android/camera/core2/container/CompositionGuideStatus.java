/*
 * Annotation type for composition guide status values, visible only in source.
 */
package com.samsung.android.camera.core2.container;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops it at compile time, so it is absent at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@interface CompositionGuideStatus {
}
