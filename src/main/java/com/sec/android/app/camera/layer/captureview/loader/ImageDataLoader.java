/*
 * Loads a still image into an ImageView with Glide, and does so only while the view's context is
 * an Activity that is not destroyed. The main request reads the media's file path with
 * ImageDownSampleStrategy. It is sized by getOverrideLayoutSize against the list item dimensions
 * and given an object built from the media's modification time. A second request on the same path
 * is sized by getThumbnailSize and stored in the main builder's G field before the builder is
 * handed the view. No load state is kept, so isLoading returns false and load never calls cancel.
 */
package com.sec.android.app.camera.layer.captureview.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.util.factory.SizeFactory;

import d0.q_2;

import java.util.Optional;

import q0.d_2;

public class ImageDataLoader extends DataLoader {
    private static final String TAG = ImageDataLoader.class.getSimpleName();
    /**
     * Target view. It supplies the context that gates loading and the resources for the default
     * item size.
     */
    private final ImageView mImageView;

    public ImageDataLoader(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    public void onLoad(RecentMedia media) {
        // When the context is not an Activity, or the activity is destroyed, no request is made
        // and the view keeps whatever it shows.
        Optional.of(mImageView.getContext())
                .filter(Activity.class::isInstance)
                .map(Activity.class::cast)
                .filter((activity) -> !activity.isDestroyed())
                .ifPresent((activity) -> {
                    // The default comes from the list item dimension resources and is then
                    // reshaped by the media's resource size.
                    Size layoutSize = getOverrideLayoutSize(media, SizeFactory.create(
                            mImageView.getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_width),
                            mImageView.getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_height)));
                    Size localThumbWidthHeight = getThumbnailSize(media);

                    // The current bitmap drawable, if still usable, becomes the placeholder so the
                    // view does not blank while the file decodes.
                    RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) getRequestBuilder(activity, media, null)
                            .k(DownsampleStrategy.OPTION, new ImageDownSampleStrategy()))
                            .h(getPlaceHolderDrawable(mImageView));
                    requestBuilder = (RequestBuilder) requestBuilder
                            .r((d_2) new d_2().l(new t0.b(media.getTimeInfo().getDateTimeModified())))
                            .g(layoutSize.getWidth(), layoutSize.getHeight());

                    // Same file path as the main request but at the smaller getThumbnailSize
                    // dimensions. It must be set before u binds the request to the view.
                    requestBuilder.G = (RequestBuilder) getRequestBuilder(activity, media, null)
                            .g(localThumbWidthHeight.getWidth(), localThumbWidthHeight.getHeight());
                    requestBuilder.u(mImageView);
                });
    }

    @Override
    public void cancel() {
        // nothing to do
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Returns 512x384 for SEF type 2928 or when either dimension is zero. Otherwise the width is
     * 512 and the short side is scaled by 512 over the long side, then rounded down to even. For
     * example, 3000x2000 gives 2000*512/3000 = 341, which becomes 340.
     */
    private Size getThumbnailSize(RecentMedia media) {
        int imageWidth = media.getResourceInfo().getSize().getWidth();
        int imageHeight = media.getResourceInfo().getSize().getHeight();

        Size hdSize;
        if (media.getSourceInfo().getSefFileType() == 2928) {
            hdSize = SizeFactory.create(512, 384);
        } else {
            if (imageWidth == 0 || imageHeight == 0) {
                hdSize = SizeFactory.create(512, 384);
            } else {
                int resultWidth = 512;
                int resultHeight = Math.min(imageWidth, imageHeight) * resultWidth / Math.max(imageWidth, imageHeight);

                if (resultHeight % 2 != 0) {
                    resultHeight -= 1;
                }
                hdSize = SizeFactory.create(resultWidth, resultHeight);
            }
        }

        return hdSize;
    }

    /**
     * A non-null bitmap is loaded directly with the extra d(q_2.a) option. Both calls in onLoad
     * pass null, so they take the file path branch.
     */
    private RequestBuilder getRequestBuilder(Activity activity, RecentMedia media, Bitmap preloadedItem) {
        if (preloadedItem != null) {
            RequestManager requestManager = Glide.c(activity).b(activity);
            RequestBuilder requestBuilder = new RequestBuilder(requestManager.a, requestManager, Drawable.class, requestManager.b);
            requestBuilder.F = preloadedItem;
            requestBuilder.I = true;
            return requestBuilder.r((d_2) new d_2().d(q_2.a));
        } else {
            RequestManager requestManager = Glide.c(activity).b(activity);
            String filePath = media.getSourceInfo().getFilePath();
            RequestBuilder requestBuilder = new RequestBuilder(requestManager.a, requestManager, Drawable.class, requestManager.b);
            requestBuilder.F = filePath;
            requestBuilder.I = true;
            return requestBuilder;
        }
    }
}
