/*
 * Abstract base for crop screens. It holds the orientation, context, container layout, image view
 * and callback, which subclasses cast back to their concrete types. It declares the flow
 * subclasses implement: initialize and deinitialize, start from an Intent, animateRotation, and
 * save, retake or cancel. Hooks such as onPause, refresh, applyIntent and onBitmapReady do nothing
 * unless overridden.
 */
package app.cropper.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cropper.CropImageView;

import scan.editor.ScanViewModel;

import app.iterators.RendererVisitor;

public abstract class CropController
{
    public final int orientation;
    public final Context context;
    public final View layout;
    public final AppCompatImageView imageView;
    /**
     * Typed as Object; the subclasses here cast it to RendererVisitor before calling it.
     */
    public final Object callback;

    public CropController(int orientation, Context context, View layout, AppCompatImageView imageView, Object callback)
    {
        this.orientation = orientation;
        this.context = context;
        this.layout = layout;
        this.imageView = imageView;
        this.callback = callback;
    }

    /**
     * Reports every feature as supported unless a subclass overrides it.
     */
    public boolean supportsFeature(int feature) {
        return true;
    }

    public void setDetectEnabled(boolean enabled) { }
    public abstract void animateRotation(int degree);

    public abstract void initialize();
    public abstract void deinitialize();

    public void onProcessed(ScanViewModel viewModel) { }
    public void onBitmapReady(Bitmap bitmap, int orientation) { }
    public abstract void start(Intent data);

    public abstract void save();
    public abstract void retake();
    public abstract void cancel();

    public void onPause() { }
    public void refresh() { }
    public void applyIntent(Intent intent) { }
    public void onIntentReceived(Intent intent) { }

    /**
     * Stores the concrete layout, crop view and callback into the same general-typed fields that
     * the other constructor fills.
     */
    public CropController(int orientation, Context context, FrameLayout layout, CropImageView imageView, RendererVisitor callback, int flags)
    {
        this.orientation = orientation;
        this.context = context;
        this.layout = layout;
        this.imageView = imageView;
        this.callback = callback;
    }
}
