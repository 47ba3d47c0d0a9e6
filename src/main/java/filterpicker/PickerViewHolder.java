/*
 * Holds one picker cell's binding and the state of its asynchronous thumbnail. bindThumbnail bumps
 * requestId, cancels the previous LoadRequest and clears the image. It then either serves the
 * bitmap from the loader's cache or submits a background load. In both cases the result is passed
 * through the loader's main executor and applied only if the request was not cancelled, the holder
 * is still bound, the id is unchanged and the bitmap is non-null. imageLoaded tells the adapter
 * whether the cell already shows its image, and uri records which item the cell was bound to.
 */
package filterpicker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProgressBinding;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

public final class PickerViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAG = 0;
    public final ProgressBinding binding;
    public boolean imageLoaded;
    public LoadRequest loadTask;
    public int requestId;
    public String uri;

    public PickerViewHolder(ProgressBinding progressBinding) {
        super(progressBinding.getRoot());
        this.binding = progressBinding;
    }

    public void bindThumbnail(ThumbnailLoader imageLoader, Uri uri, final int thumbnailSize) {
        this.requestId++;
        this.imageLoaded = false;
        LoadRequest loadRequest = this.loadTask;
        Bitmap cached = null;
        if (loadRequest != null) {
            loadRequest.cancel();
            this.loadTask = null;
        }
        this.binding.startIcon.setImageDrawable(null);
        final int id = this.requestId;
        Size size = new Size(thumbnailSize, thumbnailSize);
        // ignores results of requests that were superseded in the meantime
        Consumer<Bitmap> callback = bitmap -> {
            if (getBindingAdapterPosition() == -1 || this.requestId != id || bitmap == null) {
                return;
            }
            this.imageLoaded = true;
            this.binding.startIcon.setImageDrawable(new BitmapDrawable(this.binding.startIcon.getResources(), bitmap));
            this.binding.startIcon.invalidateDrawable(this.binding.startIcon.getDrawable());
        };
        Objects.requireNonNull(uri);
        // The onComplete callback removes the request from pendingRequests, so a cancel from
        // anywhere also unregisters it.
        LoadRequest request = new LoadRequest(imageLoader.pendingRequests::remove);
        // A released loader cancels the request at once and no callback ever runs, but the request
        // is still stored as loadTask.
        if (imageLoader.released) {
            request.cancel();
        } else {
            // Each side is clamped to 1..512, so 600 becomes 512 and 0 becomes 1. The key
            // therefore always names the size that is actually requested.
            int width = Math.max(1, Math.min(size.getWidth(), 512));
            int height = Math.max(1, Math.min(size.getHeight(), 512));
            Size targetSize = new Size(width, height);
            // The key joins the URI with the clamped size, so the same image at another cell size
            // gets its own cache entry.
            String key = uri + "_" + targetSize.getWidth() + "x" + targetSize.getHeight();
            synchronized (imageLoader.cache) {
                Bitmap entry = imageLoader.cache.get(key);
                // An entry holding a recycled bitmap empties the whole cache and counts as a miss.
                if (entry != null && entry.isRecycled()) {
                    // a recycled entry invalidates the whole cache
                    imageLoader.cache.clear();
                    imageLoader.cacheSize = 0;
                } else {
                    cached = entry;
                }
            }
            imageLoader.pendingRequests.add(request);
            // A cache hit still goes through the main executor, like a fresh load. If execute
            // throws, the request is unregistered and no image is shown.
            if (cached != null) {
                final Bitmap hit = cached;
                try {
                    imageLoader.mainExecutor.execute(() -> {
                        imageLoader.pendingRequests.remove(request);
                        if (!request.cancelled.get()) {
                            callback.accept(hit);
                        }
                    });
                } catch (RuntimeException e) {
                    imageLoader.pendingRequests.remove(request);
                }
            } else {
                try {
                    // request.future is set only after submit returns, so a cancel that lands in
                    // between cannot reach it; the check after submit cancels the future in that
                    // case.
                    Future<?> future = request.future = imageLoader.executor.submit(() -> {
                        Bitmap loaded;
                        try {
                            loaded = imageLoader.resolver.loadThumbnail(uri, targetSize, request.signal);
                        } catch (IOException | RuntimeException e) {
                            // unreadable media and cancellation through the signal both end up without a bitmap
                            loaded = null;
                        }
                        if (loaded != null) {
                            // Every successful load is cached on the worker thread, even when its
                            // request was cancelled in the meantime.
                            imageLoader.putCache(loaded, key);
                        }
                        final Bitmap result = loaded;
                        imageLoader.mainExecutor.execute(() -> {
                            imageLoader.pendingRequests.remove(request);
                            if (!request.cancelled.get()) {
                                callback.accept(result);
                            }
                        });
                    });
                    if (request.cancelled.get()) {
                        future.cancel(true);
                    }
                } catch (RejectedExecutionException e) {
                    // A rejected submission unregisters and cancels the request, so no callback
                    // runs.
                    imageLoader.pendingRequests.remove(request);
                    request.cancel();
                }
            }
        }
        this.loadTask = request;
    }
}
