package com.sec.android.app.camera.layer.previewanimation;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.PreviewBlackAreaBinding;

import app.camera.ui.StateAnimatorListener;
import listener.RectAnimatorListener;

import app.camera.settings.PreviewController;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.CameraContext;
import app.camera.control.PreviewStateListener;
import app.camera.settings.PendingAction;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.ResultListener;
import app.camera.settings.RecoveryState;
import app.camera.settings.BitmapCallback;
import contract.Presenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.shootingmode.SceneHolder;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import session.CameraSessionImpl;

import app.preview.animation.PreviewCallback2;
import app.preview.animation.PreviewAnimationView;
import app.preview.animation.PreviewAnimationPresenter;
import app.preview.animation.PreviewLayerTask;
import app.preview.animation.PreviewRotationUpdateListener;
import app.preview.animation.PreviewAnimationUpdater;
import app.preview.animation.PreviewAnimationListener;
import app.preview.animation.PreviewTransitionListener;
import app.preview.animation.VisionIntelligenceAnimationView;
import app.preview.animation.PreviewAlphaUpdateListener;
import app.preview.animation.SplitPreviewUpdateListener;
import previewlayer.PreviewSnapshotTask;

import app.camera.previewoverlay.PreviewOverlayLayerPresenter;

import java.util.ArrayList;
import java.util.Optional;

import quicksetting.QuickSettingPresenter;

import app.camera.control.CameraStatus;

import app.camera2.DeviceUtils;
import app.camera2.CameraSettingsManager;
import app.camera2.ImageUtils2;
import app.camera2.CameraUtil;

import app.recording4.AbstractShootingModePresenter;

import app.accessibility.delegate.CameraSettings;

import app.interpolator.PresetPathInterpolator;

import app.dispatch2.DispatchTask;

import editfilter.EditFilterSnapshotTask;

public class PreviewAnimationLayerView extends FrameLayout implements PreviewController, PreviewAnimationView {
    public static final int DEFAULT_ZERO;
    public final int blurAmount;
    public Rect targetRect;
    public Rect sourceRect;
    public boolean movingUp;
    public boolean movingDown;
    public int pendingSwitchFacingRequests;
    public boolean switchFacingRepeated;
    public boolean switchFacingStarted;
    public boolean switchFacingReversed;
    public boolean blurSuppressed;
    public VisionIntelligenceAnimationView snapshotOverlay;

    public PreviewCallback2 presenter;
    public boolean snapshotReady;
    public ValueAnimator shutterAnimator;
    public ValueAnimator blurFadeAnimator;
    public ValueAnimator hideBlurAnimator;
    public ValueAnimator previewChangeAnimator;
    public ValueAnimator switchCameraAnimator;
    public AnimatorSet playingAnimatorSet;
    public ResultListener animationRequest;
    public BitmapCallback snapshotCallback;
    public Rect nextPreviewRect;
    public PreviewOverlayLayerPresenter layoutState;
    public SceneHolder shootingModeController;
    public QuickSettingPresenter quickSettingsHost;
    public AbstractShootingModePresenter previewSettings;
    public Bitmap switchFacingBitmap;
    public final PreviewBlackAreaBinding binding;
    public PendingAction previewAnimationType;
    public AnimatorSet animatorSet;
    public int verticalDirection;
    public final float cameraDistance;
    public final ArrayList rectListeners;
    public final ArrayList stateListeners;

    public float currentBlurRadius;
    public boolean resizableMode;
    public float lastSwitchAlpha;

    static {
        DEFAULT_ZERO = 0;
    }

