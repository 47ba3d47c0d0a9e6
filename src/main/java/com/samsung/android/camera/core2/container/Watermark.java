/*
 * Base for watermarks that records the kind and optional JSON data, and requires each subclass to
 * release its own resources in recycle.
 */
package com.samsung.android.camera.core2.container;

import org.json.JSONObject;

public abstract class Watermark {
    public enum WatermarkType {
        @Deprecated
        LEGACY,
        OVERLAY,
        FRAME,
    }

    public final WatermarkType type;
    public final JSONObject json;

    public Watermark(WatermarkType type, JSONObject json) {
        this.type = type;
        this.json = json;
    }

    public abstract void recycle();
}
