/*
 * Base for watermark objects, holding a watermark type and a JSON payload, both fixed at
 * construction; json may be null, as OverlayWatermarkImpl passes.
 */
package camera.watermark;

import com.samsung.android.camera.core2.watermark.Watermark;

import org.json.JSONObject;

public abstract class BaseWatermark implements Watermark {

    public final WatermarkType type;
    public final JSONObject    json;

    public BaseWatermark(final WatermarkType type, final JSONObject json) {
        this.type = type;
        this.json = json;
    }

    public final WatermarkType getType() {
        return this.type;
    }

    public final JSONObject getJson() {
        return this.json;
    }
}
