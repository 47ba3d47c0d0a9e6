/*
 * Glide target that receives the decoded bitmap for one pager position and shows it in that page's
 * ImageView. It first stores the bitmap's size on the adapter's item and then chooses a matrix. A
 * page that is not the selected one gets a fresh fit-and-centre matrix of its own. The selected
 * page either reuses the shared adapter matrix, or resets it through initScaleImage when the item
 * is unchecked or its size changed. Finally it marks the item checked once the activity's scan
 * file manager reports that file loaded, so a later reload of an unchanged bitmap keeps the
 * current zoom.
 */
package solverex;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.scanfile.ScanFileInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class ImageBitmapCallback extends CustomTarget<Bitmap> {
    public final ImagePagerAdapter adapter;
    public final ImageViewHolder holder;
    public final int position;

    public ImageBitmapCallback(ImagePagerAdapter imagePagerAdapter, ImageViewHolder imageViewHolder, int i) {
        this.adapter = imagePagerAdapter;
        this.holder = imageViewHolder;
        this.position = i;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = obj;
        ImageViewHolder imageViewHolder = this.holder;
        ImageView imageView = imageViewHolder.imageView;
        if (imageView.getVisibility() == View.INVISIBLE) {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setImageBitmap(bitmap);
        ImagePagerAdapter imagePagerAdapter = imageViewHolder.pagerState;
        Matrix matrix = imagePagerAdapter.matrix;
        int i = this.position;
        // The scale must be rebuilt for an item not yet checked, or whose stored size differs from
        // the new bitmap. Objects.equals treats a stored null size as different, so a first load
        // also rebuilds.
        boolean z = !((ScanImageItem) imagePagerAdapter.items.get(i)).checked;
        Size size = ((ScanImageItem) imagePagerAdapter.items.get(i)).size;
        Size size2 = new Size(bitmap.getWidth(), bitmap.getHeight());
        if (!Objects.equals(size, size2)) {
            z = true;
        }
        ((ScanImageItem) imagePagerAdapter.items.get(i)).size = size2;
        // Only the selected page may use the shared matrix, since zoomX, zoomY and the matrix on
        // the adapter describe that page alone.
        if (imagePagerAdapter.selectedPosition != i) {
            Log.d("ImagePagerAdapter", "setImageBitmap position is not matched cur=" + imagePagerAdapter.selectedPosition + ", request=" + i);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int i2 = imagePagerAdapter.thumbWidth;
            // Before the first layout the frame is 0x0. The bitmap is then shown with the view's
            // existing matrix instead of dividing by zero.
            if (i2 == 0 || imagePagerAdapter.thumbHeight == 0) {
                Log.w("ImagePagerAdapter", "applyDefaultMatrix return because : frame=" + imagePagerAdapter.thumbWidth + "x" + imagePagerAdapter.thumbHeight);
            } else {
                // Fit scale: a 1080x1920 frame and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54,
                // an image of 1080x540 and offsets (0, 690).
                float minScale = Math.min(i2 / (float) width, imagePagerAdapter.thumbHeight / (float) height);
                float offsetX = (imagePagerAdapter.thumbWidth - width * minScale) / 2.0f;
                float offsetY = (imagePagerAdapter.thumbHeight - height * minScale) / 2.0f;
                Matrix matrix2 = new Matrix();
                matrix2.setScale(minScale, minScale);
                matrix2.postTranslate(offsetX, offsetY);
                Log.d("ImagePagerAdapter", "applyDefaultMatrix : minScale=" + minScale + ", image=" + width + "x" + height + ", frame=" + imagePagerAdapter.thumbWidth + "x" + imagePagerAdapter.thumbHeight);
                imageView.setImageMatrix(matrix2);
            }
        } else {
            Log.d("ImagePagerAdapter", "setImageBitmap matrix=" + matrix + ", position=" + i);
            // When nothing changed, the shared matrix is reapplied as is, so zoom and pan survive
            // the reload.
            if (z) {
                matrix.reset();
                imageViewHolder.initScaleImage(i);
            } else {
                imageView.setImageMatrix(matrix);
            }
        }
        ImagePagerAdapter imagePagerAdapter2 = this.adapter;
        ElreLiaImageEditActivity elreLiaImageEditActivity = imagePagerAdapter2.activity;
        ArrayList arrayList = imagePagerAdapter2.items;
        String key = ((ScanImageItem) arrayList.get(i)).id;
        ScanFile scanFile = elreLiaImageEditActivity.getScanFileManager().find(key);
        // checked stays false until the scan file is loaded, so loads before that keep resetting
        // the scale.
        if (scanFile != null && ((ScanFileInfo) scanFile).isLoaded) {
            ((ScanImageItem) arrayList.get(i)).checked = true;
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
