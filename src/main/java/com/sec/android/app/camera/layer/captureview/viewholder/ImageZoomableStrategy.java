/*
 * Provides zooming for an image item by copying the item's current bitmap into a new ImageView
 * sized to the container. The supplier is asked for the container size each time a zoomable view
 * is created. Zoom is offered only while the source view shows a BitmapDrawable.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.android.app.camera.layer.captureview.interfaces.Zoomable;

import java.util.function.Supplier;

class ImageZoomableStrategy implements Zoomable.Strategy {
    private final Supplier<Size> mContainerSizeSupplier;
    private final ImageView mImageView;

    public ImageZoomableStrategy(ImageView imageView, Supplier<Size> supplier) {
        this.mImageView = imageView;
        this.mContainerSizeSupplier = supplier;
    }

    /**
     * Returns null when there is no drawable or when the drawable is not a BitmapDrawable.
     */
    private Bitmap getImageBitmap() {
        Drawable drawable = this.mImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override // com.sec.android.app.camera.layer.captureview.interfaces.Zoomable.Strategy
    public View createZoomableView() {
        ImageView imageView = new ImageView(this.mImageView.getContext());
        // The supplier is called twice, once for the width and once for the height, so both should
        // come from the same state.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(this.mContainerSizeSupplier.get().getWidth(), this.mContainerSizeSupplier.get().getHeight()));
        imageView.setImageBitmap(getImageBitmap());
        return imageView;
    }

    @Override // com.sec.android.app.camera.layer.captureview.interfaces.Zoomable.Strategy
    public boolean isZoomAvailable() {
        // False until a bitmap drawable is shown, for example before the image has loaded.
        return getImageBitmap() != null;
    }
}
