/*
 * Hosts the camera preview SurfaceView and up to four black SurfaceViews that mask its edges,
 * cropping what is visible of the preview. The rotation field decides which pair of masks,
 * left/right or top/bottom, the scale and visibility methods act on; the "Rotated" scale method
 * swaps that pairing. Views are looked up once inflation finishes, and each mask present gets its
 * own surface callback. Background colour, visibility and keep-screen-on are forwarded to the
 * preview when it exists. A new aspect ratio clears the seamless-change info and reapplies the
 * preview size once the view has a size.
 */
package com.sec.android.app.camera.widget;

import a8.ScreenOnConsumer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.camera.effect.EffectLog;
import com.sec.android.app.camera.R;

import java.util.Optional;

import oi.BinderHolder;

import q8.DelayedVisibilityTask;

import sf.ViewIntAction;

import t9.AspectRatio;

import ti.SeamlessChangeInfo;
import ti.SurfaceCallback;

import g6.SizeAction;

public class CroppableSurfaceView extends ConstraintLayout {
    /**
     * Null when the inflated layout has no camera_preview view; every use below checks for that.
     */
    public SurfaceView cameraPreview;
    public SurfaceView leftBlackSurface;
    public SurfaceView rightBlackSurface;
    public SurfaceView topBlackSurface;
    public SurfaceView bottomBlackSurface;

    /**
     * Each callback is attached to its matching mask's holder in onFinishInflate, if that mask
     * exists.
     */
    public final SurfaceCallback leftCallback = new SurfaceCallback();
    public final SurfaceCallback rightCallback = new SurfaceCallback();
    public final SurfaceCallback topCallback = new SurfaceCallback();
    public final SurfaceCallback bottomCallback = new SurfaceCallback();
    /**
     * Compared by reference in setKeepAspectRatio to skip repeated values.
     */
    public AspectRatio aspectRatio;
    public SeamlessChangeInfo seamlessChangeInfo;

    /**
     * Base mask sizes in pixels from resources; the scale methods divide by them to stretch each
     * mask to the crop size.
     */
    public final float blackSurfaceWidth;
    public final float blackSurfaceHeight;

    public boolean alignedByAnimation = false;
    public boolean horizontalBlackSurfaceEnabled = false;
    public boolean verticalBlackSurfaceEnabled = false;
    /**
     * Degrees. 0 and 180 select one pairing of masks and any other value selects the other.
     * getSurfaceViewSize swaps sides only for 90 and -90.
     */
    public int rotation = 0;

