/*
 * Holds no members, and its private constructor keeps other classes from creating instances.
 */
package com.samsung.android.post.effect;

public final class ResourceIds {
    private ResourceIds() {
    }
}
