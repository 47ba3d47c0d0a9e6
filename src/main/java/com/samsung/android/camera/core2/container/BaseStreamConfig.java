/*
 * Comparable marker type for stream configurations, with no members of its own.
 */
package com.samsung.android.camera.core2.container;

public interface BaseStreamConfig extends Comparable<BaseStreamConfig> {
}
