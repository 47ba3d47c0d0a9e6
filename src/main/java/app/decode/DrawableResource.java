/*
 * Wraps a Drawable as a pipeline Resource in two modes chosen by kind: 0 for an ordinary Drawable,
 * and any other value for a ByteBufferResource animation. getSize estimates memory use and
 * initialize prepares the first bitmap for drawing. In animation mode recycle stops playback,
 * cancels pending frame requests, and returns frame bitmaps and decoder buffers to their pools.
 */
package app.decode;

import scan.file.ApiCallBuilder;

import decoder.FrameDecoder;

import engine.DimUpdaterGroupB;
import com.bumptech.glide.load.engine.Resource;

import app.pool.BitmapPool;
import app.pool.FileSource;

import animation.ByteBufferResource;
import animation.FrameLoader;
import animation.FrameTarget;

import util.Checks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;

public final class DrawableResource implements Resource, DimUpdaterGroupB {
    public final Drawable drawable;
    /**
     * For any nonzero value, getSize and recycle cast the drawable to ByteBufferResource, and that
     * cast throws if it is another type; initialize casts only for 1 and otherwise checks the type
     * first.
     */
    public final int kind;

    public DrawableResource(int i, Drawable drawable2) {
        this.kind = i;
        Checks.notNull(drawable2, "Argument must not be null");
        this.drawable = drawable2;
    }

    private final void noOp() {}

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return ByteBufferResource.class;
        }
    }

    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // With no constant state the same instance is returned, so every caller shares it;
        // otherwise each call gets a new Drawable built from the shared state.
        if (constantState == null) {
            return this.drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Assumes 4 bytes per pixel, so a 100x50 drawable reports 20000. A zero or
                // negative product, for example width -1 and height 50 giving -200, is clamped to
                // 1.
                return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
            default:
                FrameLoader frameLoader = ((ByteBufferResource) this.drawable).state.frameLoader;
                FrameDecoder frameDecoder = frameLoader.decoder;
                // Adds the raw encoded bytes up to the buffer limit, the pixel byte array, and the
                // int scratch array at 4 bytes per entry. For example, a limit of 1000, 400 pixel
                // bytes and 100 scratch ints give 1800, and the loader's frameSize is then added.
                int i = frameDecoder.rawData.limit() + frameDecoder.mainPixels.length + (frameDecoder.mainScratch.length * 4);
                return frameLoader.frameSize + i;
        }
    }

    @Override
    public final void initialize() {
        switch (this.kind) {
            case 1:
                ((ByteBufferResource) this.drawable).state.frameLoader.firstFrame.prepareToDraw();
                return;
            default:
                // In plain mode only a BitmapDrawable or a ByteBufferResource has a bitmap to
                // prepare; any other drawable is left as is.
                Drawable drawable2 = this.drawable;
                if (drawable2 instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable2).getBitmap().prepareToDraw();
                    return;
                } else if (drawable2 instanceof ByteBufferResource) {
                    ((ByteBufferResource) drawable2).state.frameLoader.firstFrame.prepareToDraw();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // A plain drawable holds nothing from the pools, so there is nothing to release.
                return;
            default:
                ByteBufferResource byteBufferResource = (ByteBufferResource) this.drawable;
                // Playback is stopped and the drawable marked recycled before its loader state is
                // torn down.
                byteBufferResource.stop();
                byteBufferResource.recycled = true;
                FrameLoader frameLoader = byteBufferResource.state.frameLoader;
                l_2 requestManager = frameLoader.requestManager;
                // Callbacks are cleared first so that no frame-ready notification reaches the
                // drawable while its frames are being released.
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                if (bitmap != null) {
                    frameLoader.bitmapPool.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.running = false;
                // Each of the three frame targets (current, next, pending) is cleared through the
                // request manager and then nulled, so a second recycle skips it.
                FrameTarget current = frameLoader.current;
                if (current != null) {
                    requestManager.i(current);
                    frameLoader.current = null;
                }
                FrameTarget next = frameLoader.next;
                if (next != null) {
                    requestManager.i(next);
                    frameLoader.next = null;
                }
                FrameTarget pending = frameLoader.pending;
                if (pending != null) {
                    requestManager.i(pending);
                    frameLoader.pending = null;
                }
                FrameDecoder frameDecoder = frameLoader.decoder;
                // The provider pairs a FileSource in second, which takes back byte and int arrays,
                // with a BitmapPool in first, which takes back bitmaps.
                ApiCallBuilder openbitmapinfo = frameDecoder.provider;
                frameDecoder.header = null;
                byte[] bArr = frameDecoder.mainPixels;
                if (bArr != null) {
                    ((FileSource) openbitmapinfo.second).put(bArr);
                }
                int[] iArr = frameDecoder.mainScratch;
                if (iArr != null) {
                    ((FileSource) openbitmapinfo.second).put(iArr);
                }
                Bitmap bitmap2 = frameDecoder.previousImage;
                if (bitmap2 != null) {
                    ((BitmapPool) openbitmapinfo.first).put(bitmap2);
                }
                // These references are nulled after release so the decoder no longer points at
                // objects the pools may hand out again.
                frameDecoder.previousImage = null;
                frameDecoder.rawData = null;
                frameDecoder.firstFrameTransparent = null;
                byte[] bArr2 = frameDecoder.block;
                if (bArr2 != null) {
                    ((FileSource) openbitmapinfo.second).put(bArr2);
                }
                // Set only after every frame and buffer above has been released.
                frameLoader.cleared = true;
                return;
        }
    }
}
