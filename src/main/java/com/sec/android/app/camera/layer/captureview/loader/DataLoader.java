/*
 * Base class for loaders that fill a capture-view item from a RecentMedia. Callers use load, which
 * cancels a run that isLoading still reports as active and then hands the media to the subclass's
 * onLoad. Subclasses call getOverrideLayoutSize to pick a request size from the media's resource
 * dimensions, and getPlaceHolderDrawable so the view keeps its current bitmap while new content
 * loads.
 */
package com.sec.android.app.camera.layer.captureview.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.SizeFactory;

public abstract class DataLoader {

    /**
     * A previous run is cancelled only when isLoading reports true, so a subclass whose isLoading
     * returns false never has cancel called from here.
     */
    public final void load(RecentMedia media) {
        if (isLoading()) {
            cancel();
        }

        onLoad(media);
    }

    public abstract void onLoad(RecentMedia media);

    public abstract void cancel();

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public abstract boolean isLoading();

    @SuppressWarnings("SuspiciousNameCombination")
    public final Size getOverrideLayoutSize(RecentMedia media, Size defaultSize) {
        Size resourceSize = media.getResourceInfo().getSize();
        if (resourceSize.getWidth() == 0 || resourceSize.getHeight() == 0) {
            return defaultSize;
        }

        int layoutWidth = defaultSize.getWidth();
        int layoutHeight = defaultSize.getHeight();
        float ratio = Util.calculateRatio(resourceSize.getWidth(), resourceSize.getHeight());

        int resultWidth;
        int resultHeight;

        if (ratio < 3) {
            resultWidth = layoutWidth;
            resultHeight = (int) (layoutWidth * ratio);
        } else {
            // Ratio of 3 or more: the layout is scaled by three along the long side
            if (resourceSize.getWidth() > resourceSize.getHeight()) {
                resultWidth = layoutWidth * 3;
                resultHeight = ((int) (layoutWidth / ratio)) * 3;
            } else {
                resultHeight = layoutHeight * 3;
                resultWidth = ((int) (layoutHeight / ratio)) * 3;
            }
        }
        return SizeFactory.create(resultWidth, resultHeight);
    }

    /**
     * Returns null when the view has no drawable, holds a non-bitmap drawable, or holds a bitmap
     * that is null or recycled. Both loaders pass the result to their request builder's h call.
     */
    public final Drawable getPlaceHolderDrawable(ImageView imageView) {
        Drawable currentDrawable = imageView.getDrawable();
        // Only a bitmap drawable whose bitmap is still usable serves as placeholder
        if (currentDrawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) currentDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return currentDrawable;
            }
        }
        return null;
    }
}