    public CroppableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        blackSurfaceWidth = context.getResources().getDimension(R.dimen.black_surface_width);
        blackSurfaceHeight = context.getResources().getDimension(R.dimen.black_surface_height);
    }

    /**
     * At 0/180 the top and bottom masks stretch to the full width and to half the cropped height
     * each; otherwise the left and right masks do the same on the other axis.
     */
    public final void applyBlackSurfaceScale(Size viewSize, int width, int height) {
        // This is cropped size of preview surface.
        // To crop preview surface, black surface will be scaled by cropped displacement values.
        float scaleX;
        float scaleY;

        if (this.rotation == 0 || this.rotation == 180) {
            scaleX = viewSize == null ? 0 : viewSize.getWidth() / blackSurfaceWidth;
            // The difference and the halving are integer maths, so an odd crop truncates. With
            // view height 2400, target height 1919 and a base height of 10, (481/2)/10 = 24.0. A
            // null viewSize gives scale 0, collapsing the mask.
            scaleY = viewSize == null ? 0 : ((viewSize.getHeight() - height) / 2) / blackSurfaceHeight;
            if (topBlackSurface != null) {
                topBlackSurface.setScaleX(scaleX);
                topBlackSurface.setScaleY(scaleY);
            }
            if (bottomBlackSurface != null) {
                bottomBlackSurface.setScaleX(scaleX);
                bottomBlackSurface.setScaleY(scaleY);
            }
        } else {
            // Half the width removed by the crop, e.g. (2400 - 1920) / 2 = 240 px per side before
            // dividing by the base width.
            scaleX = viewSize == null ? 0 : ((viewSize.getWidth() - width) / 2) / blackSurfaceWidth;
            scaleY = viewSize == null ? 0 : viewSize.getHeight() / blackSurfaceHeight;
            if (leftBlackSurface != null) {
                leftBlackSurface.setScaleX(scaleX);
                leftBlackSurface.setScaleY(scaleY);
            }
            if (rightBlackSurface != null) {
                rightBlackSurface.setScaleX(scaleX);
                rightBlackSurface.setScaleY(scaleY);
            }
        }
    }

    /**
     * Same arithmetic as applyBlackSurfaceScale, but the pairing is swapped: at 0/180 the left and
     * right masks are scaled, otherwise the top and bottom ones.
     */
    public final void applyBlackSurfaceScaleRotated(Size viewSize, int width, int height) {
        // This is cropped size of preview surface.
        // To crop preview surface, black surface will be scaled by cropped displacement values.
        float scaleX;
        float scaleY;
        if (this.rotation == 0 || this.rotation == 180) {
            scaleX = viewSize == null ? 0 : ((viewSize.getWidth() - width) / 2) / blackSurfaceWidth;
            scaleY = viewSize == null ? 0 : viewSize.getHeight() / blackSurfaceHeight;
            if (leftBlackSurface != null) {
                leftBlackSurface.setScaleX(scaleX);
                leftBlackSurface.setScaleY(scaleY);
            }
            if (rightBlackSurface != null) {
                rightBlackSurface.setScaleX(scaleX);
                rightBlackSurface.setScaleY(scaleY);
            }
        } else {
            scaleX = viewSize == null ? 0 : viewSize.getWidth() / blackSurfaceWidth;
            scaleY = viewSize == null ? 0 : ((viewSize.getHeight() - height) / 2) / blackSurfaceHeight;
            if (topBlackSurface != null) {
                topBlackSurface.setScaleX(scaleX);
                topBlackSurface.setScaleY(scaleY);
            }
            if (bottomBlackSurface != null) {
                bottomBlackSurface.setScaleX(scaleX);
                bottomBlackSurface.setScaleY(scaleY);
            }
        }
    }

    /**
     * Uses the same pairing as applyBlackSurfaceScaleRotated: left/right at 0/180, top/bottom
     * otherwise. Hidden masks become GONE rather than INVISIBLE.
     */
    public final void setHorizontalBlackSurfacesVisible(boolean isVisible) {
        if (this.rotation == 0 || this.rotation == 180) {
            if (leftBlackSurface != null) {
                leftBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
            if (rightBlackSurface != null) {
                rightBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
        } else {
            if (topBlackSurface != null) {
                topBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
            if (bottomBlackSurface != null) {
                bottomBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The opposite pairing of setHorizontalBlackSurfacesVisible.
     */
    public final void setVerticalBlackSurfacesVisible(boolean isVisible) {
        if (this.rotation == 0 || this.rotation == 180) {
            if (topBlackSurface != null) {
                topBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
            if (bottomBlackSurface != null) {
                bottomBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
        } else {
            if (leftBlackSurface != null) {
                leftBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
            if (rightBlackSurface != null) {
                rightBlackSurface.setVisibility(isVisible ? VISIBLE : GONE);
            }
        }
    }

    public Size getSurfaceViewSize() {
        // Falls back to this view's own size when there is no preview. Either size is 0x0 before
        // layout.
        Size size = cameraPreview == null ? new Size(getWidth(), getHeight()) : new Size(cameraPreview.getWidth(), cameraPreview.getHeight());
        // Only ±90 swap the sides; for example a 1080x2400 preview at rotation 90 returns
        // 2400x1080.
        return (this.rotation == 90 || this.rotation == -90) ? new Size(size.getHeight(), size.getWidth()) : size;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Child lookups need the finished inflation; any missing id leaves its field null, and
        // that mask is then skipped everywhere.
        cameraPreview = findViewById(R.id.camera_preview);

        leftBlackSurface = findViewById(R.id.left_black_surface_view);
        if (leftBlackSurface != null) {
            leftBlackSurface.getHolder().addCallback(leftCallback);
        }
        rightBlackSurface = findViewById(R.id.right_black_surface_view);
        if (rightBlackSurface != null) {
            rightBlackSurface.getHolder().addCallback(rightCallback);
        }
        topBlackSurface = findViewById(R.id.top_black_surface_view);
        if (topBlackSurface != null) {
            topBlackSurface.getHolder().addCallback(topCallback);
        }
        bottomBlackSurface = findViewById(R.id.bottom_black_surface_view);
        if (bottomBlackSurface != null) {
            bottomBlackSurface.getHolder().addCallback(bottomCallback);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Deferred with post, so the task runs after this size-change callback returns, not inside
        // it.
        post(new DelayedVisibilityTask(this, 19));
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The colour is copied onto the preview when present, through ViewIntAction.
        Optional.ofNullable(cameraPreview).ifPresent(new ViewIntAction(color, 1));
    }

    public void setHorizontalBlackSurfaceEnabled(boolean isEnabled) {
        // XOR means only a real change is logged and applied; repeating the current value does
        // nothing.
        if (horizontalBlackSurfaceEnabled ^ isEnabled) {
            EffectLog.logFlag("setHorizontalBlackSurfaceEnabled, isEnabled : ", "CroppableSurfaceView", isEnabled);
            horizontalBlackSurfaceEnabled = isEnabled;
            setHorizontalBlackSurfacesVisible(horizontalBlackSurfaceEnabled);
        }
    }

    public void setKeepAspectRatio(AspectRatio aspectRatio) {
        // do nothing if new aspect ratio is same with previous one.
        if (this.aspectRatio == aspectRatio) {
            return;
        }

        this.aspectRatio = aspectRatio;
        // explicitly remove seamless information.
        seamlessChangeInfo = null;

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the size is zero; the ratio and the cleared seamless info are still
        // stored, but no size is pushed to the preview.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // Re-apply the surface size for the current view size.
        Optional.ofNullable(cameraPreview).ifPresent(new SizeAction(this, viewWidth, viewHeight, 3));
    }

    @Override
    public void setKeepScreenOn(boolean keepScreen) {
        super.setKeepScreenOn(keepScreen);
        // Keep-screen-on is mirrored onto the preview surface when present.
        Optional.ofNullable(cameraPreview).ifPresent(new ScreenOnConsumer(keepScreen, 15));
    }

    public void setSeamlessSurfaceChangeInfo(SeamlessChangeInfo seamlessChangeInfo) {
        this.seamlessChangeInfo = seamlessChangeInfo;
    }

    public void setSurfaceViewAlignedByAnimation(boolean alignedByAnimation) {
        this.alignedByAnimation = alignedByAnimation;
    }

    public void setTemporaryHiddenState(boolean isHidden) {
        if (cameraPreview == null) {
            return;
        }

        // Hiding moves the preview rather than changing its visibility. For a 1080x2400 screen it
        // is shifted by 4800 px on both axes.
        if (isHidden) {
            // Move the preview out of the screen.
            Size metrics = BinderHolder.getScreenSize(getContext());
            float offset = Math.max(metrics.getWidth(), metrics.getHeight()) * 2.0F;
            cameraPreview.setTranslationX(offset);
            cameraPreview.setTranslationY(offset);
        } else {
            // Showing resets the translation to zero, discarding any translation set elsewhere.
            cameraPreview.setTranslationX(0);
            cameraPreview.setTranslationY(0);
        }
    }

    public void setVerticalBlackSurfaceEnabled(boolean isEnabled) {
        // Same change-only rule as setHorizontalBlackSurfaceEnabled.
        if (verticalBlackSurfaceEnabled ^ isEnabled) {
            EffectLog.logFlag("setVerticalBlackSurfaceEnabled, isEnabled : ", "CroppableSurfaceView", isEnabled);
            verticalBlackSurfaceEnabled = isEnabled;
            setVerticalBlackSurfacesVisible(verticalBlackSurfaceEnabled);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Visibility is mirrored onto the preview when present.
        Optional.ofNullable(cameraPreview).ifPresent(new ViewIntAction(visibility, 2));
    }
}