    public PreviewAnimationLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.blurAmount = this.getResources().getInteger(R.integer.preview_change_animation_blur_amount);
        this.previewAnimationType = PendingAction.NONE;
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
        // Camera distance for the switch-facing rotation, six times the screen height in
        // density-scaled units. Example: 2400 px at density 3 gives 43200.
        this.cameraDistance = displayMetrics.heightPixels * displayMetrics.density * 6.0f;
    }

    public static void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
    }

    /**
     * Flattens nested AnimatorSets into list2. Animators that are neither sets nor ValueAnimators
     * are dropped.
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
     * Dropping the bitmap as well as hiding releases the view's reference to it.
     */
    public static void hideImageView(ImageView imageView) {
        imageView.setVisibility(View.GONE);
        imageView.setImageBitmap(null);
    }

    public final boolean isPreviewAnimationType(PendingAction pendingAction) {
        return this.previewAnimationType == pendingAction;
    }

    /**
     * Passing true always reports the preview as disabled. Passing false reports enabled only
     * while the session is PREVIEWING and recovery is neither DEVICE_ERROR nor RECOVERING.
     */
    public final void notifyStateListeners(boolean bl) {
        boolean bl2 = false;
        if (!bl) {
            PreviewAnimationPresenter previewAnimationPresenter = (PreviewAnimationPresenter) this.presenter;
            CameraContext cameraContext = previewAnimationPresenter.camera;
            if (((CameraSessionImpl) previewAnimationPresenter.cameraSession).cameraStatus.equals(CameraStatus.PREVIEWING)) {
                Camera camera = (Camera) cameraContext;
                if (!camera.recoveryManager.recoveryState.equals(RecoveryState.DEVICE_ERROR)
                        && !camera.recoveryManager.recoveryState.equals(RecoveryState.RECOVERING)) {
                    bl2 = true;
                }
            }
        }
        // Listeners are notified under the same lock used by add and remove.
        synchronized (this.stateListeners) {
            for (PreviewStateListener previewStateListener : (ArrayList<PreviewStateListener>) this.stateListeners) {
                previewStateListener.setPreviewEnabled(bl2);
            }
        }
    }

    public final void notifyRectListeners(Rect rect, boolean bl, boolean bl2) {
        synchronized (this.rectListeners) {
            for (FocusAreaListener focusAreaListener : (ArrayList<FocusAreaListener>) this.rectListeners) {
                focusAreaListener.onAreaChanged(rect, bl2);
            }
        }
    }

    /**
     * At fraction f of 0.75 or below, the radius scales with f (f 0.5, radius 20 gives 10); above
     * 0.75 the full radius applies. The RenderEffect is rebuilt only when the radius actually
     * changes.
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
     * Moves and scales the layout from rect toward rect2 at progress f (0..1) and multiplies the
     * result by the extra uniform scale f2. rect must have non-zero width and height. Equal rects
     * only apply f2.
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
        // Remaps progress so the first 30% covers half the range. Example: f 0.15 gives 0.25, f
        // 0.3 gives 0.5, f 0.65 gives 0.75.
        float f10 = f < 0.3f ? f / 0.3f * 0.5f : (f - 0.3f) / 0.7f * 0.5f + 0.5f;
        float f11 = ComposeMath.scaleFloat(1.0f, f10, (float) n * 0.5f, f10 * f9);
        // Pivot X stays at the centre of the interpolated width. Example: widths 1000 to 1200 at f
        // 0.5 give 1100 / 2 = 550.
        float f12 = ((float) (rect2.width() - rect.width()) * f + (float) rect.width()) / 2.0f;
        this.binding.layout.setPivotX(f12);
        this.binding.layout.setPivotY(f11);
        float f13 = this.binding.layout.getPivotX();
        float f14 = this.binding.layout.getPivotY();
        // Translation subtracts the shift caused by scaling about the pivot, so the net movement
        // follows the interpolated left and top offsets.
        float f15 = f7 - (1.0f - f5) * f13;
        float f16 = f8 - (1.0f - f6) * f14;
        this.binding.layout.setTranslationX(f15);
        this.binding.layout.setTranslationY(f16);
        this.binding.layout.setScaleX(f5 * f2);
        this.binding.layout.setScaleY(f6 * f2);
    }

    /**
     * Only EDIT_FILTER, RESUME_CAMERA and DOWNLOAD_APPS also blur the layout; other types show the
     * image unblurred.
     */
    public final void showBlurImage(Bitmap bitmap) {
        Log.i("PreviewAnimationLayerView", "showBlurImage");
        float f = this.getContext().getResources().getDimension(R.dimen.blur_image_width);
        float f2 = bitmap.getWidth() * this.blurAmount / f;
        this.binding.icon.setImageBitmap(bitmap);
        this.binding.icon.setVisibility(View.VISIBLE);
        this.binding.icon.setAlpha(1.0f);
        if (this.previewAnimationType == PendingAction.EDIT_FILTER || this.previewAnimationType == PendingAction.RESUME_CAMERA || this.previewAnimationType == PendingAction.DOWNLOAD_APPS) {
            this.binding.layout.setRenderEffect(RenderEffect.createBlurEffect(f2, f2, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Any earlier fade and a running shutter flash are cancelled, so only one alpha animator
     * drives the image. Duration is capped by the resource value.
     */
    public final void fadeOutBlurImage(int n) {
        if (blurFadeAnimator != null) {
            PreviewAnimationLayerView.cancelAnimator(this.blurFadeAnimator);
            this.blurFadeAnimator = null;
        }
        PreviewAnimationLayerView.cancelAnimator(this.shutterAnimator);
        this.blurFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.blurFadeAnimator.setDuration(Math.min(n, this.getContext().getResources().getInteger(R.integer.animation_duration_night_preview_animation)));
        this.blurFadeAnimator.addUpdateListener(new PreviewAlphaUpdateListener(this, 0));
        this.blurFadeAnimator.setInterpolator(new PresetPathInterpolator(7));
        this.blurFadeAnimator.addListener((Animator.AnimatorListener)new PreviewAnimationListener(this, 0));
        this.blurFadeAnimator.start();
    }

    public final void hideBlurImage(int n) {
        androidx.room.coroutines.b.A(n, "hideBlurImage duration: ", "PreviewAnimationLayerView");
        PreviewAnimationLayerView.cancelAnimator(this.hideBlurAnimator);
        this.hideBlurAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.hideBlurAnimator.addUpdateListener(new PreviewAlphaUpdateListener(this, 1));
        this.hideBlurAnimator.setDuration(n);
        this.hideBlurAnimator.addListener((Animator.AnimatorListener)new PreviewAnimationListener(this, 3));
        this.hideBlurAnimator.start();
    }

    /**
     * Must be called right after switchCameraAnimator has been replaced with a fresh animator. It
     * adds listeners, so reusing an animator would stack them.
     */
    public final void setupSwitchCameraAnimator(int width, Rect rect, Rect rect2, int verticalDirection) {
        // Blur radius grows with the snapshot width relative to the blur_image_width dimension.
        // Example: width 1080, amount 25, dimension 270 gives 100.
        float f = width * this.blurAmount / this.getResources().getDimension(R.dimen.blur_image_width);
        this.switchCameraAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_switch_camera));
        this.switchCameraAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        this.switchCameraAnimator.addUpdateListener(new PreviewRotationUpdateListener(this, f, verticalDirection, rect, rect2));
        this.switchCameraAnimator.addListener(new RectAnimatorListener(this, 1, rect2));
    }

    /**
     * Takes ownership of bitmap: it is copied to an immutable ARGB_8888 snapshot and then
     * recycled, so every branch below must recycle the snapshot or hand it on. backgroundBitmap
     * may be the same object as bitmap, so it is recycled only when it is a distinct object.
     */
    public final void startPreviewAnimation(Bitmap bitmap, Rect rect, boolean blurBackground, Bitmap backgroundBitmap) {
        Log.i("PreviewAnimationLayerView", "startPreviewAnimation: " + this.previewAnimationType);
        Bitmap snapshot = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        this.cancelAllAnimators();
        PendingAction pendingAction = this.previewAnimationType;
        if (pendingAction == PendingAction.NONE) {
            snapshot.recycle();
            return;
        }
        // Only one overlay may exist at a time; a second snapshot arriving while it is up is
        // dropped. The request listener is moved to the overlay and cleared here, so the common
        // onAnimationStart call below never fires for this type.
        if (pendingAction == PendingAction.VISION_INTELLIGENCE) {
            if (this.snapshotOverlay != null) {
                snapshot.recycle();
                return;
            }
            ResultListener resultListener = this.animationRequest;
            this.animationRequest = null;
            // Same width-relative radius as the other paths, divided by 20. Example: width 1080,
            // amount 25, dimension 270 gives 100, then 5.
            float blurRadius = snapshot.getWidth() * this.blurAmount / this.getResources().getDimension(R.dimen.blur_image_width) / 20.0f;
            this.snapshotOverlay = new VisionIntelligenceAnimationView(this.getContext(), new CameraSettingsManager(3, this, resultListener), this);
            ((ViewGroup) this.getRootView().findViewById(android.R.id.content))
                    .addView(this.snapshotOverlay, new FrameLayout.LayoutParams(-1, -1));
            this.snapshotOverlay.start(snapshot, rect, this.nextPreviewRect, blurRadius, this.getResources().getInteger(R.integer.animation_duration_preview_change_show));
            return;
        }
        // While blur is suppressed, the preview change still reports onAnimationStart so the
        // requester is not left waiting. Both bitmaps are released and nothing is drawn.
        if (this.blurSuppressed && pendingAction == PendingAction.PREVIEW_CHANGE) {
            Log.i("PreviewAnimationLayerView", "startPreviewAnimation: skip blur image while blur suppressed");
            ResultListener resultListener = this.animationRequest;
            if (resultListener != null) {
                resultListener.onAnimationStart();
                this.animationRequest = null;
            }
            snapshot.recycle();
            if (backgroundBitmap != bitmap) {
                backgroundBitmap.recycle();
            }
            return;
        }
        if (pendingAction == PendingAction.SWITCH_FACING) {
            if (!this.switchFacingStarted) {
                this.resetSwitchFacingTransform(rect);
            }
        } else if (pendingAction == PendingAction.DOCUMENT_SCAN) {
            Log.i("PreviewAnimationLayerView", "showNormalImage");
            if (snapshot == null) {
                hideImageView(this.binding.thumbnail);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.thumbnail.getLayoutParams();
                // Layout params are rewritten only when top or height differ, which avoids a
                // relayout per snapshot. A width-only change is not applied.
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
            this.resetSwitchFacingTransform(rect);
            this.showBlurImage(snapshot);
        }
        if (this.previewAnimationType == PendingAction.PREVIEW_CHANGE && this.quickSettingsHost != null) {
            Rect blurRect = new Rect(rect);
            if (this.nextPreviewRect != null) {
                blurRect.union(this.nextPreviewRect);
            }
            // When the background is the incoming bitmap, that object is already recycled, so the
            // snapshot copy is passed instead.
            Bitmap blurBitmap = backgroundBitmap == bitmap ? snapshot : backgroundBitmap;
            ((QuickSettingView) this.quickSettingsHost.view).updateBlurBitmap(blurBitmap, blurRect);
        } else if (backgroundBitmap != bitmap) {
            backgroundBitmap.recycle();
        }
        ResultListener resultListener = this.animationRequest;
        if (resultListener != null) {
            resultListener.onAnimationStart();
            this.animationRequest = null;
        }
        // A request made without a target rect animates in place, with the current rect as its own
        // target.
        this.nextPreviewRect = Optional.ofNullable(this.nextPreviewRect).orElse(rect);
        switch (this.previewAnimationType) {
            case SWITCH_FACING:
                this.binding.container.setBackgroundColor(-16777216);
                this.setupSwitchFacingInitialState(rect, this.nextPreviewRect, snapshot);
                this.startSwitchFacingAnimation(rect, this.nextPreviewRect, snapshot, this.verticalDirection);
                return;
            case PREVIEW_CHANGE: {
                this.binding.container.setBackgroundColor(-16777216);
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
                // Starts at 0.1 rather than 0, so the first frame is already slightly advanced.
                this.previewChangeAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);
                this.previewChangeAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_preview_change_show));
                this.previewChangeAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
                this.previewChangeAnimator.addUpdateListener(new PreviewAnimationUpdater(this, rectChanged, leftDelta, widthDelta,
                        topDelta, widthScale, heightScale, top, left, width, height, heightDelta, growsUp, growsDown,
                        blurBackground, blurRadius));
                this.previewChangeAnimator.addListener(new PreviewTransitionListener(this, rectChanged, leftDelta, widthDelta,
                        topDelta, widthScale, heightScale, nextRect, growsUp, growsDown));
                // A copy is kept, so later changes to the rect passed into the listeners do not
                // alter nextPreviewRect.
                this.nextPreviewRect = new Rect(nextRect);
                this.previewChangeAnimator.start();
                return;
            }
            default:
                break;
        }
    }

    /**
     * The first request runs forward. Each further request while started flips the direction and
     * marks a repeat, so a quick second tap reverses the flip already in flight.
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
            // A reversed run starts from lastSwitchAlpha, not 1, so it continues from the last
            // recorded value instead of jumping.
            this.switchCameraAnimator = ValueAnimator.ofFloat(this.lastSwitchAlpha, 0.0f);
            this.setupSwitchCameraAnimator(bitmap.getWidth(), rect, rect2, verticalDirection);
            this.switchCameraAnimator.start();
        }
    }

    /**
     * Places the layout at the source rect with a neutral transform. It records the source and
     * target rects and which edges grow, then uses a copy of the snapshot scaled to the source
     * size as its background.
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
        this.switchFacingBitmap = Bitmap.createScaledBitmap(bitmap, rect.width(), rect.height(), false);
        this.binding.layout.setBackground((Drawable)new BitmapDrawable(this.getResources(), this.switchFacingBitmap));
    }

    /**
     * Clears rotation, scale, translation and pivot before placing the layout at rect, so no
     * transform from an earlier switch-facing run carries over.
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

    public final ValueAnimator createMultiCameraMovingAnimator(int n, float f, float f2, CameraSettings cameraSettings) {
        int n2 = this.getContext().getResources().getInteger(R.integer.animation_duration_multi_camera_preview_moving);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(f, f2).setDuration((long)n2);
        valueAnimator.setInterpolator(new PresetPathInterpolator(4));
        valueAnimator.addUpdateListener(new SplitPreviewUpdateListener(cameraSettings, n, 0));
        return valueAnimator;
    }

    /**
     * If a preview change is running, the new animators are not started with their own timing. One
     * driver runs from the current fraction to 1 over the remaining time and feeds the collected
     * ValueAnimators, so both finish together. Example: total 400 ms, played 150 ms gives 250 ms.
     */
    public final void playAnimations(ArrayList arrayList) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (this.previewChangeAnimator != null && this.previewChangeAnimator.isRunning()) {
            float f = this.previewChangeAnimator.getAnimatedFraction();
            long totalDuration = this.previewChangeAnimator.getTotalDuration();
            // Clamped so an overrun play time gives 0 rather than a negative duration.
            long remain = Math.max(0L, totalDuration - Math.min(totalDuration, this.previewChangeAnimator.getCurrentPlayTime()));
            ArrayList arrayList2 = new ArrayList();
            PreviewAnimationLayerView.collectValueAnimators(arrayList, arrayList2);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(f, 1.0f);
            valueAnimator.setDuration(remain);
            valueAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            valueAnimator.addUpdateListener(new androidx.appcompat.animation.a_2(arrayList2, 7));
            valueAnimator.addListener((Animator.AnimatorListener)new StateAnimatorListener(arrayList2, 2));
            animatorSet.playTogether(new Animator[]{valueAnimator});
        } else {
            animatorSet.playTogether(arrayList);
        }
        animatorSet.addListener((Animator.AnimatorListener)new PreviewAnimationListener(this, 1));
        this.playingAnimatorSet = animatorSet;
        // Started through post, so playback begins on a later message loop turn, after the current
        // layout changes.
        this.post((Runnable)new DispatchTask(animatorSet, 15));
    }

    /**
     * Animators are cancelled only if started, so idle or null ones are left alone.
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
     * A running blur fade is cancelled instead of starting the shutter flash; the flash plays only
     * when no fade exists.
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
        this.shutterAnimator.addUpdateListener(new PreviewAlphaUpdateListener(this, 2));
        this.shutterAnimator.setInterpolator(new PresetPathInterpolator(3));
        this.shutterAnimator.addListener((Animator.AnimatorListener)new PreviewAnimationListener(this, 2));
        this.shutterAnimator.start();
    }

    /**
     * Skipped for RESUME_CAMERA and DOWNLOAD_APPS, and also when an inactive preview has a
     * selected-image extra, an anamorphic lens type is set, or an edit filter runs without an
     * active preview.
     */
    public final void showBlackArea() {
        switch (this.previewAnimationType) {
            case RESUME_CAMERA:
            case DOWNLOAD_APPS:
                break;
            default: {
                PreviewAnimationPresenter previewAnimationPresenter = (PreviewAnimationPresenter) this.presenter;
                PendingAction pendingAction = this.previewAnimationType;
                Camera camera = (Camera) previewAnimationPresenter.camera;
                if (!camera.isPreviewActive() && camera.getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null
                        || camera.cameraSettings.getSetting(SettingKey.ANAMORPHIC_LENS_TYPE) != 0
                        || pendingAction == PendingAction.EDIT_FILTER && !camera.isPreviewActive()) {
                    break;
                }
                PreviewAnimationView previewAnimationView = previewAnimationPresenter.view;
                Rect rect = camera.previewLayout.getPreviewRect();
                PreviewAnimationLayerView view = (PreviewAnimationLayerView) previewAnimationView;
                Log.i("PreviewAnimationLayerView", "showBlackArea: " + rect);
                // In resizable mode the rect is not applied; only visibility changes, with the
                // background set in setResizableMode.
                if (!view.resizableMode) {
                    view.binding.blackArea.setBlackArea(rect);
                }
                view.binding.blackArea.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * A pending snapshotCallback takes priority and receives the original bitmap, which it then
     * owns; it is one-shot. Otherwise a cancelled animation frees the bitmap.
     */
    public final void onPreviewSnapShotTaken(Bitmap bitmap) {
        if (this.snapshotCallback != null) {
            Log.i("PreviewAnimationLayerView", "onPreviewSnapShotTaken");
            this.snapshotCallback.onBitmapReady(bitmap);
            this.snapshotCallback = null;
            return;
        }
        if (this.previewAnimationType == PendingAction.NONE) {
            Log.w("PreviewAnimationLayerView", "onPreviewSnapShotTaken : ignored, preview animation was cancelled");
            bitmap.recycle();
            return;
        }
        Log.i("PreviewAnimationLayerView", "onPreviewSnapShotTaken : previewAnimationType=" + (Object)this.previewAnimationType);
        // Marks the snapshot as handled, which hidePreviewAnimation requires before it can
        // proceed.
        this.snapshotReady = true;
        PreviewAnimationPresenter previewAnimationPresenter = (PreviewAnimationPresenter) this.presenter;
        PendingAction pendingAction = this.previewAnimationType;
        Handler handler = previewAnimationPresenter.handler;
        CameraContext cameraContext = previewAnimationPresenter.camera;
        Bitmap snapshot = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        boolean bl = previewAnimationPresenter.ready.get();
        switch (pendingAction) {
            case NONE:
                break;
            case RESUME_CAMERA: {
                // Only the newest resume snapshot is kept; the previous one is recycled first.
                if (previewAnimationPresenter.cachedBitmap != null) {
                    previewAnimationPresenter.cachedBitmap.recycle();
                }
                previewAnimationPresenter.cachedBitmap = snapshot;
                break;
            }
            case EDIT_FILTER: {
                Camera camera = (Camera) cameraContext;
                int width = camera.getPreviewWidth();
                int height = camera.getPreviewHeight();
                Bitmap resized = ImageUtils2.resizeBitmap(snapshot, width, height);
                snapshot.recycle();
                handler.post(new EditFilterSnapshotTask(previewAnimationPresenter, resized, width, height, bl));
                return;
            }
            default: {
                Camera camera = (Camera) cameraContext;
                Rect pendingRect = camera.previewLayout.pendingPreviewRect;
                // A pending preview rect wins over the current one, so the blur matches the layout
                // being switched to.
                Rect rect = new Rect(pendingRect == null ? camera.previewLayout.getPreviewRect() : pendingRect);
                Bitmap background = snapshot;
                // A blurred background is made only for a ready preview change with a non-empty
                // target rect, since the radius divides by its size.
                if (pendingAction == PendingAction.PREVIEW_CHANGE && bl && !rect.isEmpty()) {
                    try {
                        int width = snapshot.getWidth();
                        int height = snapshot.getHeight();
                        AppCompatActivity activity = (Camera) cameraContext;
                        Resources resources = activity.getResources();
                        float blurRadius = resources.getInteger(R.integer.preview_change_animation_blur_amount)
                                * width / resources.getDimension(R.dimen.blur_image_width);
                        // The radius is scaled per axis by snapshot size over target size.
                        // Example: radius 100, width 1080, rect width 1440 gives 75.
                        float radiusX = width * blurRadius / rect.width();
                        float radiusY = blurRadius * height / rect.height();
                        background = ImageUtils2.blurBitmap(snapshot, width, height, radiusX, radiusY, false);
                    } catch (RuntimeException | OutOfMemoryError e) {
                        Log.w("PreviewAnimationLayerPresenter",
                                "createBlurredBackgroundSnapshot: Failed to blur preview snapshot", e);
                        background = snapshot;
                    }
                }
                handler.post(new PreviewSnapshotTask(previewAnimationPresenter, pendingAction, snapshot, rect, bl, background));
                return;
            }
        }
    }

    /**
     * On error, snapshotReady is still set so hiding is not blocked forever. The vision overlay
     * path is torn down through a posted task instead.
     */
    public final void onPreviewSnapShotError() {
        if (this.previewAnimationType == PendingAction.NONE) {
            Log.w("PreviewAnimationLayerView", "onPreviewSnapShotError : ignored, preview animation was cancelled");
            return;
        }
        if (this.previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
            this.post((Runnable)new PreviewLayerTask(this, 1));
            return;
        }
        this.snapshotReady = true;
    }

    /**
     * Requests a RESUME_CAMERA animation only when the feature is supported, the session is
     * previewing, no animation is running, the window is not multi-window, the camera is not
     * restricted, and the anamorphic lens type is 0.
     */
    public final void onPreparePausedPreviewSnapshotRequested() {
        Log.v("PreviewAnimationLayerView", "onPreparePausedPreviewSnapshotRequested");
        PreviewAnimationPresenter previewAnimationPresenter = (PreviewAnimationPresenter) this.presenter;
        CameraContext cameraContext = previewAnimationPresenter.camera;
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA)
                && ((CameraSessionImpl) previewAnimationPresenter.cameraSession).cameraStatus.equals(CameraStatus.PREVIEWING)) {
            Camera camera = (Camera) cameraContext;
            if (!((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()
                    && !camera.isInMultiWindowMode() && !CameraUtil.isRestricted(camera)
                    && camera.cameraSettings.getSetting(SettingKey.ANAMORPHIC_LENS_TYPE) == 0) {
                PreviewController previewAnimationLayerManager = camera.getLayerManager().getPreviewAnimationLayerManager();
                Rect rect = camera.previewLayout.getPreviewRect();
                ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(PendingAction.RESUME_CAMERA, null, rect);
            }
        }
    }

    @Override
    public final void clear() {
        if (this.snapshotOverlay != null) {
            this.snapshotOverlay.cancel();
            ViewParent viewParent = this.snapshotOverlay.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)viewParent;
                viewGroup.removeView((View)this.snapshotOverlay);
            }
            this.snapshotOverlay = null;
        }
    }

    @Override
    public final void initialize() {
    }

    /**
     * Type checks are taken before resetVariables sets the type to NONE. Listeners are notified
     * only if an animation was active, and quick-settings blur is cleared only for a preview
     * change.
     */
    public final void cancelPreviewAnimation() {
        Log.i("PreviewAnimationLayerView", "cancelPreviewAnimation");
        boolean bl = this.previewAnimationType != PendingAction.NONE;
        boolean bl2 = this.previewAnimationType == PendingAction.PREVIEW_CHANGE;
        if (this.snapshotOverlay != null) {
            this.snapshotOverlay.cancel();
            ViewParent viewParent = this.snapshotOverlay.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)viewParent;
                viewGroup.removeView((View)this.snapshotOverlay);
            }
            this.snapshotOverlay = null;
        }
        this.resetVariables();
        if (bl2 && this.quickSettingsHost != null) {
            ((QuickSettingView)this.quickSettingsHost.view).updateBlurBitmap(null, null);
        }
        if (bl) {
            this.notifyStateListeners(true);
        }
    }

    public final void resetVariables() {
        Log.i("PreviewAnimationLayerView", "resetVariable");
        this.snapshotReady = false;
        this.previewAnimationType = PendingAction.NONE;
        this.animationRequest = null;
        this.snapshotCallback = null;
    }

    /**
     * Hiding waits until no switch-facing requests are pending and a snapshot, or snapshot error,
     * has arrived. Each early return leaves the animation in place for a later call.
     */
    public final void hidePreviewAnimation() {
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
            case PREVIEW_CHANGE: {
                // The target is cleared before the posted task runs, so a later request without a
                // rect defaults to the current rect.
                this.nextPreviewRect = null;
                this.post((Runnable)new PreviewLayerTask(this, 0));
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
            case DOCUMENT_SCAN: {
                hideImageView(this.binding.thumbnail);
                return;
            }
            // No action here for the vision overlay.
            case VISION_INTELLIGENCE: {
                break;
            }
            // Types without a hide animation reset at once and report the preview state.
            default: {
                this.resetVariables();
                this.notifyStateListeners(true);
                break;
            }
        }
    }

    /**
     * Anything but the vision overlay is hidden at once with a zero-length fade, and the container
     * background is cleared.
     */
    public final void dismissPreviewAnimation() {
        if (this.previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
            this.cancelPreviewAnimation();
        } else {
            this.hideBlurImage(0);
            this.binding.container.setBackgroundColor(0);
        }
    }

    /**
     * Sets the preview rect for the new resolution and plays resize and clip animators together.
     * The old ratio type n decides which resize animator, if any, is added.
     */
    public final void onSeamlessPreviewRatioChangeRequested(int n, int n2) {
        PreviewAnimationView previewAnimationView;
        PreviewAnimationPresenter previewAnimationPresenter = (PreviewAnimationPresenter) this.presenter;
        // Boxed zero used as the starting top of the resize pair.
        Integer n3 = Integer.valueOf(DEFAULT_ZERO);
        previewAnimationView = previewAnimationPresenter.view;
        androidx.room.coroutines.b.t("onSeamlessPreviewRatioChangeRequested: previousResolution = ", n,
                ", nextResolution = ", n2, "PreviewAnimationLayerPresenter");
        Camera camera = (Camera) previewAnimationPresenter.camera;
        previewAnimationPresenter.targetPreviewRect = camera.previewLayout.getPreviewRect(Resolution.fromId(n2));
        switch (DeviceUtils.getPictureRatioType(n2)) {
            default: {
                androidx.compose.animation.b.x(n2,
                        "onSeamlessPreviewRatioChangeRequested: Unknown picture ratio for resolution ",
                        "PreviewAnimationLayerPresenter");
                break;
            }
            case 3: {
                Rect rect2 = camera.previewLayout.getCurrentPreviewRect();
                Rect rect3 = camera.previewLayout.getPreviewRect(Resolution.fromId(n2));
                // Scale is new height over current height. Example: 1500 to 2000 gives about
                // 1.333.
                float f = (float)(rect3.bottom - rect3.top) / (float)(rect2.bottom - rect2.top);
                camera.previewLayout.setPreviewRect(rect3);
                ArrayList arrayList = new ArrayList();
                arrayList.add(camera.previewLayout.createPreviewResizeAnimator(f, new Pair<Integer, Integer>(rect2.top, rect3.top)));
                previewAnimationPresenter.createPreviewClipAnimation(arrayList, n, rect3);
                ((PreviewAnimationLayerView)previewAnimationView).playAnimations(arrayList);
                break;
            }
            case 2: {
                Rect rect4 = camera.previewLayout.getPreviewRect(Resolution.fromId(n2));
                camera.previewLayout.setPreviewRect(rect4);
                ArrayList arrayList = new ArrayList();
                // Only old ratio types 3 and 1 add a resize animator; any other type leaves just
                // the clip animation.
                switch (DeviceUtils.getPictureRatioType(n)) {
                    case 3: {
                        arrayList.add(camera.previewLayout.createPreviewResizeAnimator(1.0f, new Pair<Integer, Integer>(n3, camera.previewLayout.getPreviewRect(Resolution.RESOLUTION_4000X3000).top)));
                        break;
                    }
                    case 1: {
                        arrayList.add(camera.previewLayout.createPreviewResizeAnimator(1.0f, null));
                    }
                }
                previewAnimationPresenter.createPreviewClipAnimation(arrayList, n, rect4);
                ((PreviewAnimationLayerView)previewAnimationView).playAnimations(arrayList);
                break;
            }
            case 1: {
                Rect rect5 = camera.previewLayout.getCurrentPreviewRect();
                Rect rect6 = camera.previewLayout.getPreviewRect(Resolution.fromId(n2));
                float f = (float)(rect6.bottom - rect6.top) / (float)(rect5.bottom - rect5.top);
                camera.previewLayout.setPreviewRect(rect6);
                ArrayList arrayList = new ArrayList();
                if (DeviceUtils.getPictureRatioType(n) == 3) {
                    arrayList.add(camera.previewLayout.createPreviewResizeAnimator(f, new Pair<Integer, Integer>(n3, rect6.top)));
                } else {
                    arrayList.add(camera.previewLayout.createPreviewResizeAnimator(f, null));
                }
                previewAnimationPresenter.createPreviewClipAnimation(arrayList, n, rect6);
                ((PreviewAnimationLayerView)previewAnimationView).playAnimations(arrayList);
                break;
            }
            case 0: {
                Rect rect7 = camera.previewLayout.getPreviewRect(Resolution.fromId(n2));
                camera.previewLayout.setPreviewRect(rect7);
                ArrayList arrayList = new ArrayList();
                switch (DeviceUtils.getPictureRatioType(n)) {
                    case 3: {
                        arrayList.add(camera.previewLayout.createPreviewResizeAnimator(1.0f, new Pair<Integer, Integer>(n3, rect7.top)));
                        break;
                    }
                    case 1: {
                        arrayList.add(camera.previewLayout.createPreviewResizeAnimator(1.0f, null));
                    }
                }
                previewAnimationPresenter.createPreviewClipAnimation(arrayList, n, rect7);
                ((PreviewAnimationLayerView)previewAnimationView).playAnimations(arrayList);
            }
        }
    }

    @Override
    public void setPreviewAnimationBlurSuppressed(boolean bl) {
        this.blurSuppressed = bl;
    }

    /**
     * Returns the bitmap shown in the icon only during a preview change; otherwise null.
     */
    @Override
    public Bitmap getPreviewChangeSnapshot() {
        if (this.previewAnimationType == PendingAction.PREVIEW_CHANGE) {
            Drawable drawable2 = this.binding.icon.getDrawable();
            if (drawable2 instanceof BitmapDrawable) {
                return ((BitmapDrawable)drawable2).getBitmap();
            }
        }
        return null;
    }

    @Override
    public void setResizableMode(boolean bl) {
        this.resizableMode = bl;
        if (bl) {
            this.binding.blackArea.setBackgroundColor(-16777216);
        }
    }

    public final void addRectListener(FocusAreaListener focusAreaListener) {
        synchronized (this.rectListeners) {
            this.rectListeners.add(focusAreaListener);
        }
    }

    public final void removeRectListener(FocusAreaListener focusAreaListener) {
        synchronized (this.rectListeners) {
            this.rectListeners.remove(focusAreaListener);
        }
    }

    public final void addStateListener(PreviewStateListener previewStateListener) {
        synchronized (this.stateListeners) {
            // State listeners are never added twice; rect listeners have no such check, so a
            // duplicate rect listener is notified once per entry.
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
     * An active vision overlay is torn down first, so its overlay and listener do not outlive the
     * new request. State is set before the presenter is asked to start.
     */
    public final void requestPreviewAnimation(PendingAction pendingAction, ResultListener resultListener, Rect rect) {
        Log.i("PreviewAnimationLayerView", "requestPreviewAnimation: " + (Object)pendingAction);
        if (this.previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
            this.cancelPreviewAnimation();
        }
        this.previewAnimationType = pendingAction;
        this.animationRequest = resultListener;
        this.nextPreviewRect = rect;
        ((PreviewAnimationPresenter) this.presenter).requestPreviewAnimation(pendingAction);
    }

    @Override
    public void setVerticalDirection(int n) {
        this.verticalDirection = n;
    }

    @Override
    public Rect getNextPreviewRect() {
        return this.nextPreviewRect;
    }

    public final boolean isPreviewAnimating() {
        return this.previewAnimationType != PendingAction.NONE;
    }

    @Override
    public int getPendingSwitchFacingRequestCount() {
        return this.pendingSwitchFacingRequests;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((PreviewCallback2) presenter);
    }

    public void setPresenter(PreviewCallback2 previewCallback2) {
        this.presenter = previewCallback2;
    }
}
