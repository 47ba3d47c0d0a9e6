package elrelia.save;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The original image a scan image view has loaded: the decoded bitmap, where it came from, its
 * orientation and the extra rotation put on top of it, and how it was decoded. The fields hold
 * exactly what was passed.
 */
public final class ImageInfo2 {
    public final Bitmap bitmap;
    public final String path;
    public final int orientation;
    public final int rotationOffset;
    public final Uri uri;
    public final boolean isOriginal;
    public final float targetRatio;
    public final boolean needSampling;

    public ImageInfo2(Bitmap bitmap, String path, int orientation, int rotationOffset, Uri uri, boolean isOriginal, float targetRatio, boolean needSampling) {
        this.bitmap = bitmap;
        this.path = path;
        this.orientation = orientation;
        this.rotationOffset = rotationOffset;
        this.uri = uri;
        this.isOriginal = isOriginal;
        this.targetRatio = targetRatio;
        this.needSampling = needSampling;
    }
}
