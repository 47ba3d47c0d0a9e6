/*
 * Holds a static integer resource identifier for the application name string.
 */
package com.samsung.android.documentscan;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class string {
        public static int app_name = 2131952071;

        private string() {
        }
    }
}
