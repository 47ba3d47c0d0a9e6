/*
 * Marker annotation for fields with no attributes, kept at runtime so reflection can see it on a
 * field.
 */
package com.samsung.android.camera.core2.jsonData;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclude {
}
