/*
 * Decodes thumbnail bytes into a Bitmap and gives it to a ThumbnailCropper, which stores it on its
 * target and then runs cropAndPost with the stored value. Type 0 decodes the bytes as NV21 at the
 * size in dataInfo. Any other type calls ImageUtils2.decodeByteArraySampled with that size's width
 * times height.
 */
package aeaf;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import app.camera2.ImageUtils2;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

public final class ThumbnailConsumer implements Consumer {
    // Selects how the thumbnail data is decoded
    public final int type;
    public final byte[] data;
    public final ThumbnailCallback.DataInfo dataInfo;
    public final ThumbnailCropper cropper;
    /**
     * Passed to cropAndPost as its second argument.
     */
    public final int value;

    /**
     * The int arguments come value first, then type.
     */
    public ThumbnailConsumer(ThumbnailCropper thumbnailCropper, byte[] bArr, ThumbnailCallback.DataInfo dataInfo, int i, int i2) {
        this.type = i2;
        this.cropper = thumbnailCropper;
        this.data = bArr;
        this.dataInfo = dataInfo;
        this.value = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        // The argument must be a ThreadPoolExecutor or null, or this cast throws
        // ClassCastException.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) obj;
        switch (i) {
            case 0:
                ThumbnailCropper thumbnailCropper = this.cropper;
                byte[] bArr = this.data;
                ThumbnailCallback.DataInfo dataInfo = this.dataInfo;
                int i2 = this.value;
                int width = dataInfo.b.getWidth();
                int height = dataInfo.b.getHeight();
                Bitmap decodeNv21 = ImageUtils2.decodeNv21(bArr, width, height);
                // A flag value of 1 tags the bitmap as Display P3 without converting its pixels.
                if (dataInfo.e == 1) {
                    decodeNv21.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
                // The target receives the same bitmap that is then handed to cropAndPost.
                thumbnailCropper.target.setThumbnail(decodeNv21);
                thumbnailCropper.cropAndPost(decodeNv21, i2, true);
                break;
            default:
                ThumbnailCropper thumbnailCropper2 = this.cropper;
                byte[] bArr2 = this.data;
                ThumbnailCallback.DataInfo dataInfo2 = this.dataInfo;
                int i3 = this.value;
                Bitmap decodeByteArraySampled = ImageUtils2.decodeByteArraySampled(bArr2, dataInfo2.b.getHeight() * dataInfo2.b.getWidth());
                thumbnailCropper2.target.setThumbnail(decodeByteArraySampled);
                thumbnailCropper2.cropAndPost(decodeByteArraySampled, i3, true);
                break;
        }
    }
}
