package com.samsung.android.camera.core2.processor.json.data;

/**
 * Defined for ensuring the group of JSON classes. Implementations need to implement the {@link #getVersion()}
 * method as well. {@link JsonData#getVersion()} is used for JSON creation with Gson#setVersion().
 */
public interface JsonData {
    /**
     * Get the version of the json data
     *
     * @return the version of the json data
     */
    double getVersion();
}
