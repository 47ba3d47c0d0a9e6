/*
 * Marker interface shared by the performance-data records below; it declares no members.
 */
package com.samsung.android.camera.core2.apm.data;

public interface ApmData {
}
