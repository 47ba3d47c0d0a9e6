/*
 * Image request target that puts the loaded bitmap into a page holder's image view.
 */
package elrelia.save;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import target.BaseTarget;

public final class PreviewTarget extends BaseTarget {
    public final PageViewHolder holder;

    public PreviewTarget(PageViewHolder pageViewHolder) {
        super();
        this.holder = pageViewHolder;
    }

    /**
     * Clearing does nothing, so the holder keeps showing its last bitmap.
     */
    @Override
    public final void clearPreview(Drawable drawable) {
    }

    @Override
    public final void setPreviewResource(Object object) {
        // The resource is cast to Bitmap, matching the Bitmap request that PageAdapter builds.
        Bitmap bitmap = (Bitmap) object;
        holder.imageView.setImageBitmap(bitmap);
    }
}
