package com.samsung.android.apex.motionphoto.composer;

/**
 * Ids of some resources.
 */
public final class ResourceIds {
    private ResourceIds() {
        // not instantiable
    }

    /**
     * id of string resources
     */
    public static final class string {
        private string() {
            // not instantiable
        }

        /**
         * Not final, so other classes read this at run time and do not inline it.
         */
        public static int app_name = 2131952071;
    }
}
