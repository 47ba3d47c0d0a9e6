/*
 * Abstract base for zoom UI controllers that owns the shared state: layout state, preview aspect
 * ratio, zoom category, zoom position type, bottom button size, camcorder mode, vertical UI flag
 * and orientation. Its public final setters compare the new value with the stored one and call
 * overridable on...Changed hooks only on a real change. Subclasses extend those hooks, and many
 * are marked @CallSuper. Orientation and UI state updates run the four layout hooks in a fixed
 * order: lens, shortcut list, slider, then text. It also converts pixel sizes to window fractions
 * and back, and it animates the lens layout's bottom margin with a single ValueAnimator that clear
 * cancels.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.uicontrol;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.BottomButtonSizeType;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Scrollable;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomCategory;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomPositionType;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView.ZoomTextStyle;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import j5.ZoomUiBinding;

import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Defines base zoom UI controller
 */
abstract class BaseZoomUiController implements ZoomUiController {
    private static final String TAG = "BaseZoomUiController";

    private final Context mContext;
    private final ZoomManager mZoomManager;
    private final ZoomUiBinding mViewBinding;
    private final UiEventListener mUiEventListener;
    /**
     * The supplier is queried on each isLensListTouchInProgress call, so the answer reflects the
     * touch state at that moment rather than a cached value.
     */
    private final BooleanSupplier mLensListTouchInProgressSupplier;
    private LayoutState mLayoutState;
    private AspectRatio mPreviewAspectRatio;
    private ZoomCategory mZoomCategory = ZoomCategory.NOT_SUPPORT;
    private ZoomPositionType mZoomPositionType = ZoomPositionType.NORMAL;
    private BottomButtonSizeType mBottomButtonSizeType = BottomButtonSizeType.NORMAL;
    private boolean mIsCamcorderMode = false;
    private boolean mIsVerticalUiState = false;
    /**
     * Set to true only when the layout type is FLEX_HORIZONTAL, the preview is not at the top and
     * the position type is not PRO or PRO_RECORDING. It is recomputed in setLayoutState and
     * onZoomPositionTypeChanged.
     */
    private boolean mIsLensPositionDefaultDownStatus = false;
    private int mOrientation;

    private ValueAnimator mLensMarginUpdateAnimator;
    /**
     * Changed only through setZoomPositionChangeByLayoutStateEnabled, which refreshes the baseline
     * when it flips.
     */
    private boolean mIsZoomPositionChangeByLayoutStateEnabled = true;

    public BaseZoomUiController(Context context, @NonNull ZoomManager zoomManager,
            ZoomUiBinding viewBinding, UiEventListener uiEventListener, BooleanSupplier lensListTouchInProgressSupplier,
            LayoutState layoutState, AspectRatio previewAspectRatio) {
        mContext = context;
        mZoomManager = zoomManager;
        mViewBinding = viewBinding;
        mUiEventListener = uiEventListener;
        mLensListTouchInProgressSupplier = lensListTouchInProgressSupplier;
        mLayoutState = layoutState;
        mPreviewAspectRatio = previewAspectRatio;
        // Seeded from the device, so updateOrientation fires onOrientationChanged only when the
        // orientation actually differs from the starting one.
        mOrientation = Util.getDeviceOrientation(context);
    }

    public abstract float getExtendedHorizontalBaselineInternal(LayoutState layoutState);

