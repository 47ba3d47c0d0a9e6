package camera.watermark;

import android.content.Context;
import android.graphics.PointF;
import android.util.Size;

/**
 * This data class defines the various characteristics of an {@link OverlayWatermarkImpl}.
 */
public final class OverlayWatermarkData {
    /**
     * The references are final but the points are mutable; callers set origin.x and origin.y
     * directly.
     */
    public final PointF origin;
    public final PointF anchor;
    public final Context context;
    public float textSize;
    public float textHeight;
    public String text;
    public FontFamily2 font;
    public int color;
    public boolean bold;
    public Placement position;
    /**
     * canvasSize, rotation, color and the text sizes have no default and must be set before build.
     */
    public Size canvasSize;
    public int rotation;
    public int textRotation;

    /**
     * Constructor.
     *
     * @param context the {@link Context}
     */
    public OverlayWatermarkData(Context context) {
        this.textRotation = 0;
        this.text = null;
        this.font = FontFamily2.DEFAULT;
        this.bold = false;
        this.position = Placement.LEFT;
        this.origin = new PointF(0.0f, 0.0f);
        this.anchor = new PointF(0.0f, 0.0f);
        this.context = context;
    }

    // Creates an {@link OverlayWatermarkData2} from this data; the text must be set.
    public final OverlayWatermarkData2 build() {
        // Text may be set to null through setText, but building without text is rejected here.
        if (text == null) {
            throw new IllegalArgumentException("OverlayWatermarkData text is null");
        }

        return new OverlayWatermarkData2(this);
    }

    public final void setText(String text) {
        com.samsung.android.sdk.scs.ai.core.a_2.logInfo("setText : ", text, "OverlayWatermarkData");
        this.text = text;
    }
}
