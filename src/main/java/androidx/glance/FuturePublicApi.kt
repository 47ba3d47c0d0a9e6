package androidx.glance

/**
 * An annotation used to denote an API intended for public use, but that may be removed or changed
 * at a moment's notice.
 */
@Retention(AnnotationRetention.BINARY)
annotation class FuturePublicApi
