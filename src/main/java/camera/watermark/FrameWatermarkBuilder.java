package camera.watermark;

import android.content.Context;

/**
 * This builder is used to create an instance of the {@link FrameWatermarkData}.
 */
public final class FrameWatermarkBuilder {
    public final Context context;
    public String modelName;
    public String date;
    public String time;
    /**
     * Defaults give a white Type A (left aligned) frame.
     */
    public TextColor color = TextColor.WHITE;
    public Alignment2 alignment = Alignment2.LEFT_ALIGN;
    /**
     * computeLayout swaps width and height for any rotation other than 0 or 180, so this default
     * of -1 does too.
     */
    public int rotation = -1;

    /**
     * Constructor.
     *
     * @param context
     *            the {@link Context}
     */
    public FrameWatermarkBuilder(Context context) {
        this.context = context;
    }
}
