package camera.watermark;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.camera.core2.watermark.FrameWatermark;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Holds the frame bitmap, the position of the picture inside it and the contained watermarks.
 */
public final class FrameWatermarkImpl extends BaseWatermark implements FrameWatermark {
    public Bitmap bitmap;
    public final Rect pictureRect;
    public final List<? extends BaseWatermark> watermarkList;

    /**
     * Constructor, keeps a mutable ARGB_8888 copy of the frame bitmap.
     * @param frameBitmap the frame bitmap
     * @param imagePosition the location of the image
     * @param watermarkList the {@link Watermark} list
     * @param metadataJson the watermark info JSON
     */
    public FrameWatermarkImpl(Bitmap frameBitmap, Rect imagePosition, ArrayList<? extends BaseWatermark> watermarkList, JSONObject metadataJson) {
        super(Watermark.WatermarkType.FRAME, metadataJson);
        // Works on its own mutable ARGB_8888 copy; the caller keeps and owns the bitmap passed in.
        this.bitmap = frameBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.pictureRect = imagePosition;
        // List.copyOf takes an unmodifiable snapshot and rejects null elements.
        this.watermarkList = List.copyOf(watermarkList);
    }

    /**
     * Recycles the frame bitmap and calls {@code apply()} of every contained watermark.
     */
    @Override
    public synchronized void apply() {
        // Afterwards getBitmap returns null, and toString, which reads the bitmap size, can no
        // longer be used.
        Log.d("FrameWatermarkImpl", "recycleBitmapImage");
        bitmap.recycle();
        bitmap = null;
        for (BaseWatermark watermark : watermarkList) {
            watermark.apply();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Rect getBounds() {
        return pictureRect;
    }

    @Override
    public List<? extends BaseWatermark> getElements() {
        return watermarkList;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;
        if (!(object instanceof FrameWatermarkImpl))
            return false;
        FrameWatermarkImpl other = (FrameWatermarkImpl) object;
        // Equality ignores the metadata JSON held by the base class.
        return Objects.equals(this.bitmap, other.bitmap) && Objects.equals(this.pictureRect, other.pictureRect) &&
                Objects.equals(this.watermarkList, other.watermarkList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bitmap, pictureRect, watermarkList);
    }

    @Override
    public String toString() {
        return "FrameWatermarkImpl{Frame(%dx%d), Picture(left=%d, top=%d, size=%dx%d), watermarkList=%s, watermarkInfoJsonObject=%s}".formatted(
                bitmap.getWidth(), bitmap.getHeight(), pictureRect.left, pictureRect.top, pictureRect.width(),
                pictureRect.height(), Arrays.toString(watermarkList.toArray()), json);
    }
}
