/*
 * Shows a decoded bitmap in a pager page's image view once loading finishes, then decides how that
 * page is framed. It reads and updates state shared through the adapter: the item list, the single
 * image matrix, the measured frame size and the current position. The position recorded at request
 * time decides the framing. A result for the current page either re-fits through initScaleImage or
 * re-applies the shared matrix. A result for any other page gets its own centred matrix, so the
 * current page's zoom is left alone. Fitted framing only happens after a layout has stored a
 * non-zero frame size in the adapter.
 */
package imageedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import app.dispatch3.CameraSessionCache;
import app.scanfile.ScanFileInfo;

import g1.b;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 비트맵 로딩 완료 후 뷰홀더의 이미지 뷰에 결과를 반영하는 타겟.
 * 요청 시점의 position을 필드로 보관한다.
 */
public final class BitmapLoadTarget extends b {

    public final ImageViewHolder holder;
    /**
     * Page index captured when the load was requested; it is compared with the adapter's current
     * position when the bitmap arrives.
     */
    public final int position;
    public final ImagePagerAdapter adapter;

    public BitmapLoadTarget(ImagePagerAdapter adapter, ImageViewHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Nothing is done with the placeholder, so the view keeps whatever it already shows.
     */
    @Override
    public final void e(Drawable placeholder) {}

    @Override
    public final void a(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        ImageViewHolder holder = this.holder;
        ImageView imageView = holder.imageView;
        // A view left invisible is shown again before the bitmap is set.
        if (imageView.getVisibility() == View.INVISIBLE) {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setImageBitmap(bitmap);
        ImagePagerAdapter adapter = holder.adapter;
        Matrix matrix = adapter.imageMatrix;
        ArrayList items = adapter.items;
        int position = this.position;
        // A re-fit is needed when the item was never marked checked, or when the decoded size
        // differs from the stored one. For example, a retake decoded at 1200x1600 replacing a
        // stored 900x1200 forces a reset.
        boolean z = !((ImageItem) items.get(position)).checked;
        Size size = ((ImageItem) items.get(position)).size;
        Size size1 = new Size(bitmap.getWidth(), bitmap.getHeight());
        boolean equals = Objects.equals(size, size1);
        boolean z2 = true;
        if (!equals) {
            z = true;
        }
        ((ImageItem) items.get(position)).size = size1;
        // A result for a page other than the current one must not touch the shared imageMatrix,
        // which belongs to the current page.
        if (adapter.currentPosition != position) {
            Log.d("ImagePagerAdapter", "setImageBitmap position is not matched cur=" + adapter.currentPosition + ", request=" + position);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // With no measured frame, computeMinScale would return 0, so framing is skipped and
            // only a warning is logged.
            if (adapter.frameWidth != 0 && adapter.frameHeight != 0) {
                float computeMinScale = adapter.computeMinScale(width, height);
                // Centring offsets are half the space left on each axis. A 1000x2000 bitmap in a
                // 1080x1920 portrait frame gets scale min(1.08, 0.96) = 0.96. That makes it
                // 960x1920, with offsets (1080-960)/2 = 60 and 0.
                float width2 = ((float) adapter.frameWidth - ((float) width * computeMinScale)) / 2.0f;
                float height2 = ((float) adapter.frameHeight - ((float) height * computeMinScale)) / 2.0f;
                Matrix matrix2 = new Matrix();
                matrix2.setScale(computeMinScale, computeMinScale);
                matrix2.postTranslate(width2, height2);
                Log.d("ImagePagerAdapter", "applyDefaultMatrix : minScale=" + computeMinScale + ", image=" + width + "x" + height + ", frame=" + adapter.frameWidth + "x" + adapter.frameHeight);
                imageView.setImageMatrix(matrix2);
            } else {
                Log.w("ImagePagerAdapter", "applyDefaultMatrix return because : frame=" + adapter.frameWidth + "x" + adapter.frameHeight);
            }
        } else {
            Log.d("ImagePagerAdapter", "setImageBitmap matrix=" + matrix + ", position=" + position);
            // On a reset, the shared matrix is cleared and re-fitted by initScaleImage. Otherwise
            // the existing, possibly zoomed and panned, matrix is applied again, so the user's
            // view survives a reload.
            if (z) {
                matrix.reset();
                holder.initScaleImage(position);
            } else {
                imageView.setImageMatrix(matrix);
            }
        }
        ImagePagerAdapter adapter2 = this.adapter;
        ArrayList imageItems = adapter2.items;
        // The item is marked checked only once its scan file is found and loaded. After that, a
        // reload with an unchanged size keeps the current matrix instead of re-fitting.
        ScanFileInfo scanFile = CameraSessionCache.getCameraInstance(adapter2.activity, adapter2.key).scanContext
                .findScanFile(((ImageItem) imageItems.get(position)).name);
        if (scanFile == null || !scanFile.isLoaded) {
            z2 = false;
        }
        if (z2) {
            ((ImageItem) imageItems.get(position)).checked = true;
        }
    }
}
