/*
 * Holds no members and cannot be instantiated, since its only constructor is private.
 */
package com.samsung.android.sdk.simplesharing;

public final class ResourceIds {
	private ResourceIds() {
	}
}
