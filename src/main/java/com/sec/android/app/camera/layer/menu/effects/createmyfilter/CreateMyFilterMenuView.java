/*
 * Builds and runs the sheet for making a custom filter from a picture. It inflates a bound layout
 * and wires the click, touch and accessibility handlers. It switches between a touch mode and a
 * normal mode that shows a thumbnail, a filter name and the close and confirm controls. Visibility
 * changes for the thumbnail group and image go through two private setters, which play a fade-in
 * AnimatorSet only when the menu itself is already visible. Rotation reaches onIndexChanged, which
 * rebuilds the ConstraintSet anchors of the original view and the sheet background. The touch
 * flag, default name and bitmap set through the public setters must be in place before
 * updateLayout or setOn, since both read them to fill the views.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.view.ViewTreeObserver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import app.databinding.CreateFilterBinding;

import animators.LayoutChangeListener;

import app.camera.ui.GestureDispatcher;
import app.camera.ui.ToggleController;

import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import app.camera.settings.SettingKey;

import settingsimpl.CameraSettingsImpl;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import app.interpolator.ShortPresetPathInterpolator;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import java.util.ArrayList;
import java.util.List;

import menu.MenuLayout;

public final class CreateMyFilterMenuView extends MenuLayout implements CreateMyFilterView, ToggleController {
    public CreateFilterBinding binding;
    /**
     * Fades thumbnailGroupContent from 0 to 1. Its child animator is only added in initialize, so
     * before that it has nothing to play.
     */
    public final AnimatorSet thumbnailGroupAnimator = new AnimatorSet();
    /**
     * Fades the thumbnail layout, the image and the name text in together. It is also filled in
     * initialize.
     */
    public final AnimatorSet thumbnailImageAnimator = new AnimatorSet();
    public final GestureDispatcher gestureListener = new GestureDispatcher(this, 1);
    public GestureDetector gestureDetector;
    public String defaultFilterName;
    public Bitmap thumbnailBitmap;
    public AlphaAnimation blinkAnimation;
    public Toast toast;
    /**
     * True means touch mode: the normal controls are hidden, the touch button and original view
     * are shown, and onTouch handles ACTION_UP.
     */
    public boolean touchEnabled;
    /**
     * While true, the next ACTION_UP in touch mode turns FILTER_EFFECT_ENABLED on and clears this
     * flag, instead of showing the thumbnail group.
     */
    public boolean filterEffectPending = false;

    public CreateMyFilterMenuView(Camera camera) {
        super(camera);
        setRotateAction(this);
        // initViews must run before anything touches binding. The bitmap starts null, so
        // updateLayout skips the clipping until one is set.
        initViews();
        this.thumbnailBitmap = null;
        this.touchEnabled = false;
    }

    private void setThumbnailGroupVisibility(int visibility) {
        // Returning early on an unchanged value stops a repeated VISIBLE call from restarting the
        // fade.
        if (this.binding.thumbnailGroup.getVisibility() == visibility) {
            return;
        }

        // The fade plays only when the whole menu is on screen. While the menu is hidden, the
        // group just changes state without animating.
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE
                && this.binding.thumbnailGroup.getVisibility() != View.VISIBLE) {
            this.thumbnailGroupAnimator.start();
        }
        this.binding.thumbnailGroup.setVisibility(visibility);
    }

    private void setThumbnailImageVisibility(int visibility) {
        if (this.binding.thumbnailImage.getVisibility() == visibility) {
            return;
        }

        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE
                && this.binding.thumbnailImage.getVisibility() != View.VISIBLE) {
            this.thumbnailImageAnimator.start();
        }
        // The wrapping layout takes the same visibility, so the image and its container appear and
        // disappear together.
        this.binding.thumbnailImage.setVisibility(visibility);
        this.binding.thumbnailImageLayout.setVisibility(visibility);
    }

    public final void resetThumbnails() {
        // Cancelling first stops a running fade from carrying on over views that are about to be
        // hidden.
        this.thumbnailGroupAnimator.cancel();
        this.thumbnailImageAnimator.cancel();
        // INVISIBLE rather than GONE keeps the views in layout, so getMyFilterThumbnailLayoutSize
        // can still read a measured size.
        setThumbnailGroupVisibility(View.INVISIBLE);
        setThumbnailImageVisibility(View.INVISIBLE);
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The inflated views are attached to this view. When setOn calls this again, binding
        // points at the new views, so the listeners from initialize must be set again.
        this.binding = CreateFilterBinding.inflate(inflater, this, true);
        this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
        // The top guideline sits at the indicator fraction and the bottom one is mirrored at 1
        // minus it. For example, 0.1 gives 0.1 and 0.9, which centres the content band.
        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        this.binding.bottomGuideline.setGuidelinePercent(1.0f - FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        this.binding.thumbnailImageLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
    }

    public final void updateLayout(boolean isNormalEdit) {
        Log.v("CreateMyFilterMenuView", "updateCreateMyFilterLayout : touch-" + this.touchEnabled + ", thumb-" + isNormalEdit);
        // The blur is reapplied on every layout update, using the sheet corner radius and the
        // thick stroke width dimensions.
        BlurHelper.applyBlurWithForeground(this.binding.sheetBackground, getResources().getDimension(R.dimen.create_my_filter_sheet_radius),
                getResources().getDimension(R.dimen.gradient_stroke_width_thick));

        // The image is clipped to its outline only when there is a bitmap to show.
        if (this.thumbnailBitmap != null) {
            this.binding.thumbnailImage.setClipToOutline(true);
        }
        updateViewVisibility(isNormalEdit);
    }

    public final void updateViewVisibility(boolean isNormalEdit) {
        // Touch mode always shows the thumbnail, the name and the image, whatever isNormalEdit
        // says, and returns before the normal-mode branch.
        if (this.touchEnabled) {
            this.binding.normalModeLayout.setVisibility(View.INVISIBLE);
            this.binding.touchModeButton.setVisibility(View.VISIBLE);
            this.binding.originalView.setVisibility(View.VISIBLE);
            // The posted runnable runs on a later pass of the main queue, after this visibility
            // change.
            this.binding.originalView.post(new CreateMyFilterRunnable(this, 0));
            this.binding.filterNameText.setText(this.defaultFilterName);
            this.binding.thumbnailImage.setImageBitmap(this.thumbnailBitmap);
            this.binding.thumbnailImage.setClipToOutline(true);
            setThumbnailGroupVisibility(View.VISIBLE);
            this.binding.filterNameText.setVisibility(View.VISIBLE);
            setThumbnailImageVisibility(View.VISIBLE);
            return;
        }

        this.binding.touchModeButton.setVisibility(View.INVISIBLE);
        this.binding.normalModeLayout.setVisibility(View.VISIBLE);
        // When true, the thumbnail and name were already showing, so they are refilled. When
        // false, the hint, name and image are hidden and only the group stays visible.
        if (isNormalEdit) {
            this.binding.filterNameText.setText(this.defaultFilterName);
            this.binding.thumbnailImage.setImageBitmap(this.thumbnailBitmap);
            this.binding.thumbnailImage.setClipToOutline(true);
            setThumbnailGroupVisibility(View.VISIBLE);
            this.binding.filterNameText.setVisibility(View.VISIBLE);
            setThumbnailImageVisibility(View.VISIBLE);
        } else {
            setThumbnailGroupVisibility(View.VISIBLE);
            this.binding.thumbnailHint.setVisibility(View.GONE);

            this.binding.filterNameText.setVisibility(View.GONE);
            setThumbnailImageVisibility(View.GONE);
        }
    }

    /**
     * rot is an angle in degrees. Only 90 and -90 take the landscape anchors; every other value,
     * including 0 and 180, takes the portrait ones.
     */
    public final void applyRotationConstraints(int rot) {
        CreateFilterBinding viewBinding = this.binding;
        if (viewBinding == null) {
            return;
        }
        View infoLayout = viewBinding.originalView;
        if (infoLayout == null) {
            return;
        }
        // Any rotation or offset left on the view is reset, because the constraints alone place it
        // now.
        infoLayout.setRotation(0.0f);
        infoLayout.setTranslationX(0.0f);
        infoLayout.setTranslationY(0.0f);
        // Cloning the current constraints means only the info view and, in landscape, the
        // background anchors change.
        ConstraintSet set = new ConstraintSet();
        set.clone(this.binding.rootLayout);
        int infoId = infoLayout.getId();
        int backId = this.binding.sheetBackground.getId();
        int marginOfSheetFromTop = getResources().getDimensionPixelSize(R.dimen.create_my_filter_view_original_sheet_margin);
        // The ConstraintSet side ids are 1 LEFT, 2 RIGHT, 3 TOP, 4 BOTTOM, 6 START and 7 END, and
        // a target of 0 is the parent. All six sides are cleared so that no old anchor survives
        // the reconnect.
        set.clear(infoId, 6);
        set.clear(infoId, 7);
        set.clear(infoId, 1);
        set.clear(infoId, 2);
        set.clear(infoId, 3);
        set.clear(infoId, 4);
        if (rot == 90 || rot == -90) {
            int marginForLandscapeScreen = getResources().getDimensionPixelSize(R.dimen.create_my_filter_sheet_end_margin);

            int marginFromRootTop = getResources().getDimensionPixelSize(R.dimen.create_my_filter_view_original_landscape_top_margin);
            // In landscape, the info view's top is tied to the root top with the landscape top
            // margin.
            set.connect(infoId, 3, 0, 3, marginFromRootTop);
            // In landscape the sheet is pinned to the start or end edge depending on the rotation direction
            if (rot == -90) {
                // At -90, the sheet loses its end and right anchors and is pinned to the parent's
                // start and left with the end margin. The info view is placed after the sheet's
                // end.
                set.clear(backId, 7);
                set.clear(backId, 2);
                set.connect(backId, 6, 0, 6);
                set.connect(backId, 1, 0, 1);
                set.setMargin(backId, 6, marginForLandscapeScreen);
                set.connect(infoId, 6, backId, 7, marginOfSheetFromTop);
            } else {
                // At 90 this is mirrored: the sheet is pinned to the parent's end and right, and
                // the info view is placed before the sheet's start.
                set.clear(backId, 6);
                set.clear(backId, 1);
                set.connect(backId, 7, 0, 7);
                set.connect(backId, 2, 0, 2);
                set.setMargin(backId, 7, marginForLandscapeScreen);
                set.connect(infoId, 7, backId, 6, marginOfSheetFromTop);
            }
        } else {
            int marginForSheetEnd = getResources().getDimensionPixelSize(R.dimen.create_my_filter_view_original_portrait_end_margin);
            // In portrait, the info view's bottom sits above the sheet's top, and its end lines up
            // with the sheet's end, inset by the portrait margin.
            set.connect(infoId, 4, backId, 3, marginOfSheetFromTop);
            set.connect(infoId, 7, backId, 7, marginForSheetEnd);
        }
        // All the changes are committed to rootLayout in one step.
        set.applyTo(this.binding.rootLayout);
    }

    @Override
    public final boolean isOn() {
        // Querying this hides the menu as a side effect, and it always reports true.
        setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public final void onIndexChanged(int index) {
        // The index is passed on unchanged and used as a rotation angle.
        applyRotationConstraints(index);
    }

    @Override
    public final void clear() {
    }

    /**
     * The bounds are relative to the text view's parent, and all four are 0 before the first
     * layout.
     */
    public Rect getMyFilterNameViewCoordinate() {
        int left = this.binding.filterNameText.getLeft();
        int top = this.binding.filterNameText.getTop();
        int right = this.binding.filterNameText.getRight();
        int bottom = this.binding.filterNameText.getBottom();

        return new Rect(left, top, right, bottom);
    }

    public Size getMyFilterThumbnailLayoutSize() {
        int width = this.binding.thumbnailImageLayout.getWidth();
        int height = this.binding.thumbnailImageLayout.getHeight();
        // Before layout the size reads 0, so the fixed thumbnail dimension is used for both sides,
        // which gives a square.
        if (width == 0 || height == 0) {
            width = (int) getResources().getDimension(R.dimen.create_my_filter_thumbnail_image_size);
            height = (int) getResources().getDimension(R.dimen.create_my_filter_thumbnail_image_size);
        }
        return new Size(width, height);
    }

    @Override
    public final void initialize() {
        // The listener kinds are 1 for the name text, 2 for the thumbnail, 3 for close, 4 for
        // confirm and 0 for the touch-mode button.
        this.binding.filterNameText.setOnClickListener(new CreateMyFilterClickListener(this, 1));
        this.binding.filterNameText.setAccessibilityDelegate(new CreateMyFilterAccessibilityDelegate(this, 0));
        this.binding.thumbnailImage.setOnClickListener(new CreateMyFilterClickListener(this, 2));
        this.binding.closeButton.setOnClickListener(new CreateMyFilterClickListener(this, 3));
        this.binding.confirmButton.setOnClickListener(new CreateMyFilterClickListener(this, 4));
        this.binding.confirmButton.semSetButtonShapeEnabled(true);
        this.binding.touchModeButton.setOnClickListener(new CreateMyFilterClickListener(this, 0));
        this.binding.touchModeButton.semSetButtonShapeEnabled(true);
        // The thumbnail content follows the app's RTL setting explicitly rather than inheriting a
        // direction.
        this.binding.thumbnailGroupContent.setLayoutDirection(CameraUtil.isRtlLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // It fades from 0 to 1 and back. A repeat count of 2 with REVERSE gives three passes, in,
        // out and in, after the start offset.
        this.blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.blinkAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_create_my_filter_rect_edge_blink));
        this.blinkAnimation.setInterpolator(new LinearInterpolator());
        this.blinkAnimation.setRepeatCount(2);
        this.blinkAnimation.setStartOffset(getResources().getInteger(R.integer.animation_duration_create_my_filter_rect_edge_blink_offset));
        this.blinkAnimation.setRepeatMode(Animation.REVERSE);

        List<Animator> thumbnailGroupAnimators = new ArrayList<>();
        // Both sets use the same show duration and interpolator, so the group fade and the image
        // fade match.
        int duration = getResources().getInteger(R.integer.animation_duration_create_my_filter_thumbnail_group_show_duration);
        thumbnailGroupAnimators.add(DeviceUtils.createAlphaAnimator(this.binding.thumbnailGroupContent, 0.0f, 1.0f, duration, new ShortPresetPathInterpolator(2)));
        this.thumbnailGroupAnimator.playTogether(thumbnailGroupAnimators);

        List<Animator> thumbnailImageAnimators = new ArrayList<>();
        int duration2 = getResources().getInteger(R.integer.animation_duration_create_my_filter_thumbnail_group_show_duration);
        thumbnailImageAnimators.add(DeviceUtils.createAlphaAnimator(this.binding.thumbnailImageLayout, 0.0f, 1.0f, duration2, new ShortPresetPathInterpolator(2)));
        thumbnailImageAnimators.add(DeviceUtils.createAlphaAnimator(this.binding.thumbnailImage, 0.0f, 1.0f, duration2, new ShortPresetPathInterpolator(2)));
        thumbnailImageAnimators.add(DeviceUtils.createAlphaAnimator(this.binding.filterNameText, 0.0f, 1.0f, duration2, new ShortPresetPathInterpolator(2)));
        this.thumbnailImageAnimator.playTogether(thumbnailImageAnimators);

        // Was app.animation.LayoutListener kind 2, built only here.
        this.binding.originalView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Select only once the view is visible and measured, then stop listening.
                if (binding.marqueeView.getVisibility() == 0 && binding.marqueeView.getWidth() > 0) {
                    binding.marqueeView.setSelected(true);
                    binding.marqueeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            }
        });
        this.binding.originalView.setOnTouchListener(new CreateMyFilterTouchListener(this));

        ViewCompat.setAccessibilityDelegate(this.binding.originalView, new com.google.android.material.datepicker.h(2));

        post(new CreateMyFilterRunnable(this, 1));
        // Constraints are applied at once from the view's current rotation, cast to whole degrees;
        // for example, -90.0f becomes -90.
        applyRotationConstraints((int) getRotation());
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // This acts only in touch mode, on ACTION_UP, and only when the detector did not consume
        // the event or an effect is pending. Every event is reported as consumed.
        if (this.touchEnabled && (!this.gestureDetector.onTouchEvent(event) || this.filterEffectPending) && event.getAction() == MotionEvent.ACTION_UP) {
            if (this.filterEffectPending) {
                ((CameraSettingsImpl) ((CreateMyFilterMenuPresenter) this.presenter).settings).setSettingValue(SettingKey.FILTER_EFFECT_ENABLED, 1);
                this.filterEffectPending = false;
            } else {
                Log.v("CreateMyFilterMenuView", "Change to normal mode");
                // Only the thumbnail group is made visible here, and touchEnabled keeps its value.
                this.binding.thumbnailGroup.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    public void setDefaultFilterName(String name) {
        this.defaultFilterName = name;
    }

    public void setEnableLayoutTouch(boolean enable) {
        androidx.room.coroutines.b.logVerboseFlag("setEnableLayoutTouch : ", "CreateMyFilterMenuView", enable);
        // This only stores the flag. updateViewVisibility or updateLayout must run before the
        // change shows.
        this.touchEnabled = enable;
    }

    public void setThumbnailBitmap(@Nullable Bitmap thumnailBitmap) {
        // The bitmap is only stored and is drawn on the next updateViewVisibility. Null is allowed
        // and leaves the image view empty.
        this.thumbnailBitmap = thumnailBitmap;
    }

    @Override
    public final void setOn(boolean isCrossFade) {
        // This is read before initViews replaces binding, so the existing thumbnail state decides
        // the edit mode.
        boolean isNormalEdit = this.binding.thumbnailGroup.getVisibility() == VISIBLE;

        // Each setOn rebuilds the views and rewires the handlers, then refills them.
        initViews();
        initialize();

        updateViewVisibility(isNormalEdit);

        MenuLayer mng = ((Camera) ((CreateMyFilterMenuPresenter) this.presenter).camera).getLayerManagerView().getMenuLayerManager();
        // The sheet stays hidden while a rename-my-filter menu is open, and is shown otherwise.
        if (!((MenuLayerView) mng).hasAnyMenu(new MenuItemType[]{MenuItemType.RENAME_MY_FILTER})) {
            setVisibility(View.VISIBLE);
        }
    }
}
