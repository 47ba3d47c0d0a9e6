/*
 * Declares a parameterless marker annotation that exists only in source code.
 */
package com.samsung.android.sdk.quickshare.annotation

/**
 * Source retention drops it at compilation, so runtime reflection never sees it.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.ANNOTATION_CLASS,
)
annotation class ResourceName
