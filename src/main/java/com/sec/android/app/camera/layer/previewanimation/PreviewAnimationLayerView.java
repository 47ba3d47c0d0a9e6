/*
 * A layer drawn over the camera preview that hides preview transitions behind a snapshot. It shows
 * a blurred still for mode changes and camera resume, an X-axis flip for facing switches, and a
 * sharp thumbnail for document scan. It also plays shutter and night overlay fades, a black area,
 * and a split-preview swap. requestPreviewAnimation records the type, a result listener and the
 * next rect, then asks the presenter. The snapshot arrives in onPreviewSnapShotTaken, and
 * startPreviewAnimation shows it for the recorded type. hidePreviewAnimation fades it away only
 * once a snapshot is ready and no facing switch is pending; resetVariables returns the layer to
 * NONE.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.PreviewBlackAreaBinding;

import app.camera.settings.PreviewController;
import app.camera.control.PreviewStateListener;
import app.camera.settings.BitmapCallback;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;

import app.interpolator.PresetPathInterpolator;

public class PreviewAnimationLayerView extends FrameLayout implements PreviewController, PreviewAnimationLayerManager, PreviewAnimationLayerContract.View {
    public static final int DEFAULT_ZERO;
    /**
     * Blur strength from resources. A blur radius is derived as snapshot width times this value
     * over the blur_image_width dimension, so wider snapshots blur more.
     */
    public final int blurAmount;
    /**
     * End rect of the current facing-switch flip. It is set with sourceRect in
     * setupSwitchFacingInitialState and read again when the hide pins the final transform.
     */
    public Rect targetRect;
    public Rect sourceRect;
    /**
     * True when the flip's target rect reaches above (movingUp) or below (movingDown) the source
     * rect. Both are passed to size listeners when the flip ends.
     */
    public boolean movingUp;
    public boolean movingDown;
    /**
     * Facing switches still in flight. While it is non-zero, hidePreviewAnimation does nothing;
     * onChangeShootingModeCompleted counts it down.
     */
    public int pendingSwitchFacingRequests;
    /**
     * Flip state. Started marks the first flip of a run, repeated means another request came while
     * it ran, and reversed means the current flip plays back toward the source. All three are
     * cleared when the blur hide ends or is cancelled.
     */
    public boolean switchFacingRepeated;
    public boolean switchFacingStarted;
    public boolean switchFacingReversed;
    /**
     * When set, a PREVIEW_CHANGE snapshot is not shown, though the result listener still gets the
     * icon view.
     */
    public boolean blurSuppressed;

    public PreviewAnimationLayerContract.Presenter presenter;
    /**
     * True once a snapshot has arrived or failed for the current request. hidePreviewAnimation
     * needs it, and resetVariables clears it.
     */
    public boolean snapshotReady;
    public ValueAnimator shutterAnimator;
    public ValueAnimator blurFadeAnimator;
    public ValueAnimator hideBlurAnimator;
    public ValueAnimator previewChangeAnimator;
    public ValueAnimator switchCameraAnimator;
    /**
     * The set last started by playAnimations, kept so cancelAllAnimators can stop it.
     */
    public AnimatorSet playingAnimatorSet;
    /**
     * One-shot listener handed the view that shows the snapshot, then cleared.
     */
    public PreviewSnapshotEventListener animationRequest;
    /**
     * One-shot: when set, the next snapshot goes to it instead of the presenter.
     */
    public BitmapCallback snapshotCallback;
    /**
     * Rect the preview will end on. startPreviewAnimation falls back to the current rect when none
     * was requested, and hidePreviewAnimation clears it for change and switch types.
     */
    public Rect nextPreviewRect;
    /** Told when the switch-facing flip starts and ends. */
    public PreviewRotateAnimationListener layoutState;
    /** Told when a preview change animation starts. */
    public PreviewChangeAnimationListener shootingModeController;
    /** Told when a seamless preview ratio change animation starts and ends. */
    public SeamlessPreviewRatioChangeAnimationListener previewSettings;
    /**
     * The snapshot scaled to the source rect size. It serves as the layout background during the
     * flip and becomes the icon image when the hide starts.
     */
    public Bitmap switchFacingBitmap;
    public final PreviewBlackAreaBinding binding;
    /**
     * Which transition is in progress. NONE means idle, and most entry points test this field
     * first.
     */
    public PreviewAnimationType previewAnimationType;
    /** The multi camera switch animation. */
    public AnimatorSet animatorSet;
    /**
     * A value of 1 keeps the flip's rotation sign and makes the multi camera switch test posX
     * against 0; any other value mirrors the sign and tests against 0.5.
     */
    public int verticalDirection;
    /**
     * Camera distance for the X-axis flip, scaled to the screen. Example: a 2400 px tall screen at
     * density 3 gives 2400 * 3 * 6 = 43200.
     */
    public final float cameraDistance;
    /**
     * Size listeners, guarded by their own lock. Adding does not check for duplicates, so a
     * listener added twice is called twice.
     */
    public final ArrayList rectListeners;
    /**
     * Preview state listeners, guarded by their own lock; a listener already present is not added
     * again.
     */
    public final ArrayList stateListeners;
    /**
     * Seamless end listeners; duplicates are refused, and the end callback walks a copy so a
     * listener may unregister itself.
     */
    public final ArrayList<SeamlessAnimationEndListener> seamlessAnimationEndListeners = new ArrayList<>();

    /**
     * Last radius applied by setBlurRadius, so an unchanged radius does not build a new
     * RenderEffect each frame.
     */
    public float currentBlurRadius;
    /**
     * In resizable mode the black area keeps its own bounds and is given a black background
     * instead.
     */
    public boolean resizableMode;
    /**
     * Progress of the switch animator at its last frame. A reversed flip starts from here, so it
     * plays back from the current angle instead of jumping.
     */
    public float lastSwitchAlpha;

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Fields the layout does not need are set before inflating. Inflating with attach true adds
     * the layer layout as this view's child, and the logged timestamps bracket the inflate.
     */
    public PreviewAnimationLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.blurAmount = this.getResources().getInteger(R.integer.preview_change_animation_blur_amount);
        this.previewAnimationType = PreviewAnimationType.NONE;
        this.animatorSet = new AnimatorSet();
        this.verticalDirection = 1;
        this.rectListeners = new ArrayList();
        this.stateListeners = new ArrayList();
        this.currentBlurRadius = 0.0f;
        this.lastSwitchAlpha = 1.0f;
        Log.i("PreviewAnimationLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layer_preview_animation, (ViewGroup) this, true);
        Log.i("PreviewAnimationLayerView", "inflate : End[" + System.currentTimeMillis() + "]");
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.cameraDistance = displayMetrics.heightPixels * displayMetrics.density * 6.0f;
    }

    /**
     * Cancels only a started animator. Null or idle ones are left alone, so any animator field can
     * be passed even before it was ever created.
     */
    public static void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
    }

    /**
     * Flattens the animators into list2 depth first. Nested AnimatorSets are opened recursively,
     * value animators are kept, and any other Animator kind is dropped. Example: [A, Set(B,
     * Set(C))] yields A, B, C.
     */
    public static void collectValueAnimators(ArrayList list, ArrayList list2) {
        for (Animator animator : (ArrayList<Animator>) list) {
            if (animator instanceof AnimatorSet) {
                collectValueAnimators(((AnimatorSet) animator).getChildAnimations(), list2);
                continue;
            }
            if (!(animator instanceof ValueAnimator)) continue;
            list2.add((ValueAnimator) animator);
        }
    }

    /**
     * Clears the bitmap as well as hiding the view, so the view no longer holds the snapshot.
     */
    public static void hideImageView(ImageView imageView) {
        imageView.setVisibility(View.GONE);
        imageView.setImageBitmap(null);
    }

    public final boolean isPreviewAnimationType(PreviewAnimationType pendingAction) {
        return this.previewAnimationType == pendingAction;
    }

    /**
     * Passing true always reports the preview disabled. Passing false reports it enabled only if
     * the presenter says the preview is active. The list is walked under its lock.
     */
    public final void notifyStateListeners(boolean bl) {
        boolean bl2 = false;
        if (!bl && this.presenter.isPreviewActive()) {
            bl2 = true;
        }
        synchronized (this.stateListeners) {
            for (PreviewStateListener previewStateListener : (ArrayList<PreviewStateListener>) this.stateListeners) {
                previewStateListener.setPreviewEnabled(bl2);
            }
        }
    }

    /**
     * Forwards the rect and two flags to each size listener under the list lock. Animation callers
     * pass whether the new rect reaches above and below the old one.
     */
    public final void notifyRectListeners(Rect rect, boolean bl, boolean bl2) {
        synchronized (this.rectListeners) {
            for (PreviewAnimationViewSizeChangeListener listener : (ArrayList<PreviewAnimationViewSizeChangeListener>) this.rectListeners) {
                listener.onPreviewAnimationViewSizeChanged(rect, bl, bl2);
            }
        }
    }

    /**
     * At or below 0.75 progress the radius scales with progress; above it the full radius is used.
     * Example: a full radius of 40 gives 20 at progress 0.5, 30 at 0.75 and 40 at 0.8. The effect
     * is rebuilt only when the radius changes.
     */
    public final void setBlurRadius(float f, float f2) {
        if (!(f > 0.75f)) {
            f2 *= f;
        }
        if (!CameraUtil.isFloatEqual(this.currentBlurRadius, f2)) {
            this.currentBlurRadius = f2;
            this.binding.layout.setRenderEffect(RenderEffect.createBlurEffect(f2, f2, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Moves and scales the layout from rect toward rect2 by fraction f, then multiplies the scale
     * by f2; equal rects only apply f2. Translation subtracts (1 - scale) * pivot, so the edges
     * land on rect2 at f = 1 whatever the pivot. Example: rect (0,100,1000,1100) to rect2
     * (0,0,1000,1300) at f = 1 gives scaleY 1.3, pivotY 500 and translationY -100 + 0.3 * 500 =
     * 50. Local top 0 then maps to 500 - 650 + 50 = -100, parent 0, and the bottom maps to 1200,
     * parent 1300.
     */
    public final void applyPreviewChangeTransform(float f, Rect rect, Rect rect2, float f2) {
        if (rect2.equals(rect)) {
            this.binding.layout.setScaleX(f2);
            this.binding.layout.setScaleY(f2);
            return;
        }
        float f3 = (float) rect2.width() / (float) rect.width() - 1.0f;
        float f4 = (float) rect2.height() / (float) rect.height() - 1.0f;
        float f5 = f3 * f + 1.0f;
        float f6 = f4 * f + 1.0f;
        float f7 = (float) (rect2.left - rect.left) * f;
        float f8 = (float) (rect2.top - rect.top) * f;
        int n = rect.height();
        int n2 = rect2.top < rect.top ? 1 : 0;
        int n3 = rect2.bottom > rect.bottom ? 1 : 0;
        // Vertical pivot target depends on which edges of the preview grow
        float f9 = rect2.height() >= rect.height() ? (n2 != 0 && n3 != 0 ? (float) n * 0.5f : (n2 != 0 ? (float) n * 0.75f : (n3 != 0 ? (float) n * 0.25f : (float) n * 0.5f))) : (float) n * 0.25f;
        // The pivot blend weight runs from 0 to 0.5 over the first 30% of progress and from 0.5 to
        // 1 over the rest. Example: f 0.15 gives 0.25, and f 0.65 gives 0.75.
        float f10 = f < 0.3f ? f / 0.3f * 0.5f : (f - 0.3f) / 0.7f * 0.5f + 0.5f;
        // PivotY moves from the middle of the old height toward f9 by that weight. PivotX follows
        // the center of the interpolated width.
        float f11 = (1.0f - f10) * ((float) n * 0.5f) + f10 * f9;
        float f12 = ((float) (rect2.width() - rect.width()) * f + (float) rect.width()) / 2.0f;
        this.binding.layout.setPivotX(f12);
        this.binding.layout.setPivotY(f11);
        // The pivots are read back so the compensation uses exactly the values the view holds.
        float f13 = this.binding.layout.getPivotX();
        float f14 = this.binding.layout.getPivotY();
        float f15 = f7 - (1.0f - f5) * f13;
        float f16 = f8 - (1.0f - f6) * f14;
        this.binding.layout.setTranslationX(f15);
        this.binding.layout.setTranslationY(f16);
        this.binding.layout.setScaleX(f5 * f2);
        this.binding.layout.setScaleY(f6 * f2);
    }

    /**
     * The radius is snapshot width times blurAmount, an int product, over the dimension. Example:
     * 360 px with amount 20 and a dimension of 180 gives 40. The icon always starts opaque; the
     * layout blur is set only for EDIT_FILTER, RESUME_CAMERA and DOWNLOAD_APPS.
     */
    public final void showBlurImage(Bitmap bitmap) {
        Log.i("PreviewAnimationLayerView", "showBlurImage");
        float f = this.getContext().getResources().getDimension(R.dimen.blur_image_width);
        float f2 = bitmap.getWidth() * this.blurAmount / f;
        this.binding.icon.setImageBitmap(bitmap);
        this.binding.icon.setVisibility(View.VISIBLE);
        this.binding.icon.setAlpha(1.0f);
        if (this.previewAnimationType == PreviewAnimationType.EDIT_FILTER || this.previewAnimationType == PreviewAnimationType.RESUME_CAMERA || this.previewAnimationType == PreviewAnimationType.DOWNLOAD_APPS) {
            this.binding.layout.setRenderEffect(RenderEffect.createBlurEffect(f2, f2, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Fades the overlay from opaque to clear over n ms, capped by the night animation resource.
     * Any running fade is dropped and the shutter flash is cancelled, so the two never drive the
     * overlay alpha together.
     */
    public final void fadeOutBlurImage(int n) {
        if (blurFadeAnimator != null) {
            PreviewAnimationLayerView.cancelAnimator(this.blurFadeAnimator);
            this.blurFadeAnimator = null;
        }
        PreviewAnimationLayerView.cancelAnimator(this.shutterAnimator);
        this.blurFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.blurFadeAnimator.setDuration(Math.min(n, this.getContext().getResources().getInteger(R.integer.animation_duration_night_preview_animation)));
        this.blurFadeAnimator.addUpdateListener(animator -> this.binding.overlay.setAlpha((Float) animator.getAnimatedValue()));
        this.blurFadeAnimator.setInterpolator(new PresetPathInterpolator(7));
        this.blurFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.overlay.setVisibility(View.GONE);
            }
        });
        this.blurFadeAnimator.start();
    }

    /**
     * Fades the snapshot icon out over n ms; with 0 it finishes on the first frame. A running hide
     * is cancelled first, which runs that hide's cancel path.
     */
    public final void hideBlurImage(int n) {
        androidx.room.coroutines.b.logInfoInt(n, "hideBlurImage duration: ", "PreviewAnimationLayerView");
        PreviewAnimationLayerView.cancelAnimator(this.hideBlurAnimator);
        this.hideBlurAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.hideBlurAnimator.addUpdateListener(animator -> this.binding.icon.setAlpha((Float) animator.getAnimatedValue()));
        this.hideBlurAnimator.setDuration(n);
        this.hideBlurAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("PreviewAnimationLayerView", "hideBlurImage onAnimationStart");
                // For a facing switch the flip is pinned where it ended: on the target rect after
                // a forward flip, untransformed after a reversed one, which ends at progress 0.
                // The scaled bitmap moves from the background to the icon, and the rotation is
                // zeroed.
                if (previewAnimationType == PreviewAnimationType.SWITCH_FACING) {
                    if (switchFacingBitmap != null) {
                        showBlurImage(switchFacingBitmap);
                    }
                    binding.layout.setBackground(null);
                    if (sourceRect != null && targetRect != null) {
                        if (switchFacingReversed) {
                            applyPreviewChangeTransform(0.0f, targetRect, sourceRect, 1.0f);
                        } else {
                            applyPreviewChangeTransform(1.0f, sourceRect, targetRect, 1.0f);
                        }
                    }
                    binding.layout.setRotationX(0.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.i("PreviewAnimationLayerView", "hideBlurImage onAnimationEnd");
                // A completed hide ends the request. The type goes back to NONE, the flip flags
                // are cleared, and listeners are told the preview is enabled if the presenter
                // reports it active.
                hideImageView(binding.icon);
                resetVariables();
                switchFacingStarted = false;
                switchFacingRepeated = false;
                switchFacingReversed = false;
                DeviceUtils.logEvent("Animation - HidePreviewAnimation", false);
                notifyStateListeners(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.i("PreviewAnimationLayerView", "hideBlurImage onAnimationCancel");
                // Removing itself first keeps this listener from also getting the end callback
                // that follows a cancel. Variables are therefore not reset here, and listeners are
                // told the preview is disabled.
                hideBlurAnimator.removeListener(this);
                hideImageView(binding.icon);
                switchFacingStarted = false;
                switchFacingRepeated = false;
                switchFacingReversed = false;
                notifyStateListeners(true);
            }
        });
        this.hideBlurAnimator.start();
    }

    /**
     * Configures switchCameraAnimator, which must already be created. The blur radius uses the
     * same width formula as showBlurImage, and each frame drives updateSwitchFacingRotation
     * between rect and rect2.
     */
    public final void setupSwitchCameraAnimator(int width, Rect rect, Rect rect2, int verticalDirection) {
        float f = width * this.blurAmount / this.getResources().getDimension(R.dimen.blur_image_width);
        this.switchCameraAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_switch_camera));
        this.switchCameraAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        this.switchCameraAnimator.addUpdateListener(animator -> updateSwitchFacingRotation((Float) animator.getAnimatedValue(), f, verticalDirection, rect, rect2));
        this.switchCameraAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The rotate listener is optional; Optional skips the call when none is
                // registered.
                Optional.ofNullable(layoutState).ifPresent(PreviewRotateAnimationListener::onPreviewRotateAnimationStarted);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Size listeners are told only when exactly one switch-facing request is pending.
                if (pendingSwitchFacingRequests == 1) {
                    // Also reached after a cancel, since a cancelled animator still ends. The rect
                    // sent is the flip's end rect, with the direction flags from
                    // setupSwitchFacingInitialState.
                    Optional.ofNullable(layoutState).ifPresent(PreviewRotateAnimationListener::onPreviewRotateAnimationEnded);
                    notifyRectListeners(rect2, movingUp, movingDown);
                }
            }
        });
    }

    public final void updateSwitchFacingRotation(float progress, float blurRadius, int direction, Rect startRect, Rect endRect) {
        this.lastSwitchAlpha = progress;
        // Once a flip repeats, full blur is kept instead of ramping with progress.
        if (!this.switchFacingRepeated) {
            this.setBlurRadius(progress, blurRadius);
        } else {
            this.setBlurRadius(1.0f, blurRadius);
        }
        // Flip by up to 180 degrees, folding the second half back so the image never shows its back side
        float f = (-180.0f) * progress;
        if (f < -90.0f) {
            f += 180.0f;
        }
        // Read from resources on each frame; it is the progress at which the preview is smallest.
        // Example with 0.5: progress 0.25 gives scale 0.875, 0.5 gives 0.75, and 1 gives 1.
        float lowScalePercent = ResourcesCompat.getFloat(this.getContext().getResources(), R.dimen.preview_low_scale_percent);
        // Shrink to 75% until the low point, then grow back to full size
        float scale = progress <= lowScalePercent ? 1.0f - progress / lowScalePercent * 0.25f : 0.75f + (progress - lowScalePercent) / (1.0f - lowScalePercent) * 0.25f;
        // Direction sets the sign, then the angle is clamped to the range -85 to 85 so the view is
        // never edge-on. Example with direction 1: progress 0.25 gives -45, 0.75 gives -135 + 180
        // = 45, and 0.5 gives -90, clamped to -85.
        float fMin = Math.min(85.0f, f * (direction == 1 ? 1 : -1));
        float fMax = Math.max(-85.0f, fMin);
        this.binding.layout.setRotationX(fMax);
        // Position and size follow the same progress as the angle, with the shrink scale
        // multiplied in.
        this.applyPreviewChangeTransform(progress, startRect, endRect, scale);
    }

    /**
     * Takes ownership of both bitmaps. The input is copied and then recycled, and backgroundBitmap
     * is recycled too unless it is the same object. All running animators are cancelled before the
     * type is read.
     */
    public final void startPreviewAnimation(Bitmap bitmap, Rect rect, boolean blurBackground, Bitmap backgroundBitmap) {
        Log.i("PreviewAnimationLayerView", "startPreviewAnimation: " + this.previewAnimationType);
        Bitmap snapshot = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        this.cancelAllAnimators();
        PreviewAnimationType pendingAction = this.previewAnimationType;
        // A request cancelled while the snapshot was being taken leaves only the copy to free.
        if (pendingAction == PreviewAnimationType.NONE) {
            snapshot.recycle();
            return;
        }
        // With blur suppressed, the listener still gets the icon view, but nothing is shown and no
        // animation starts.
        if (this.blurSuppressed && pendingAction == PreviewAnimationType.PREVIEW_CHANGE) {
            Log.i("PreviewAnimationLayerView", "startPreviewAnimation: skip blur image while blur suppressed");
            PreviewSnapshotEventListener resultListener = this.animationRequest;
            if (resultListener != null) {
                resultListener.onPreviewSnapshotShow(this.binding.icon);
                this.animationRequest = null;
            }
            snapshot.recycle();
            if (backgroundBitmap != bitmap) {
                backgroundBitmap.recycle();
            }
            return;
        }
        if (pendingAction == PreviewAnimationType.SWITCH_FACING) {
            // Later switch requests keep the transform of the flip already in progress.
            if (!this.switchFacingStarted) {
                this.resetSwitchFacingTransform(rect);
            }
        } else if (pendingAction == PreviewAnimationType.DOCUMENT_SCAN) {
            Log.i("PreviewAnimationLayerView", "showNormalImage");
            if (snapshot == null) {
                hideImageView(this.binding.thumbnail);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.thumbnail.getLayoutParams();
                if (layoutParams.topMargin != rect.top || layoutParams.height != rect.height()) {
                    layoutParams.topMargin = rect.top;
                    layoutParams.width = rect.width();
                    layoutParams.height = rect.height();
                    this.binding.thumbnail.setLayoutParams(layoutParams);
                }
                this.binding.thumbnail.setImageBitmap(snapshot);
                this.binding.thumbnail.setVisibility(View.VISIBLE);
            }
        } else {
            // Other types reset the layout onto the preview rect and show the blurred snapshot.
            this.resetSwitchFacingTransform(rect);
            this.showBlurImage(snapshot);
        }
        if (backgroundBitmap != bitmap) {
            backgroundBitmap.recycle();
        }
        PreviewSnapshotEventListener resultListener = this.animationRequest;
        if (resultListener != null) {
            // The listener gets the thumbnail for document scan and the blur icon otherwise.
            resultListener.onPreviewSnapshotShow(pendingAction == PreviewAnimationType.DOCUMENT_SCAN ? this.binding.thumbnail : this.binding.icon);
            this.animationRequest = null;
        }
        // Without a requested next rect the animation targets the current rect, so nothing moves.
        this.nextPreviewRect = Optional.ofNullable(this.nextPreviewRect).orElse(rect);
        // Only the two geometry types animate here; the other types stay static until hidden.
        switch (this.previewAnimationType) {
            case SWITCH_FACING:
                this.binding.container.setBackgroundColor(-16777216);
                // Sets up the flip and starts it. On a repeat request, startSwitchFacingAnimation
                // reverses the running flip instead.
                this.setupSwitchFacingInitialState(rect, this.nextPreviewRect, snapshot);
                this.startSwitchFacingAnimation(rect, this.nextPreviewRect, snapshot, this.verticalDirection);
                return;
            case PREVIEW_CHANGE: {
                this.binding.container.setBackgroundColor(-16777216);
                // The deltas are captured once, so the listeners below use fixed values. The pivot
                // is the top center: X scaling stays centered and Y grows down from the top, so
                // the translations carry the top-left shift.
                Rect nextRect = this.nextPreviewRect;
                int top = rect.top;
                int height = rect.height();
                int topDelta = nextRect.top - top;
                int heightDelta = nextRect.height() - height;
                int left = rect.left;
                int width = rect.width();
                int leftDelta = nextRect.left - left;
                int widthDelta = nextRect.width() - width;
                boolean rectChanged = !nextRect.equals(rect);
                boolean growsUp = rect.top > nextRect.top;
                boolean growsDown = rect.bottom < nextRect.bottom;
                float dimension = this.getResources().getDimension(R.dimen.blur_image_width);
                float blurRadius = snapshot.getWidth() * this.blurAmount / dimension;
                this.binding.layout.setPivotX(rect.width() / 2.0f);
                this.binding.layout.setPivotY(0.0f);
                float widthScale = (float) nextRect.width() / rect.width() - 1.0f;
                float heightScale = (float) nextRect.height() / rect.height() - 1.0f;
                // Starts at 0.1, so the first frame is already 10% along the move and the blur.
                // Example: moving top 200, height 1440 toward top 0, height 1920, at 0.5 the
                // layout is shifted by -100 and scaled by 1 + 1/3 * 0.5. Listeners then get top
                // 100 and height 1680.
                this.previewChangeAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);
                this.previewChangeAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_preview_change_show));
                this.previewChangeAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
                this.previewChangeAnimator.addUpdateListener(animator -> {
                    float animatedValue = (Float) animator.getAnimatedValue();
                    if (rectChanged) {
                        this.binding.layout.setTranslationX((widthDelta / 2.0f + leftDelta) * animatedValue);
                        float translationY = topDelta * animatedValue;
                        this.binding.layout.setTranslationY(translationY);
                        this.binding.layout.setScaleX((widthScale * animatedValue) + 1.0f);
                        this.binding.layout.setScaleY((heightScale * animatedValue) + 1.0f);
                        int frameTop = top + (int) translationY;
                        int frameLeft = left + (int) (leftDelta * animatedValue);
                        int frameWidth = width + (int) (widthDelta * animatedValue);
                        int frameHeight = height + (int) (heightDelta * animatedValue);
                        // Listeners get the rect drawn in this frame, not the end rect.
                        this.notifyRectListeners(new Rect(frameLeft, frameTop, frameWidth + frameLeft, frameHeight + frameTop), growsUp, growsDown);
                    }
                    if (blurBackground) {
                        this.setBlurRadius(animatedValue, blurRadius);
                        return;
                    }
                    // Without blurBackground, any layout blur is removed on each frame.
                    this.binding.layout.setRenderEffect(null);
                });
                this.previewChangeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator, boolean isReverse) {
                        presenter.onPreviewChangeAnimationStarted();
                        Optional.ofNullable(shootingModeController).ifPresent(PreviewChangeAnimationListener::onPreviewChangeAnimationStarted);
                    }

                    /**
                     * On the end, pins the preview to its final transform: the same formulas as the
                     * update listener at an animated value of 1. It then posts the rect dispatch.
                     */
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Also runs when hidePreviewAnimation cancels the animator, so a change
                        // cut short still ends on the final transform.
                        if (rectChanged) {
                            binding.layout.setTranslationX(leftDelta + (widthDelta / 2.0f));
                            binding.layout.setTranslationY(topDelta);
                            binding.layout.setScaleX(widthScale + 1.0f);
                            binding.layout.setScaleY(heightScale + 1.0f);
                            // Posting delivers the final rect on a later pass of the main loop
                            // rather than inside the end callback.
                            post(() -> notifyRectListeners(nextRect, growsUp, growsDown));
                        }
                    }
                });
                // Keeps a copy, so later edits to the requested rect do not reach the stored one.
                this.nextPreviewRect = new Rect(nextRect);
                this.previewChangeAnimator.start();
                return;
            }
            default:
                break;
        }
    }

    /**
     * The first call in a run plays forward from 0, and each later call toggles direction. A
     * reversal builds a new animator from lastSwitchAlpha down to 0. Example: cut at 0.6, the
     * reverse plays 0.6 to 0 with the same rects, so the preview flips back toward the source.
     * Each start uses a fresh animator, because setup adds listeners.
     */
    public final void startSwitchFacingAnimation(Rect rect, Rect rect2, Bitmap bitmap, int verticalDirection) {
        if (!this.switchFacingStarted) {
            this.switchFacingStarted = true;
            this.switchFacingReversed = false;
        } else {
            this.switchFacingRepeated = true;
            this.switchFacingReversed ^= true;
        }
        if (!this.switchFacingReversed) {
            PreviewAnimationLayerView.cancelAnimator(this.switchCameraAnimator);
            this.switchCameraAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.setupSwitchCameraAnimator(bitmap.getWidth(), rect, rect2, verticalDirection);
            this.switchCameraAnimator.start();
        } else {
            if (this.switchCameraAnimator != null && this.switchCameraAnimator.isStarted()) {
                this.switchCameraAnimator.cancel();
            }
            this.switchCameraAnimator = ValueAnimator.ofFloat(this.lastSwitchAlpha, 0.0f);
            this.setupSwitchCameraAnimator(bitmap.getWidth(), rect, rect2, verticalDirection);
            this.switchCameraAnimator.start();
        }
    }

    /**
     * Places the layout exactly on rect through its margins, clears earlier scale and translation,
     * and records the rects and direction flags. It then paints the snapshot, scaled to the rect,
     * as the background the flip turns. The camera distance is set before any rotation.
     */
    public final void setupSwitchFacingInitialState(Rect rect, Rect rect2, Bitmap bitmap) {
        Log.i("PreviewAnimationLayerView", "setupSwitchFacingInitialState");
        this.binding.layout.setCameraDistance(this.cameraDistance);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.layout.getLayoutParams();
        layoutParams.gravity = 8388659;
        layoutParams.leftMargin = rect.left;
        layoutParams.topMargin = rect.top;
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
        this.binding.layout.setLayoutParams(layoutParams);
        this.binding.layout.setScaleX(1.0f);
        this.binding.layout.setScaleY(1.0f);
        this.binding.layout.setTranslationX(0.0f);
        this.binding.layout.setTranslationY(0.0f);
        this.sourceRect = rect;
        this.targetRect = rect2;
        this.movingUp = rect.top > rect2.top;
        this.movingDown = rect.bottom < rect2.bottom;
        // Scaled without filtering to the rect size, and kept for the hide.
        this.switchFacingBitmap = Bitmap.createScaledBitmap(bitmap, rect.width(), rect.height(), false);
        this.binding.layout.setBackground((Drawable)new BitmapDrawable(this.getResources(), this.switchFacingBitmap));
    }

    /**
     * Clears every transform and pivot and places the layout on rect through its margins, with the
     * gravity set so the margins act as offsets.
     */
    public final void resetSwitchFacingTransform(Rect rect) {
        this.binding.layout.setTranslationX(0.0f);
        this.binding.layout.setTranslationY(0.0f);
        this.binding.layout.setRotationX(0.0f);
        this.binding.layout.setScaleX(1.0f);
        this.binding.layout.setScaleY(1.0f);
        this.binding.layout.resetPivot();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.binding.layout.getLayoutParams();
        ((FrameLayout.LayoutParams) marginLayoutParams).gravity = 8388659;
        marginLayoutParams.leftMargin = rect.left;
        marginLayoutParams.topMargin = rect.top;
        marginLayoutParams.width = rect.width();
        marginLayoutParams.height = rect.height();
        this.binding.layout.setLayoutParams(marginLayoutParams);
    }

    /**
     * Moves one split camera, index n, from f to f2 over the moving duration.
     */
    public final ValueAnimator createMultiCameraMovingAnimator(int n, float f, float f2, MultiCameraSwitchAnimationListener listener) {
        int n2 = this.getContext().getResources().getInteger(R.integer.animation_duration_multi_camera_preview_moving);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(f, f2).setDuration((long)n2);
        valueAnimator.setInterpolator(new PresetPathInterpolator(4));
        valueAnimator.addUpdateListener(new MultiCameraSwitchUpdateListener(listener, n, 0));
        return valueAnimator;
    }

    /**
     * Forwards the current animated value as the split position for cameraId.
     */
    public static void updateMultiCameraSwitchFirst(MultiCameraSwitchAnimationListener listener, int cameraId, ValueAnimator animator) {
        listener.onChangeSplitPreviewPositionRequested(cameraId, (Float) animator.getAnimatedValue());
    }

    /**
     * Forwards the current animated value as the split padding for cameraId.
     */
    public static void updateMultiCameraSwitchSecond(MultiCameraSwitchAnimationListener listener, int cameraId, ValueAnimator animator) {
        listener.onChangeSplitPreviewPaddingRequested(cameraId, (Float) animator.getAnimatedValue());
    }

    /**
     * Plays the seamless ratio animators. If a preview change is still running, they do not run on
     * their own clocks. A driver runs from the change's fraction to 1 over the change's remaining
     * time and seeks every collected child to its duration times the driver value, so all finish
     * together. Example: fraction 0.25 with 300 ms left seeks a 400 ms child from 100 ms to 400
     * ms.
     */
    public final void playAnimations(ArrayList arrayList) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (this.previewChangeAnimator != null && this.previewChangeAnimator.isRunning()) {
            float f = this.previewChangeAnimator.getAnimatedFraction();
            long totalDuration = this.previewChangeAnimator.getTotalDuration();
            // The remaining time never goes below 0. Example: a total of 400 with 100 played
            // leaves 300.
            long remain = Math.max(0L, totalDuration - Math.min(totalDuration, this.previewChangeAnimator.getCurrentPlayTime()));
            ArrayList arrayList2 = new ArrayList();
            PreviewAnimationLayerView.collectValueAnimators(arrayList, arrayList2);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(f, 1.0f);
            valueAnimator.setDuration(remain);
            valueAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            valueAnimator.addUpdateListener(animator -> {
                float floatValue = (Float) animator.getAnimatedValue();
                for (ValueAnimator child : (ArrayList<ValueAnimator>) arrayList2) {
                    try {
                        // A child that rejects the seek is logged and skipped, so the rest still
                        // follow.
                        child.setCurrentPlayTime((long) (child.getDuration() * floatValue));
                    } catch (Exception e) {
                        Log.w("PreviewAnimationLayerView", "Failed to set animator play time during synchronization.");
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Ending each collected animator jumps it to its final value once the driver ends.
                    for (ValueAnimator child : (ArrayList<ValueAnimator>) arrayList2) {
                        child.end();
                    }
                }
            });
            animatorSet.playTogether(new Animator[]{valueAnimator});
        } else {
            animatorSet.playTogether(arrayList);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                Optional.ofNullable(previewSettings).ifPresent(SeamlessPreviewRatioChangeAnimationListener::onSeamlessPreviewRatioChangeAnimationStarted);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Settings may be absent, so the listener runs only when present. The ratio change
                // is still reported either way.
                Optional.ofNullable(previewSettings).ifPresent(SeamlessPreviewRatioChangeAnimationListener::onSeamlessPreviewRatioChangeAnimationEnded);
                new ArrayList<>(seamlessAnimationEndListeners).forEach(SeamlessAnimationEndListener::onSeamlessAnimationEnd);
                // The presenter is told last, after all listeners.
                presenter.onSeamlessPreviewRatioChangeCompleted();
            }
        });
        // Kept for cancelAllAnimators. The start is posted, so the set begins on a later pass of
        // the main loop.
        this.playingAnimatorSet = animatorSet;
        this.post(animatorSet::start);
    }

    /**
     * Stops every animator this view keeps except the multi camera set. Cancelled ones run their
     * cancel and end callbacks.
     */
    public final void cancelAllAnimators() {
        if (this.playingAnimatorSet != null && this.playingAnimatorSet.isRunning()) {
            this.playingAnimatorSet.cancel();
        }
        PreviewAnimationLayerView.cancelAnimator(this.shutterAnimator);
        PreviewAnimationLayerView.cancelAnimator(this.blurFadeAnimator);
        PreviewAnimationLayerView.cancelAnimator(this.hideBlurAnimator);
        PreviewAnimationLayerView.cancelAnimator(this.previewChangeAnimator);
        PreviewAnimationLayerView.cancelAnimator(this.switchCameraAnimator);
    }

    /**
     * Flashes the overlay from half opacity to none. A night fade in progress takes precedence: it
     * is cancelled and this call plays no flash. Because the field is then cleared, the next call
     * flashes normally.
     */
    public final void animateShutter() {
        if (this.blurFadeAnimator != null) {
            PreviewAnimationLayerView.cancelAnimator(this.blurFadeAnimator);
            this.blurFadeAnimator = null;
            return;
        }
        PreviewAnimationLayerView.cancelAnimator(this.shutterAnimator);
        this.shutterAnimator = ValueAnimator.ofFloat(0.5f, 0.0f);
        this.shutterAnimator.setDuration((long)this.getContext().getResources().getInteger(R.integer.animation_duration_shutter_alpha));
        this.shutterAnimator.addUpdateListener(animator -> this.binding.overlay.setAlpha((Float) animator.getAnimatedValue()));
        this.shutterAnimator.setInterpolator(new PresetPathInterpolator(3));
        this.shutterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setAlpha(0.5f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.overlay.setVisibility(View.GONE);
            }
        });
        this.shutterAnimator.start();
    }

    /**
     * Skipped for RESUME_CAMERA and DOWNLOAD_APPS; the presenter decides the rest and hands back
     * the preview rect (showBlackArea(Rect)).
     */
    @Override
    public final void showBlackArea() {
        switch (this.previewAnimationType) {
            case RESUME_CAMERA:
            case DOWNLOAD_APPS:
                break;
            default: {
                this.presenter.onBlackAreaShowRequested();
                break;
            }
        }
    }

    @Override
    public void showBlackArea(Rect rect) {
        Log.i("PreviewAnimationLayerView", "showBlackArea: " + rect);
        // In resizable mode the rect is not applied; the area keeps its own bounds and is only
        // made visible.
        if (!this.resizableMode) {
            this.binding.blackArea.setBlackArea(rect);
        }
        this.binding.blackArea.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPreviewSnapShotTaken(Bitmap bitmap) {
        // A waiting bitmap callback takes the snapshot first and is cleared, so the animation path
        // never sees that bitmap.
        if (this.snapshotCallback != null) {
            Log.i("PreviewAnimationLayerView", "onPreviewSnapShotTaken");
            this.snapshotCallback.onBitmapReady(bitmap);
            this.snapshotCallback = null;
            return;
        }
        // For a cancelled request the snapshot is freed here, since nothing else will take it.
        if (this.previewAnimationType == PreviewAnimationType.NONE) {
            Log.w("PreviewAnimationLayerView", "onPreviewSnapShotTaken : ignored, preview animation was cancelled");
            bitmap.recycle();
            return;
        }
        Log.i("PreviewAnimationLayerView", "onPreviewSnapShotTaken : previewAnimationType=" + (Object)this.previewAnimationType);
        // Marking it ready lets hidePreviewAnimation proceed; the presenter gets the bitmap
        // together with the type.
        this.snapshotReady = true;
        this.presenter.onPreviewSnapShotTaken(bitmap, this.previewAnimationType);
    }

    /**
     * On error, snapshotReady is still set so hiding is not blocked forever.
     */
    @Override
    public final void onPreviewSnapShotError() {
        if (this.previewAnimationType == PreviewAnimationType.NONE) {
            Log.w("PreviewAnimationLayerView", "onPreviewSnapShotError : ignored, preview animation was cancelled");
            // A cancelled request leaves the ready flag unset.
            return;
        }
        this.snapshotReady = true;
    }

    /**
     * The presenter requests a RESUME_CAMERA animation only when the feature is supported, the
     * engine is previewing, no animation is requested and the window is neither multi-window nor
     * DeX.
     */
    public final void onPreparePausedPreviewSnapshotRequested() {
        Log.v("PreviewAnimationLayerView", "onPreparePausedPreviewSnapshotRequested");
        this.presenter.onPreparePausedPreviewSnapshotRequested();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void initialize() {
    }

    /**
     * The type check is taken before resetVariables sets the type to NONE. Listeners are notified
     * only if an animation was active.
     */
    @Override
    public final void cancelPreviewAnimation() {
        Log.i("PreviewAnimationLayerView", "cancelPreviewAnimation");
        boolean bl = this.previewAnimationType != PreviewAnimationType.NONE;
        this.resetVariables();
        if (bl) {
            this.notifyStateListeners(true);
        }
    }

    /**
     * Clears only the per-request state. Animators, flip flags, rects and the pending count stay
     * as they are.
     */
    public final void resetVariables() {
        Log.i("PreviewAnimationLayerView", "resetVariable");
        this.snapshotReady = false;
        this.previewAnimationType = PreviewAnimationType.NONE;
        this.animationRequest = null;
        this.snapshotCallback = null;
    }

    @Override
    public final void hidePreviewAnimation() {
        // Two guards: a pending facing switch defers the hide until onChangeShootingModeCompleted
        // counts down to 0, and no hide runs before a snapshot is ready or has failed.
        if (this.pendingSwitchFacingRequests != 0) {
            Log.w("PreviewAnimationLayerView", "Return, pending count is not zero: " + this.pendingSwitchFacingRequests + ", type: " + (Object)this.previewAnimationType);
            return;
        }
        if (!this.snapshotReady) {
            Log.w("PreviewAnimationLayerView", "Return, don't have a snapshot. Current animation type is " + (Object)this.previewAnimationType);
            return;
        }
        DeviceUtils.trace("Animation - HidePreviewAnimation", true);
        Log.i("PreviewAnimationLayerView", "hidePreviewAnimation: " + (Object)this.previewAnimationType);
        switch (this.previewAnimationType) {
            case SWITCH_FACING:
            // Change and switch hides are posted. There, the running change or switch animator is
            // cancelled, the icon fades out, and the black container background becomes
            // transparent.
            case PREVIEW_CHANGE: {
                this.nextPreviewRect = null;
                this.post(() -> {
                    Optional.ofNullable(this.previewChangeAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
                    Optional.ofNullable(this.switchCameraAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
                    this.hideBlurImage(this.getContext().getResources().getInteger(R.integer.animation_duration_preview_change_hide));
                    this.binding.container.setBackgroundColor(0);
                });
                return;
            }
            case RESUME_CAMERA:
            case EDIT_FILTER: {
                this.hideBlurImage(this.getContext().getResources().getInteger(R.integer.animation_duration_change_shootingmode_hide));
                return;
            }
            case DOWNLOAD_APPS: {
                this.hideBlurImage(this.getContext().getResources().getInteger(R.integer.animation_duration_download_apps_hide));
                return;
            }
            // Document scan only hides the thumbnail; the type and the snapshot flag are not reset
            // here.
            case DOCUMENT_SCAN: {
                hideImageView(this.binding.thumbnail);
                return;
            }
            // NONE or any other type has no image to fade, so the request ends at once and
            // listeners are told the preview is disabled.
            default: {
                this.resetVariables();
                this.notifyStateListeners(true);
                break;
            }
        }
    }

    /**
     * Hidden at once with a zero-length fade, and the container background is cleared.
     */
    public final void dismissPreviewAnimation() {
        // Fading over zero milliseconds still runs the hide's start and end callbacks, so the
        // request state is reset as with a normal hide.
        this.hideBlurImage(0);
        this.binding.container.setBackgroundColor(0);
    }

    /**
     * The presenter sets the preview rect for the new resolution and hands back the resize and
     * black-area animators (startSeamlessPreviewRatioChangeAnimation), played together.
     */
    public final void onSeamlessPreviewRatioChangeRequested(int n, int n2) {
        this.presenter.onSeamlessPreviewRatioChangeRequested(n, n2);
    }

    @Override
    public void setPreviewAnimationBlurSuppressed(boolean bl) {
        this.blurSuppressed = bl;
    }

    @Override
    public Bitmap getPreviewChangeSnapshot() {
        // Returns the bitmap the icon shows, but only during PREVIEW_CHANGE. It returns null for
        // other types or when the icon holds no bitmap drawable, and the bitmap stays in use by
        // the icon.
        if (this.previewAnimationType == PreviewAnimationType.PREVIEW_CHANGE) {
            Drawable drawable2 = this.binding.icon.getDrawable();
            if (drawable2 instanceof BitmapDrawable) {
                return ((BitmapDrawable)drawable2).getBitmap();
            }
        }
        return null;
    }

    @Override
    public void setResizableMode(boolean bl) {
        // Turning the mode off leaves the black background in place.
        this.resizableMode = bl;
        if (bl) {
            this.binding.blackArea.setBackgroundColor(-16777216);
        }
    }

    public final void addRectListener(PreviewAnimationViewSizeChangeListener listener) {
        synchronized (this.rectListeners) {
            this.rectListeners.add(listener);
        }
    }

    public final void removeRectListener(PreviewAnimationViewSizeChangeListener listener) {
        synchronized (this.rectListeners) {
            this.rectListeners.remove(listener);
        }
    }

    @Override
    public void registerPreviewAnimationViewSizeChangeListener(PreviewAnimationViewSizeChangeListener listener) {
        this.addRectListener(listener);
    }

    @Override
    public void unregisterPreviewAnimationViewSizeChangeListener(PreviewAnimationViewSizeChangeListener listener) {
        this.removeRectListener(listener);
    }

    /**
     * One listener at a time; registering null clears it.
     */
    @Override
    public void registerPreviewChangeAnimationListener(PreviewChangeAnimationListener listener) {
        this.shootingModeController = listener;
    }

    @Override
    public void registerSeamlessPreviewRatioChangeAnimationListener(SeamlessPreviewRatioChangeAnimationListener listener) {
        // Single listener, replaced on each call; null clears it.
        this.previewSettings = listener;
    }

    @Override
    public void registerPreviewRotateAnimationListener(PreviewRotateAnimationListener listener) {
        // Single listener, replaced on each call; null clears it.
        this.layoutState = listener;
    }

    @Override
    public void registerSeamlessAnimationEndListener(SeamlessAnimationEndListener listener) {
        if (!this.seamlessAnimationEndListeners.contains(listener)) {
            this.seamlessAnimationEndListeners.add(listener);
        }
    }

    @Override
    public void unregisterSeamlessAnimationEndListener(SeamlessAnimationEndListener listener) {
        this.seamlessAnimationEndListeners.remove(listener);
    }

    public final void addStateListener(PreviewStateListener previewStateListener) {
        synchronized (this.stateListeners) {
            if (!this.stateListeners.contains(previewStateListener)) {
                this.stateListeners.add(previewStateListener);
            }
        }
    }

    public final void removeStateListener(PreviewStateListener previewStateListener) {
        synchronized (this.stateListeners) {
            this.stateListeners.remove(previewStateListener);
        }
    }

    /**
     * State is set before the presenter is asked to start.
     */
    @Override
    public final void requestPreviewAnimation(PreviewAnimationType pendingAction, PreviewSnapshotEventListener resultListener, Rect rect) {
        Log.i("PreviewAnimationLayerView", "requestPreviewAnimation: " + (Object)pendingAction);
        this.previewAnimationType = pendingAction;
        this.animationRequest = resultListener;
        this.nextPreviewRect = rect;
        this.presenter.onPreviewAnimationRequested(pendingAction);
    }

    @Override
    public void requestPreviewAnimation(PreviewAnimationType pendingAction, Rect rect) {
        // No result listener is kept for this overload.
        this.requestPreviewAnimation(pendingAction, null, rect);
    }

    @Override
    public void hidePreviewAnimationImmediately() {
        this.dismissPreviewAnimation();
    }

    /**
     * Hides the image a lens switch showed (its types have no hide step of their own in
     * hidePreviewAnimation), with the preview rect it ends on as the next rect.
     */
    @Override
    public void hideSwitchCameraPreviewAnimation(Rect rect) {
        this.nextPreviewRect = rect;
        this.hideBlurImage(this.getContext().getResources().getInteger(R.integer.animation_duration_preview_change_hide));
    }

    @Override
    public boolean isPreviewAnimationRequested() {
        // True while any type other than NONE is recorded, even before the snapshot arrives.
        return this.isPreviewAnimating();
    }

    @Override
    public boolean isPreviewAnimationRequested(PreviewAnimationType type) {
        return this.isPreviewAnimationType(type);
    }

    @Override
    public void requestSeamlessPreviewRatioChangeAnimation(int previousResolution, int nextResolution) {
        this.onSeamlessPreviewRatioChangeRequested(previousResolution, nextResolution);
    }

    @Override
    public boolean isCameraSwitchingAnimationRequested() {
        return this.isPreviewAnimationType(PreviewAnimationType.SWITCH_FACING);
    }

    @Override
    public boolean isSnapshotTaken() {
        // Also true after a snapshot error or a resumed paused snapshot.
        return this.snapshotReady;
    }

    @Override
    public void preparePausedPreviewSnapshot() {
        this.onPreparePausedPreviewSnapshotRequested();
    }

    @Override
    public void requestChangeShootingModeAnimation(boolean isFacingSwitch, boolean isFullAnimation) {
        this.presenter.onChangeShootingModeAnimationRequested(isFacingSwitch, isFullAnimation);
    }

    /**
     * The black surface is the preview layout placed at the preview rect on black.
     */
    @Override
    public void showBlackSurface(Rect rect) {
        this.resetSwitchFacingTransform(rect);
        this.binding.layout.setBackgroundColor(-16777216);
        this.binding.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBlackSurface() {
        // Only the colour is cleared; the layout stays visible.
        this.binding.layout.setBackgroundColor(0);
    }

    /**
     * A finished facing switch takes its request off the pending count; with none left the
     * switch-facing animation, held back by the count, is hidden.
     */
    @Override
    public void onChangeShootingModeCompleted() {
        if (this.pendingSwitchFacingRequests > 0) {
            this.pendingSwitchFacingRequests--;
            if (this.pendingSwitchFacingRequests == 0 && this.previewAnimationType == PreviewAnimationType.SWITCH_FACING) {
                this.hidePreviewAnimation();
            }
        }
    }

    @Override
    public void hideBlackArea() {
        this.binding.blackArea.setVisibility(View.GONE);
    }

    /**
     * Starts the flip from the recorded rects and snapshot. A running hide-blur animation is
     * cancelled so it does not clear the blur while the switch is still pending, and the initial
     * state is set up only while the layout has no background yet.
     */
    @Override
    public void startSwitchFacingAnimation() {
        if (this.hideBlurAnimator != null && this.hideBlurAnimator.isStarted()) {
            this.hideBlurAnimator.cancel();
        }
        if (this.binding.layout.getBackground() == null) {
            // Swapping the rects makes a reversed switch animate the other way.
            Rect initialRect = this.switchFacingReversed ? this.targetRect : this.sourceRect;
            Rect finalRect = this.switchFacingReversed ? this.sourceRect : this.targetRect;
            if (initialRect != null && finalRect != null && this.switchFacingBitmap != null) {
                this.binding.container.setBackgroundColor(-16777216);
                this.setupSwitchFacingInitialState(initialRect, finalRect, this.switchFacingBitmap);
            }
        }
        // The flip needs both rects and the snapshot from an earlier setup; without them nothing
        // starts.
        if (this.sourceRect != null && this.targetRect != null && this.switchFacingBitmap != null) {
            this.startSwitchFacingAnimation(this.sourceRect, this.targetRect, this.switchFacingBitmap, this.verticalDirection);
        }
    }

    @Override
    public void startResumeCameraAnimation() {
        this.presenter.onStartResumeAnimationRequested();
    }

    @Override
    public void startShutterAnimation() {
        this.animateShutter();
    }

    /**
     * The count cycles 0 -> 1 -> 2 -> 1, so it never goes above 2. Two quick taps queue two
     * switches, and a third collapses back to one.
     */
    @Override
    public void addPendingSwitchFacingRequest() {
        Log.i("PreviewAnimationLayerView", "addPendingSwitchFacingRequest: " + this.pendingSwitchFacingRequests);
        if (this.pendingSwitchFacingRequests >= 2) {
            this.pendingSwitchFacingRequests = 1;
        } else {
            this.pendingSwitchFacingRequests++;
        }
    }

    @Override
    public void startNightShutterAnimation(int blackAnimationDurationMs) {
        // The night shutter dims through the overlay fade-out, whose duration fadeOutBlurImage
        // caps.
        this.fadeOutBlurImage(blackAnimationDurationMs);
    }

    /**
     * Swaps the split-preview cameras: both move between the two positions while the front one
     * shrinks a little (padding 0 to 0.05), then it grows back.
     */
    @Override
    public void startMultiCameraSwitchAnimation(float posX, float posY, MultiCameraSwitchAnimationListener listener) {
        int heightFront;
        // The camera brought to the front depends on where the first one starts. With direction 1,
        // a posX of 0 picks index 0 and anything else picks 1; with any other direction the test
        // is against 0.5 instead.
        if (this.verticalDirection == 1) {
            heightFront = (0.0f == posX) ? 0 : 1;
        } else {
            heightFront = (0.5f == posX) ? 0 : 1;
        }
        // The padding animators act on the other index: 0 becomes 1 and 1 becomes 0.
        int frontOfSplit = heightFront ^ 1;
        ValueAnimator firstCameraMovingAnimator = this.createMultiCameraMovingAnimator(0, posX, posY, listener);
        ValueAnimator secondCameraMovingAnimator = this.createMultiCameraMovingAnimator(1, posY, posX, listener);

        int multiCameraPreviewScaleDownDuration = this.getContext().getResources().getInteger(R.integer.animation_duration_multi_camera_preview_scale_down);
        int multiCameraPreviewScaleUpDuration = this.getContext().getResources().getInteger(R.integer.animation_duration_multi_camera_preview_scale_up);

        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(0.0f, 0.05f).setDuration(multiCameraPreviewScaleDownDuration);
        scaleDownAnimator.setInterpolator(new PresetPathInterpolator(4));
        scaleDownAnimator.addUpdateListener(new MultiCameraSwitchUpdateListener(listener, frontOfSplit, 1));

        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.05f, 0.0f).setDuration(multiCameraPreviewScaleUpDuration);
        scaleUpAnimator.setInterpolator(new PresetPathInterpolator(4));
        scaleUpAnimator.addUpdateListener(new MultiCameraSwitchUpdateListener(listener, frontOfSplit, 1));
        listener.onBringSplitPreviewToFrontRequested(heightFront);

        // Both moves start with the scale-down, and the scale-up follows it. Replacing the field
        // lets the running check and the cancel below act on the newest set.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(scaleDownAnimator);
        this.animatorSet.play(firstCameraMovingAnimator).with(scaleDownAnimator);
        this.animatorSet.play(secondCameraMovingAnimator).with(scaleDownAnimator);
        this.animatorSet.play(scaleUpAnimator).after(scaleDownAnimator);
        this.animatorSet.start();
    }

    @Override
    public boolean isMultiCameraSwitchAnimationRunning() {
        // Never null, since the constructor creates an empty set.
        return this.animatorSet.isRunning();
    }

    @Override
    public void cancelMultiCameraSwitchAnimation() {
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
    }

    @Override
    public void cancelAllAnimation() {
        this.cancelAllAnimators();
    }

    @Override
    public void hideNormalImage() {
        hideImageView(this.binding.thumbnail);
    }

    @Override
    public void startPreviewAnimation(Bitmap bitmap, Rect rect, boolean blurBackground) {
        this.startPreviewAnimation(bitmap, rect, blurBackground, bitmap);
    }

    /**
     * Moves the black area from where it stands to previewAreaRect; none in resizable mode, where
     * the rect is not applied.
     */
    @Override
    public AnimatorSet createBlackAreaWithAnimation(Rect previewAreaRect) {
        // Returns null in resizable mode, so callers must cope with having no set.
        if (this.resizableMode) {
            return null;
        }
        // The evaluator writes each frame into one reused Rect, so setBlackArea gets the same
        // object every frame. The start and end values are copies of the current and target rects.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new RectEvaluator(new Rect()), new Rect(this.binding.blackArea.blackAreaRect), new Rect(previewAreaRect));
        valueAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_preview_change_show));
        valueAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        valueAnimator.addUpdateListener(animator -> this.binding.blackArea.setBlackArea((Rect) animator.getAnimatedValue()));
        AnimatorSet blackAreaAnimatorSet = new AnimatorSet();
        blackAreaAnimatorSet.play(valueAnimator);
        return blackAreaAnimatorSet;
    }

    /**
     * Called on a resumed paused-preview snapshot, which counts as taken.
     */
    @Override
    public void setResumeCameraAnimation() {
        Log.i("PreviewAnimationLayerView", "setResumeCameraAnimation");
        this.previewAnimationType = PreviewAnimationType.RESUME_CAMERA;
        this.snapshotReady = true;
    }

    @Override
    public void resetSwitchFacingCount() {
        // Lifts the pending guard in hidePreviewAnimation at once.
        this.pendingSwitchFacingRequests = 0;
    }

    @Override
    public void previewSizeChanged(Rect previewRect, boolean needAdjustFlipStage, boolean isFullScreenSize) {
        // Sends the rect to every size listener, with the two flags in the slots the animations
        // use for growth above and below.
        this.notifyRectListeners(previewRect, needAdjustFlipStage, isFullScreenSize);
    }

    @Override
    public void startSeamlessPreviewRatioChangeAnimation(List<Animator> animators) {
        // Copied into a list that playAnimations can flatten.
        this.playAnimations(new ArrayList(animators));
    }

    @Override
    public void setVerticalDirection(int n) {
        this.verticalDirection = n;
    }

    public Rect getNextPreviewRect() {
        // May be null after a change or switch hide clears it.
        return this.nextPreviewRect;
    }

    public final boolean isPreviewAnimating() {
        return this.previewAnimationType != PreviewAnimationType.NONE;
    }

    @Override
    public int getPendingSwitchFacingRequestCount() {
        // Stays between 0 and 2: adding wraps from 2 to 1, completing stops at 0, and a reset sets
        // 0.
        return this.pendingSwitchFacingRequests;
    }

    @Override
    public void setPresenter(PreviewAnimationLayerContract.Presenter presenter) {
        // Must be set before requests, snapshots or state notices arrive, because those paths call
        // it without a null check.
        this.presenter = presenter;
    }
}
