/*
 * Shared log tag prefix and version string, logged by CompositingProcessor.
 */
package com.samsung.android.post.effect;

public interface Constants
{
    String TAG_PREFIX = "POST_EFFECT/";

    String AAR_VERSION = "aar version : 1.7.0.0 / oneui9.5 starts";
}