    /**
     * Writes bottomMargin and reassigns the params so the view picks up the new margin. It is used
     * both for immediate updates and for each animated frame.
     */
    private static void setLensMarginBottom(BaseZoomUiController baseZoomUiController, int value) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseZoomUiController.mViewBinding.zoomLensLayout.getLayoutParams();
        layoutParams.bottomMargin = value;
        baseZoomUiController.mViewBinding.zoomLensLayout.setLayoutParams(layoutParams);
    }

    /**
     * Order is fixed: lens layout, shortcut list, slider, then text. Each hook receives the stored
     * fields as they are at call time.
     */
    private void updateAllLayout(UpdateReason updateReason) {
        onUpdateZoomLensLayout(updateReason, mLayoutState, mZoomPositionType);
        onUpdateZoomShortcutList(updateReason, mLayoutState, mPreviewAspectRatio, mIsCamcorderMode);
        onUpdateZoomSlider(updateReason, mLayoutState);
        onUpdateZoomTextLayout(updateReason, mLayoutState, mPreviewAspectRatio, mIsCamcorderMode);
    }

    /**
     * Updates lens position default down status with current {@link LayoutState} and {@link ZoomPositionType}
     *
     * @param layoutState      current {@link LayoutState}
     * @param zoomPositionType current {@link ZoomPositionType}
     */
    private void updateLensPositionDefaultDownStatus(@NonNull LayoutState layoutState, @NonNull ZoomPositionType zoomPositionType) {
        // Both pro position types always clear the flag, whatever the layout type.
        if (zoomPositionType == ZoomPositionType.PRO || zoomPositionType == ZoomPositionType.PRO_RECORDING) {
            mIsLensPositionDefaultDownStatus = false;
            return;
        }
        // The type comes from the parameter, but isPreviewPositionTop is read from mLayoutState.
        // Both callers pass mLayoutState, and setLayoutState assigns the field before calling, so
        // the two refer to the same state.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !mLayoutState.isPreviewPositionTop()) {
            mIsLensPositionDefaultDownStatus = true;
        } else {
            mIsLensPositionDefaultDownStatus = false;
        }
    }

    @Override
    public final void clear() {
        // The text listener is detached first so no further text-layout callbacks arrive. The
        // margin animator is then stopped before the subclass cleanup runs.
        mViewBinding.zoomText.setZoomTextPropertyChangeListener(null);
        cancelAnimator(mLensMarginUpdateAnimator);
        mLensMarginUpdateAnimator = null;
        onCleared();
    }

    @CallSuper
    public void onCleared() {
    }

    public final float convertHorizontalSizeToPercent(float size) {
        // Divides by the width of the orientation-adjusted window. For example, 540 px on a 1080
        // px wide window gives 0.5.
        return size / getCurrentWindowSize().getWidth();
    }

    public final float convertVerticalSizeToPercent(float size) {
        return size / getCurrentWindowSize().getHeight();
    }

    public final int convertVerticalPercentToSize(float percent) {
        // The cast truncates toward zero. For example, 0.25 of a 2400 px height gives 600.
        return (int) (getCurrentWindowSize().getHeight() * percent);
    }

    public final ZoomUiBinding getBinding() {
        return mViewBinding;
    }

    public final Context getContext() {
        return mContext;
    }

    @Override
    public final Size getCurrentWindowSize() {
        Size screenPixels = Util.getScreenPixels(mContext);
        // In a rotatable state or a fold-portrait state the screen pixels are returned as they
        // are. Otherwise width and height are swapped, so 1080x2400 becomes 2400x1080.
        boolean isPortrait = isRotatableUiState() || FoldUtil.isPortrait(mContext);
        return isPortrait ? screenPixels : new Size(screenPixels.getHeight(), screenPixels.getWidth());
    }

    @Override
    public final float getExtendedHorizontalBaseline() {
        return getExtendedHorizontalBaselineInternal(mLayoutState);
    }

    @Override
    public final float getHorizontalBaselineByType() {
        return getHorizontalBaselineByTypeInternal(mLayoutState, mZoomPositionType);
    }

    @Override
    public final float getHorizontalBaselineByType(@NonNull ZoomPositionType zoomPositionType) {
        return getHorizontalBaselineByTypeInternal(mLayoutState, zoomPositionType);
    }

    public abstract float getHorizontalBaselineByTypeInternal(LayoutState layoutState, ZoomPositionType zoomPositionType);

    @Override
    public final float getHorizontalBaseline() {
        // Reads the guide percent of the bottom background guideline, which initialize sets.
        // resetBaseline copies this value to both baseline guidelines.
        return ((ConstraintLayout.LayoutParams) mViewBinding.keyScreenGuideline.bottomBackgroundGuideline.getLayoutParams()).guidePercent;
    }

    public final LayoutState getLayoutState() {
        return mLayoutState;
    }

    public final AspectRatio getPreviewAspectRatio() {
        return mPreviewAspectRatio;
    }

    public final Resources getResources() {
        return mContext.getResources();
    }

    public final float getShutterBaseline() {
        return ((ConstraintLayout.LayoutParams) getBinding().shutterGuideline.getLayoutParams()).guidePercent;
    }

    public final ZoomPositionType getZoomPositionType() {
        return mZoomPositionType;
    }

    public final UiEventListener getUiEventListener() {
        return mUiEventListener;
    }

    public final ZoomCategory getZoomCategory() {
        return mZoomCategory;
    }

    public final ZoomManager getZoomManager() {
        return mZoomManager;
    }

    @Override
    public final float getZoomPosition(@NonNull ZoomPositionType zoomPositionType) {
        // A zoom position is the horizontal baseline for the given type, resolved against the
        // current layout state.
        return getHorizontalBaselineByType(zoomPositionType);
    }

    @Override
    public final void initialize() {
        // The guideline is placed before the text listener is registered and before onInitialized,
        // so subclass initialization sees the baseline already set.
        LayoutUtil.setGuidelinePercent(mViewBinding.keyScreenGuideline.bottomBackgroundGuideline,
                KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, mLayoutState));
        // The lambda reads the fields when it fires, so text layout always uses the current layout
        // state, aspect ratio and camcorder mode.
        mViewBinding.zoomText.setZoomTextPropertyChangeListener(() ->
                onUpdateZoomTextLayout(ZoomUiController.UpdateReason.ZOOM_TEXT_PROPERTY, mLayoutState, mPreviewAspectRatio, mIsCamcorderMode));
        onInitialized();
    }

    @SuppressWarnings("EmptyMethod")
    @CallSuper
    public void onInitialized() {
    }

    @Override
    public final boolean isCamcorderMode() {
        return mIsCamcorderMode;
    }

    public final boolean isLensListTouchInProgress() {
        return mLensListTouchInProgressSupplier.getAsBoolean();
    }

    @Override
    public final boolean isLensPositionDefaultDownStatus() {
        return mIsLensPositionDefaultDownStatus;
    }

    @Override
    public final boolean isRotatableUiState() {
        return mLayoutState.isRotatableState();
    }

    @Override
    public final boolean isVerticalUiState() {
        return mIsVerticalUiState;
    }

    @Override
    public final boolean isZoomPositionChangeByLayoutStateEnabled() {
        return mIsZoomPositionChangeByLayoutStateEnabled;
    }

    @CallSuper
    public void onBottomButtonSizeTypeChanged() {
        getZoomManager().refreshBaseline(200);
    }

    @CallSuper
    public void onCamcorderModeChanged(boolean isCamcorderMode) {
        Log.v(TAG, "onCamcorderModeChanged, isCamcorderMode : " + isCamcorderMode);
        mViewBinding.zoomText.setCamcorderMode(isCamcorderMode);
        mViewBinding.zoomShortcutList.setCamcorderMode(isCamcorderMode);
        UpdateReason updateReason = UpdateReason.CAMCORDER_MODE;
        // The shortcut list gets the parameter and the text layout gets the field.
        // setCamcorderMode assigns the field before calling this hook, so both carry the same
        // value on that path.
        onUpdateZoomShortcutList(updateReason, mLayoutState, mPreviewAspectRatio, isCamcorderMode);
        onUpdateZoomTextLayout(updateReason, mLayoutState, mPreviewAspectRatio, mIsCamcorderMode);
        mUiEventListener.onCamcorderModeChanged();
    }

    @CallSuper
    public void onOrientationChanged(int currentOrientation) {
        Log.v(TAG, "onOrientationChanged, orientation : " + currentOrientation);
        mViewBinding.zoomText.setZoomTextStyle(ZoomTextStyle.get(getContext(), mLayoutState, mZoomPositionType));
        updateAllLayout(ZoomUiController.UpdateReason.ORIENTATION);
    }

    @SuppressWarnings("EmptyMethod")
    public void onPreviewAspectRatioChanged(@NonNull AspectRatio previewAspectRatio) {
    }

    @SuppressWarnings("EmptyMethod")
    @CallSuper
    public void onRefreshVerticalBaseline(long delay) {
    }

    public void onResetBaseline() {
    }

    @CallSuper
    public void onUiStateUpdated(@NonNull LayoutState newLayoutState) {
        Log.v(TAG, "onUiStateUpdated, layoutState : " + newLayoutState);
        mViewBinding.zoomText.setZoomTextStyle(ZoomTextStyle.get(getContext(), newLayoutState, mZoomPositionType));
        updateAllLayout(ZoomUiController.UpdateReason.UI_STATE);
    }

    public void onUpdateZoomLensLayout(UpdateReason updateReason, @NonNull LayoutState layoutState,
            @NonNull ZoomPositionType zoomPositionType) {
    }

    @SuppressWarnings("EmptyMethod")
    @CallSuper
    public void onUpdateZoomShortcutList(UpdateReason updateReason, @NonNull LayoutState layoutState,
            @NonNull AspectRatio previewAspectRatio, boolean isCamcorderMode) {
    }

    public void onUpdateZoomSlider(UpdateReason updateReason, @NonNull LayoutState layoutState) {
    }

    @SuppressWarnings("EmptyMethod")
    public void onUpdateZoomTextLayout(UpdateReason updateReason, @NonNull LayoutState layoutState,
            @NonNull AspectRatio previewAspectRatio, boolean isCamcorderMode) {
    }

    @CallSuper
    public void onVerticalUiStateChanged() {
        boolean isVerticalUiState = isVerticalUiState();
        // Each of the three views is cast to Scrollable, so each must implement it or a
        // ClassCastException is thrown. A vertical UI scrolls vertically, otherwise horizontally.
        Stream.of(getBinding().zoomLensScrollView, getBinding().zoomSliderScrollView, getBinding().zoomShortcutList)
                .collect(Collectors.toList())
                .forEach(group -> ((Scrollable) group).updateScrollOrientation(isVerticalUiState ?
                        RecyclerView.VERTICAL : RecyclerView.HORIZONTAL));
        mUiEventListener.onVerticalUiStateChanged();
    }

    @CallSuper
    public void onZoomCategoryChanged(ZoomCategory previousZoomCategory, ZoomCategory currentZoomCategory) {
        Log.v(TAG, "onZoomCategoryChanged, previousZoomCategory : " + previousZoomCategory +
                ", currentZoomCategory : " + currentZoomCategory);
        // The baseline is refreshed only when leaving NOT_SUPPORT while in RECORDING position.
        // setZoomProperty assigns the new position type before calling this hook, so
        // getZoomPositionType returns the new type.
        if (previousZoomCategory == ZoomCategory.NOT_SUPPORT &&
                getZoomPositionType() == ZoomPositionType.RECORDING) {
            getZoomManager().refreshBaseline(0);
        }
    }

    @CallSuper
    public void onZoomPositionTypeChanged(@NonNull ZoomPositionType previousZoomPositionType,
            @NonNull ZoomPositionType currentZoomPositionType) {
        Log.v(TAG, "onZoomPositionTypeChanged, previousZoomPositionType : " + previousZoomPositionType +
                ", currentZoomPositionType : " + currentZoomPositionType);
        // The down status is recomputed with the new type before the text style, which also
        // depends on that type, is applied.
        updateLensPositionDefaultDownStatus(mLayoutState, currentZoomPositionType);
        mViewBinding.zoomText.setZoomTextStyle(ZoomTextStyle.get(getContext(), mLayoutState, currentZoomPositionType));
    }

    @Override
    public final void refreshVerticalBaseline(long delay) {
        onRefreshVerticalBaseline(delay);
    }

    @Override
    public final void resetBaseline() {
        // Both baseline guidelines snap to the bottom background guideline's percent before the
        // subclass hook runs.
        mViewBinding.zoomBaselineGuideline.setGuidelinePercent(getHorizontalBaseline());
        mViewBinding.lensBaselineGuideline.setGuidelinePercent(getHorizontalBaseline());
        onResetBaseline();
    }

    @Override
    public final void setCamcorderMode(boolean isCamcorderMode) {
        // The expression is true when the stored and new values are equal. For example, stored
        // false and new false gives true ^ false = true, so it returns. Stored false and new true
        // gives true ^ true = false, so the change proceeds.
        if (!mIsCamcorderMode ^ isCamcorderMode) {
            return;
        }
        mIsCamcorderMode = isCamcorderMode;
        onCamcorderModeChanged(isCamcorderMode);
    }

    @Override
    public final void setLayoutState(@NonNull LayoutState layoutState) {
        mLayoutState = layoutState;
        updateLensPositionDefaultDownStatus(layoutState, mZoomPositionType);

        // Only the TABLET layout type counts as vertical UI, and the hook fires only when the flag
        // flips. This setter does not refresh layouts; updateUiState does that.
        boolean isVerticalUiState = mLayoutState.getType() == LayoutState.Type.TABLET;
        if (mIsVerticalUiState ^ isVerticalUiState) {
            mIsVerticalUiState = isVerticalUiState;
            onVerticalUiStateChanged();
        }
    }

    /**
     * @param zoomPositionType current {@link ZoomPositionType}
     * @see BaseZoomUiController#setZoomProperty(ZoomCategory, ZoomPositionType, BottomButtonSizeType)
     */
    @Override
    public final void setZoomProperty(@NonNull ZoomPositionType zoomPositionType) {
        setZoomProperty(mZoomCategory, zoomPositionType);
    }

    /**
     * @param zoomCategory     current {@link ZoomCategory}
     * @param zoomPositionType current {@link ZoomPositionType}
     * @see BaseZoomUiController#setZoomProperty(ZoomCategory, ZoomPositionType, BottomButtonSizeType)
     */
    @Override
    public final void setZoomProperty(@NonNull ZoomCategory zoomCategory,
            @NonNull ZoomPositionType zoomPositionType) {
        setZoomProperty(zoomCategory, zoomPositionType, mBottomButtonSizeType);
    }

    /**
     * sets zoom ui properties
     * notifies sub classes when each property is changed
     *
     * @param zoomCategory       current {@link ZoomCategory}
     * @param zoomPositionType   current {@link ZoomPositionType}
     * @param bottomButtonSizeType current {@link BottomButtonSizeType}
     */
    @Override
    public final void setZoomProperty(@NonNull ZoomCategory zoomCategory,
            @NonNull ZoomPositionType zoomPositionType,
            @NonNull BottomButtonSizeType bottomButtonSizeType) {
        // All three fields are assigned before any hook runs, so hooks that read the getters see
        // the new values. Hooks then fire in order: button size, category, then position type
        // followed by a lens layout update.
        ZoomCategory previousZoomCategory = mZoomCategory;
        ZoomPositionType previousZoomPositionType = mZoomPositionType;
        BottomButtonSizeType previousBottomButtonSizeType = mBottomButtonSizeType;

        mZoomCategory = zoomCategory;
        mZoomPositionType = zoomPositionType;
        mBottomButtonSizeType = bottomButtonSizeType;

        if (previousBottomButtonSizeType != bottomButtonSizeType) {
            onBottomButtonSizeTypeChanged();
        }
        if (previousZoomCategory != zoomCategory) {
            onZoomCategoryChanged(previousZoomCategory, zoomCategory);
        }
        if (previousZoomPositionType != zoomPositionType) {
            onZoomPositionTypeChanged(previousZoomPositionType, zoomPositionType);
            onUpdateZoomLensLayout(ZoomUiController.UpdateReason.ZOOM_POSITION_TYPE, mLayoutState, zoomPositionType);
        }
    }

    @Override
    public final void setZoomPositionChangeByLayoutStateEnabled(boolean isEnabled) {
        // Returns when the value is unchanged. For example, true and true gives true ^ true =
        // false, negated to true, so it returns early without a refresh.
        if (!(mIsZoomPositionChangeByLayoutStateEnabled ^ isEnabled)) {
            return;
        }
        mIsZoomPositionChangeByLayoutStateEnabled = isEnabled;
        Log.v(TAG, "setZoomPositionChangeByLayoutStateEnabled, isEnabled : " + isEnabled);
        getZoomManager().refreshBaseline(200);
    }

    @Override
    public final void updateOrientation(int newOrientation) {
        // Compared as an int, so repeated reports of the same orientation do not rerun the layout
        // hooks.
        if (mOrientation != newOrientation) {
            mOrientation = newOrientation;
            onOrientationChanged(newOrientation);
        }
    }

    @Override
    public final void updatePreviewAspectRatio(@NonNull AspectRatio previewAspectRatio) {
        // Compared by reference with !=, and the hook runs only when a different value arrives.
        if (mPreviewAspectRatio != previewAspectRatio) {
            mPreviewAspectRatio = previewAspectRatio;
            onPreviewAspectRatioChanged(previewAspectRatio);
        }
    }

    @Override
    public final void updateUiState() {
        onUiStateUpdated(mLayoutState);
    }

    private static void dispatchAnimatedValue(IntConsumer setter, ValueAnimator animation) {
        // The cast to int holds because the animator is always built with ValueAnimator.ofInt.
        int value = (int) animation.getAnimatedValue();
        setter.accept(value);
    }

    public final void updateZoomLensMarginBottomSmoothly(int newSize, long duration) {
        // Any running margin animation is stopped first, so two animators never write the margin
        // at once. The cancelled animator leaves the margin at its last animated value, which
        // becomes oldSize below.
        cancelAnimator(mLensMarginUpdateAnimator);

        final IntConsumer setter = value -> setLensMarginBottom(this, value);
        int oldSize = ((ViewGroup.MarginLayoutParams) mViewBinding.zoomLensLayout.getLayoutParams()).bottomMargin;
        // An unchanged size or a zero duration applies the value at once without creating an
        // animator. For example, 40 to 40 just sets 40. The field still refers to the previous,
        // cancelled animator in that case.
        if (oldSize == newSize || duration == 0) {
            setter.accept(newSize);
            return;
        }
        mLensMarginUpdateAnimator = ValueAnimator
                .ofInt(oldSize, newSize).setDuration(duration);
        mLensMarginUpdateAnimator.addUpdateListener(animation -> dispatchAnimatedValue(setter, animation));
        mLensMarginUpdateAnimator.start();
    }

    public final void cancelAnimator(Animator animator) {
        // A null or unstarted animator is ignored, so this can be called before any animation has
        // been created.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }
}
