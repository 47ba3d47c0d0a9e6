/*
 * Stand-in for com.samsung.vcore.platform.annotation.Nullable, the nullness annotation of the vendor's
 * bundled media library (vcore), whose own sources are not in the tree. Documentation only.
 */
package com.samsung.vcore.platform.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE,
        ElementType.TYPE_USE})
public @interface Nullable {
}
