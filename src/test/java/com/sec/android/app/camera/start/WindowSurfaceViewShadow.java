/*
 * Stand-in for what the window system does for a SurfaceView on a phone: once the view is attached,
 * shown and laid out, its window surface is created (surfaceCreated), sized (surfaceChanged: the
 * fixed size the app asks for, else the view's size) and, when the view leaves the window or is
 * hidden, destroyed (surfaceDestroyed). The surface is a real Surface that the camera device can write to
 * (start.device.FrameTargets keeps the last frame, which the screen capture shows). Robolectric's
 * own SurfaceView shadow gives a holder without a surface and never calls its callbacks.
 * PixelCopy of such a surface copies the last frame that it shows (WindowPixelCopyShadow below);
 * Robolectric's own finds only a window's root surface.
 */
package com.sec.android.app.camera.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Size;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.start.device.FrameTargets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPixelCopy;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(SurfaceView.class)
public class WindowSurfaceViewShadow extends ShadowSurfaceView {

    @RealObject
    private SurfaceView realView;

    private WindowHolder holder;

    /** The holder of the view's window surface. */
    final class WindowHolder implements SurfaceHolder {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private Surface surface;
        private boolean created;
        private int format = PixelFormat.OPAQUE;
        private int fixedWidth;
        private int fixedHeight;
        private int width;
        private int height;

        /** Creates, resizes or destroys the surface as the view's state asks. */
        void update() {
            boolean shown = realView.isAttachedToWindow() && realView.isShown()
                    && realView.getWidth() > 0 && realView.getHeight() > 0;
            if (!shown) {
                if (created) {
                    created = false;
                    for (Callback callback : callbacks) {
                        callback.surfaceDestroyed(this);
                    }
                    surface.release();
                    surface = null;
                }
                return;
            }
            int w = fixedWidth > 0 ? fixedWidth : realView.getWidth();
            int h = fixedHeight > 0 ? fixedHeight : realView.getHeight();
            if (!created) {
                created = true;
                surface = getSurface();
                width = w;
                height = h;
                FrameTargets.registerWindowSurface(surface, new Size(w, h));
                for (Callback callback : callbacks) {
                    callback.surfaceCreated(this);
                }
                for (Callback callback : callbacks) {
                    callback.surfaceChanged(this, format, w, h);
                }
            } else if (w != width || h != height) {
                width = w;
                height = h;
                FrameTargets.registerWindowSurface(surface, new Size(w, h));
                for (Callback callback : callbacks) {
                    callback.surfaceChanged(this, format, w, h);
                }
            }
        }

        @Override
        public void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
            fixedWidth = width;
            fixedHeight = height;
            update();
        }

        @Override
        public void setSizeFromLayout() {
            fixedWidth = 0;
            fixedHeight = 0;
            update();
        }

        @Override
        public void setFormat(int format) {
            this.format = format == PixelFormat.UNKNOWN ? PixelFormat.OPAQUE : format;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return created ? surface.lockCanvas(dirty) : null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            surface.unlockCanvasAndPost(canvas);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface();
            }
            return surface;
        }

        List<Callback> callbacks() {
            return new ArrayList<>(callbacks);
        }
    }

    private WindowHolder holder() {
        if (holder == null) {
            holder = new WindowHolder();
            realView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> holder.update());
            realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.post(holder::update);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    holder.update();
                }
            });
            // As the phone's SurfaceView before each draw: a view made invisible loses its surface, shown again gets one.
            realView.getViewTreeObserver().addOnPreDrawListener(() -> {
                holder.update();
                return true;
            });
        }
        return holder;
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder();
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        realView.post(holder()::update);
    }

    /** The view's window surface, or null before it is created. */
    public static Surface surfaceOf(SurfaceView view) {
        WindowSurfaceViewShadow shadow = org.robolectric.shadow.api.Shadow.extract(view);
        WindowHolder holder = shadow.holder();
        return holder.created ? holder.surface : null;
    }

    /**
     * PixelCopy of a SurfaceView's window surface: the part of the last frame it was given that
     * the source rectangle names (the whole frame without one), scaled into the bitmap; a surface
     * that has shown no frame yet gives ERROR_SOURCE_NO_DATA. Other surfaces go to Robolectric's.
     */
    @Implements(PixelCopy.class)
    public static class WindowPixelCopyShadow extends ShadowPixelCopy {

        @Implementation
        protected static void request(Surface source, Rect srcRect, Bitmap dest,
                PixelCopy.OnPixelCopyFinishedListener listener, Handler listenerThread) {
            if (!FrameTargets.isWindowSurface(source)) {
                ShadowPixelCopy.request(source, srcRect, dest, listener, listenerThread);
                return;
            }
            Frame frame = FrameTargets.lastFrame(source);
            int result = PixelCopy.ERROR_SOURCE_NO_DATA;
            if (frame != null) {
                Rect from = new Rect(0, 0, frame.width, frame.height);
                if (srcRect != null && !from.intersect(srcRect)) {
                    from.set(0, 0, frame.width, frame.height);
                }
                int[] argb = frame.argb();
                int[] out = new int[dest.getWidth() * dest.getHeight()];
                for (int y = 0; y < dest.getHeight(); y++) {
                    int row = (from.top + y * from.height() / dest.getHeight()) * frame.width;
                    for (int x = 0; x < dest.getWidth(); x++) {
                        out[y * dest.getWidth() + x] = argb[row + from.left + x * from.width() / dest.getWidth()];
                    }
                }
                dest.setPixels(out, 0, dest.getWidth(), 0, 0, dest.getWidth(), dest.getHeight());
                result = PixelCopy.SUCCESS;
            }
            int copied = result;
            listenerThread.post(() -> listener.onPixelCopyFinished(copied));
        }
    }
}
