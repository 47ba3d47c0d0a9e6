/*
 * Drives the camera key screen (the shutter row, side buttons, optional buttons and the
 * shooting-mode background) on fold and flip devices, on top of NormalKeyScreenView. initialize
 * builds a layout updater: a fold or flip variant wrapped by a factory-made base updater. That
 * updater is then re-run on post-initialize, layout-state changes, orientation changes and
 * targeted refreshes. Optional views sit in a flag-keyed registry with an availability bit:
 * enable/disable flip that bit and notify the presenter, and show/hide requests go to the
 * presenter while performShow/performHide animate. initialize must run before any method that
 * touches the layout updater.
 */
package com.sec.android.app.camera.layer.keyscreen;

import static com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE;
import static com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey.KEY_SCREEN_INDICATORS;
import static com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey.KEY_SCREEN_MORE_MODE_TITLE;
import static com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey.KEY_SCREEN_SHOOTING_MODE_SHORTCUT_AREA;
import static com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.layer.keyscreen.captureviewbutton.CaptureViewButtonView;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.layoutupdater.FlipKeyScreenLayoutUpdater;
import com.sec.android.app.camera.layer.keyscreen.layoutupdater.FoldKeyScreenLayoutUpdater;
import com.sec.android.app.camera.layer.keyscreen.rearselfie.RearSelfieButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.interfaces.ItemStyle;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.GuidelineKeyScreenBinding;

import updater.LayoutUpdaterFactory;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Key-screen view for fold and flip devices; createView hands back this same instance for every
 * key-screen type.
 */
public class FoldKeyScreenView extends NormalKeyScreenView {
    private static final String TAG = "FoldKeyScreenView";

    /**
     * Set only in createLayoutUpdater, which initialize calls, and ends up holding the base
     * updater that wraps the fold or flip updater; every method that updates views needs
     * initialize to have run first.
     */
    private LayoutUpdater mLayoutUpdater;
    /**
     * Maps an OptionalView key to its view and an availability flag, where true means available.
     * Entries exist only for buttons initialized in initialize, so under the smart-view conditions
     * a key can be missing, and the loops below then just skip it.
     */
    private final SparseArray<AbstractMap.SimpleEntry<View, Boolean>> mOptionalViewArray = new SparseArray<>();
    /**
     * Null until the first setBottomButtonSizeType call; setSideButtonMargin treats null as "not
     * LARGE".
     */
    private KeyScreenLayerManager.BottomButtonSizeType mBottomButtonSizeType;
    /**
     * Read lazily by the layout updaters through a supplier, so they see the value current at each
     * update and not the value at construction.
     */
    private boolean mIsPostInitialized = false;

    public FoldKeyScreenView(Context context) {
        super(context);
    }

    @Override
    public KeyScreenLayerContract.View createView(KeyScreenLayerContract.KeyScreenType type) {
        return this;
    }

    @Override
    public void initialize() {
        // super.initialize runs first because everything below reads mNormalViewBinding and
        // mPresenter; the updater must exist before updateAllViews.
        super.initialize();
        createLayoutUpdater();
        // The capture view button is skipped only when smart view is connected and the content is
        // fit to the active display; the rear selfie button is skipped whenever smart view is
        // connected.
        if (!Util.isSmartViewConnected(getContext()) || !Util.isFitToActiveDisplay(getContext())) {
            initializeCaptureViewButton();
        }
        if (!Util.isSmartViewConnected(getContext())) {
            initializeRearSelfieButton();
        }
        LayoutState layoutState = mPresenter.getLayoutState();
        // The barrier references are set before the first full layout pass, and the presenter is
        // told only after the views are laid out.
        updateBarrier();
        mLayoutUpdater.updateAllViews(layoutState);
        mPresenter.onInitialize();
    }

    @Override
    public void postInitialize() {
        super.postInitialize();
        // The flag is set before updateAllViews so this pass already sees post-initialized state
        // through the supplier given to the updaters.
        mIsPostInitialized = true;
        LayoutState layoutState = mPresenter.getLayoutState();
        mLayoutUpdater.updateAllViews(layoutState);
        // A non-rotatable layout in landscape still passes the current orientation to the zoom
        // manager so that it can orient itself.
        if (!layoutState.isRotatableState() && FoldUtil.isLandscape(mOrientation)) {
            getZoomManager().onOrientationChanged(mOrientation);
        }
    }

    @Override
    public void setInitialButtonsBackground(PreviewAreaInfo previewAreaInfo) {
        // Applies every background state unconditionally, unlike updateChildBackground, which only
        // changes what differs. A view that containsInArea reports inside the preview gets the
        // light style, and one outside gets the dark style; fold devices pick the drawable per
        // layout type through setShootingModeCenterBackground.
        if (previewAreaInfo.containsInArea(mNormalViewBinding.q)) {
            mShootingModeListDarkMode = false;
            if (FoldUtil.isDeviceTypeFold()) {
                setShootingModeCenterBackground(false);
            } else {
                mNormalViewBinding.q.setImageDrawable(
                        getResources().getDrawable(R.drawable.shooting_mode_center_background_light, null));
            }
        } else {
            mShootingModeListDarkMode = true;
            if (FoldUtil.isDeviceTypeFold()) {
                setShootingModeCenterBackground(true);
            } else {
                mNormalViewBinding.q.setImageDrawable(
                        getResources().getDrawable(R.drawable.shooting_mode_center_background_dark, null));
            }
        }

        // The padding pair comes from the button and its background child and goes to
        // containsInArea along with the button; the same pattern repeats for the left and center
        // buttons.
        Pair<Integer, Integer> rightButtonPadding = getButtonPadding(getRightButton(), getRightButton().findViewById(R.id.right_button_bg));
        if (previewAreaInfo.containsInArea(getRightButton(), rightButtonPadding.first, rightButtonPadding.second)) {
            getRightButton().setDarkMode(false);
        } else {
            getRightButton().setDarkMode(true);
        }

        Pair<Integer, Integer> leftButtonPadding = getButtonPadding(getLeftButton(), getLeftButton().findViewById(R.id.left_button_bg));
        if (previewAreaInfo.containsInArea(getLeftButton(), leftButtonPadding.first, leftButtonPadding.second)) {
            getLeftButton().setDarkMode(false);
        } else {
            getLeftButton().setDarkMode(true);
        }

        Pair<Integer, Integer> centerButtonPadding = getButtonPadding(getCenterButton(), getCenterButton().findViewById(R.id.normal_center_button));
        if (previewAreaInfo.containsInArea(getCenterButton(), centerButtonPadding.first, centerButtonPadding.second)) {
            getCenterButton().setDarkMode(false);
        } else {
            getCenterButton().setDarkMode(true);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Stops any running fade on the optional views before the buttons are cleared and the
        // updater is released.
        for (int idx = 0; idx < mOptionalViewArray.size(); idx++) {
            mOptionalViewArray.valueAt(idx).getKey().animate().cancel();
        }
        mNormalViewBinding.c.a.clear();
        mNormalViewBinding.c.b.clear();
        mLayoutUpdater.clear();
    }

    @Override
    public void updateLayoutState(LayoutState layoutState, int orientation) {
        // The orientation argument is not used here; the layout updater works from layoutState
        // alone.
        setRotateActionEnabled(layoutState.isRotatableState());
        mLayoutUpdater.updateAllViews(layoutState);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Reads the layout state and preview rect once more so that the guideline and all views
        // are updated before the orientation is passed on.
        LayoutState layoutState = mPresenter.getLayoutState();
        setRotateActionEnabled(layoutState.isRotatableState());
        updatePreviewGuideLine(mPresenter.getPreviewRect());
        mLayoutUpdater.updateAllViews(layoutState);
        // In a rotatable layout state the side buttons are reset to 0 and the orientation is
        // forced to 0, so the presenter and super never see the device rotation. Example: a
        // rotatable state with orientation 90 reaches both of them as 0. In attach mode the left
        // button is left alone.
        if (layoutState.isRotatableState()) {
            getRightButton().onOrientationChanged(0);
            if (!isAttachMode()) {
                getLeftButton().onOrientationChanged(0);
            }
            orientation = 0;
        }
        mPresenter.onOrientationChangeRequested(orientation);
        super.onOrientationChanged(orientation);
    }

    @Override
    public void updateChildBackground(PreviewAreaInfo previewAreaInfo) {
        // Uses mShootingModeListDarkMode as the cached state, so a drawable is loaded only when
        // the in-preview result flips. Each side or center button is likewise toggled only when
        // isDarkMode disagrees with its new position.
        if (previewAreaInfo.containsInArea(mNormalViewBinding.q)) {
            if (mShootingModeListDarkMode) {
                mShootingModeListDarkMode = false;
                if (FoldUtil.isDeviceTypeFold()) {
                    setShootingModeCenterBackground(false);
                } else {
                    mNormalViewBinding.q.setImageDrawable(
                            getResources().getDrawable(R.drawable.shooting_mode_center_background_light, null));
                }
            }
        } else {
            if (!mShootingModeListDarkMode) {
                mShootingModeListDarkMode = true;
                if (FoldUtil.isDeviceTypeFold()) {
                    setShootingModeCenterBackground(true);
                } else {
                    mNormalViewBinding.q.setImageDrawable(
                            getResources().getDrawable(R.drawable.shooting_mode_center_background_dark, null));
                }
            }
        }

        Pair<Integer, Integer> rightButtonPadding = getButtonPadding(getRightButton(), getRightButton().findViewById(R.id.right_button_bg));
        if (previewAreaInfo.containsInArea(getRightButton(), rightButtonPadding.first, rightButtonPadding.second)) {
            if (getRightButton().isDarkMode()) {
                getRightButton().setDarkMode(false);
            }
        } else {
            if (!getRightButton().isDarkMode()) {
                getRightButton().setDarkMode(true);
            }
        }

        Pair<Integer, Integer> leftButtonPadding = getButtonPadding(getLeftButton(), getLeftButton().findViewById(R.id.left_button_bg));
        if (previewAreaInfo.containsInArea(getLeftButton(), leftButtonPadding.first, leftButtonPadding.second)) {
            if (getLeftButton().isDarkMode()) {
                getLeftButton().setDarkMode(false);
            }
        } else {
            if (!getLeftButton().isDarkMode()) {
                getLeftButton().setDarkMode(true);
            }
        }

        Pair<Integer, Integer> centerButtonPadding = getButtonPadding(getCenterButton(), getCenterButton().findViewById(R.id.normal_center_button));
        if (previewAreaInfo.containsInArea(getCenterButton(), centerButtonPadding.first, centerButtonPadding.second)) {
            if (getCenterButton().isDarkMode()) {
                getCenterButton().setDarkMode(false);
            }
        } else {
            if (!getCenterButton().isDarkMode()) {
                getCenterButton().setDarkMode(true);
            }
        }
    }

    @Override
    public void refreshRearSelfieShootingMode() {
        // In attach mode the shortcut list is not refreshed.
        if (!isAttachMode()) {
            getShootingModeShortcut().refreshList();
        }
    }

    @Override
    public void changeSideButtonMarginToCenter(int marginStart, int marginEnd) {
        changeLeftButtonMarginToCenter(marginStart);
        changeRightButtonMarginToCenter(marginEnd);
    }

    private void changeLeftButtonMarginToCenter(int marginToCenter) {
        // Does nothing while there is no presenter. All margins are cleared first, so only one
        // margin remains set: top on a fold device in TABLET layout, and end otherwise.
        Optional.ofNullable(mPresenter).ifPresent(presenter -> {
            View leftButton = getLeftButton();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) leftButton.getLayoutParams();
            LayoutUtil.clearMargins(layoutParams);
            if (FoldUtil.isDeviceTypeFold() && presenter.getLayoutState().getType() == LayoutState.Type.TABLET) {
                layoutParams.topMargin = marginToCenter;
            } else {
                layoutParams.setMarginEnd(marginToCenter);
            }
            leftButton.setLayoutParams(layoutParams);
        });
    }
    private void changeRightButtonMarginToCenter(int marginToCenter) {
        // Mirror of the left-button case: bottom margin on a fold device in TABLET layout, and
        // start margin otherwise.
        Optional.ofNullable(mPresenter).ifPresent(presenter -> {
            View rightButton = getRightButton();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightButton.getLayoutParams();
            LayoutUtil.clearMargins(layoutParams);
            if (FoldUtil.isDeviceTypeFold() && presenter.getLayoutState().getType() == LayoutState.Type.TABLET) {
                layoutParams.bottomMargin = marginToCenter;
            } else {
                layoutParams.setMarginStart(marginToCenter);
            }
            rightButton.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void updatePreviewGuideLine(Rect previewRect) {
        super.updatePreviewGuideLine(previewRect);
        LayoutState layoutState = mPresenter.getLayoutState();
        PreviewGuideline.update(getContext(), mNormalViewBinding.m, previewRect, layoutState);
        // On non-fold devices, the indicators and shortcut area are updated in a runnable posted
        // to the view's queue, after the guideline change. The runnable is skipped if the view is
        // not laid out by the time it runs.
        if (!FoldUtil.isDeviceTypeFold()) {
            post(() -> {
                if (isLaidOut()) {
                    mLayoutUpdater.updateViews(layoutState, KEY_SCREEN_INDICATORS, KEY_SCREEN_SHOOTING_MODE_SHORTCUT_AREA);
                }
            });
        }
    }

    @Override
    public KeyScreenLayerManager.BottomButtonSizeType getBottomButtonSizeType() {
        return mBottomButtonSizeType;
    }

    @Override
    public void setBottomButtonSizeType(KeyScreenLayerManager.BottomButtonSizeType bottomButtonSizeType) {
        // A repeated value returns early, so margins and button sizes are recomputed only on a
        // real change. Margins are derived from the current center-button state using the new size
        // type.
        if (mBottomButtonSizeType == bottomButtonSizeType) {
            return;
        }
        mBottomButtonSizeType = bottomButtonSizeType;
        setSideButtonMargin(getCenterButtonState());
        getCenterButton().updateButtonSizeType(bottomButtonSizeType);
        getRightButton().updateButtonSizeType(bottomButtonSizeType);
        // In attach mode the left button and the shortcut area keep their previous size type.
        if (!isAttachMode()) {
            getLeftButton().updateButtonSizeType(bottomButtonSizeType);
            updateShootingModeShortcut();
        }
    }

    @Override
    public void setCenterButtonAction(List<KeyScreenLayerManager.CenterButtonAction> actionList) {
        // A null list resets the center button and returns without calling super, so no swipe
        // actions remain enabled.
        if (actionList == null) {
            getCenterButton().resetCenterButtonAction();
            return;
        }

        super.setCenterButtonAction(actionList);
        CenterButtonView centerButtonView = getCenterButton();
        if (actionList.contains(KeyScreenLayerManager.CenterButtonAction.SWIPE_RIGHT)) {
            centerButtonView.enableSwipeRightAction();
        }
        if (actionList.contains(KeyScreenLayerManager.CenterButtonAction.SWIPE_LEFT)) {
            centerButtonView.enableSwipeLeftAction();
        }
        centerButtonView.updateLayoutStateOnButtonAction(mPresenter.getLayoutState());
        centerButtonView.updateBottomButtonSizeOnButtonAction(getBottomButtonSizeType());
    }

    @Override
    public void setCenterButtonState(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // Side-button margins are re-applied only when updateButtonState reports a change. The
        // side buttons are updated and the presenter is notified on every call, in that order.
        if (getCenterButton().updateButtonState(centerButtonState, Util.getDeviceOrientation(getContext()))) {
            setSideButtonMargin(centerButtonState);
        }

        getRightButton().updateButton(centerButtonState);
        getLeftButton().updateButton(centerButtonState);

        mPresenter.onCenterButtonStateChanged();
    }

    @Override
    public void updateViewBottomButton() {
        // Refreshes only the common shutter area entry of the layout updater, not all views.
        mLayoutUpdater.updateViews(mPresenter.getLayoutState(), SHOOTING_MODE_COMMON_SHUTTER_AREA);
    }

    @Override
    public void refreshBottomButtonSizeType() {
        mPresenter.onRefreshBottomButtonSizeType();
    }

    @Override
    public void updatePostInitializableUiIfInflated() {
        // The quick setting view is refreshed only when the binding's p reports that it is
        // inflated.
        KeyScreenLayerContract.View.super.updatePostInitializableUiIfInflated();
        mPresenter.onUpdatePostInitializableUiIfInflated();
        if (mNormalViewBinding.p.isInflated()) {
            getQuickSettingView().refreshEarlyQuickSetting(mPresenter.getLayoutState());
        }
    }

    @Override
    public GuidelineKeyScreenBinding getGuidelineKeyScreenBinding() {
        return mNormalViewBinding.g;
    }

    @Override
    public ConstraintLayout getMainConstraintLayout() {
        return mNormalViewBinding.h;
    }

    @Override
    public Rect getTouchAeAfRestrictedLeftGlobalRect() {
        // Returns an empty rect unless the layout type is TABLET and the avoid rect is non-empty.
        // The avoid rect is the shutter area in reverse landscape and the lens buttons otherwise.
        // The result runs from x=0 to the avoid rect's right plus the offset, down to the view
        // height; in portrait it starts at the avoid rect's top minus the offset. Example: offset
        // 20, avoid rect right 300 and top 1000, in portrait, gives (0, 980, 320, height).
        if (mPresenter.getLayoutState().getType() == LayoutState.Type.TABLET) {
            int touchAeAfRestrictedAreaOffset = getResources().getDimensionPixelSize(R.dimen.preview_overlay_touch_ae_af_restricted_area_offset);
            Rect horizontalAvoidRect = (FoldUtil.isLandscapeReverse(getContext())) ? getShutterAreaRect() : getLensButtonRect();

            if (!horizontalAvoidRect.isEmpty()) {
                if (FoldUtil.isPortrait(getContext())) {
                    return RectFactory.create(0, horizontalAvoidRect.top - touchAeAfRestrictedAreaOffset,
                            horizontalAvoidRect.right + touchAeAfRestrictedAreaOffset, getHeight());
                } else {
                    return RectFactory.create(0, 0,
                            horizontalAvoidRect.right + touchAeAfRestrictedAreaOffset, getHeight());
                }
            }
        }

        return RectFactory.create();
    }

    @Override
    public Rect getTouchAeAfRestrictedRightGlobalRect() {
        // Mirror of the left rect: lens buttons in reverse landscape and the shutter area
        // otherwise. The rect runs from the avoid rect's left minus the offset to the full view
        // width. Example: offset 20 and avoid left 900 in landscape give (880, 0, width, height).
        if (mPresenter.getLayoutState().getType() == LayoutState.Type.TABLET) {
            int touchAeAfRestrictedAreaOffset = getResources().getDimensionPixelSize(R.dimen.preview_overlay_touch_ae_af_restricted_area_offset);
            Rect horizontalAvoidRect = (FoldUtil.isLandscapeReverse(getContext())) ? getLensButtonRect() : getShutterAreaRect();

            if (!horizontalAvoidRect.isEmpty()) {
                if (FoldUtil.isPortrait(getContext())) {
                    return RectFactory.create(horizontalAvoidRect.left - touchAeAfRestrictedAreaOffset,
                            horizontalAvoidRect.top - touchAeAfRestrictedAreaOffset, getWidth(), getHeight());
                } else {
                    return RectFactory.create(horizontalAvoidRect.left - touchAeAfRestrictedAreaOffset, 0, getWidth(), getHeight());
                }
            }
        }

        return RectFactory.create();
    }

    /**
     * Replaces the barrier's referenced ids with those of two binding views; initialize calls it
     * before the first full layout update.
     */
    public void updateBarrier() {
        mNormalViewBinding.i.setReferencedIds(new int[] {
                mNormalViewBinding.m.d.getId(),
                mNormalViewBinding.o.getId()
        });
    }

    @Override
    public void enableOptionalView(int optionalView) {
        // optionalView is a bit mask, and an entry matches when all of its key's bits are set in
        // the mask. Example: a key of 2 matches mask 3 (2 & 3 == 2) but not mask 1. Only entries
        // that are not yet available change. The presenter gets one call listing the changed
        // views, and no call if none changed.
        HashSet<KeyScreenLayerManager.OptionalView> availableOptionalViewList = new HashSet<>();
        for (int idx = 0; idx < mOptionalViewArray.size(); idx++) {
            if ((mOptionalViewArray.keyAt(idx) & optionalView) == mOptionalViewArray.keyAt(idx)) {
                if (mOptionalViewArray.valueAt(idx).getValue() != Boolean.TRUE) {
                    KeyScreenLayerManager.OptionalView optionalViewKey = KeyScreenLayerManager.OptionalView.get(mOptionalViewArray.keyAt(idx));
                    Log.d(TAG, "enableOptionalView, optionalView : " + optionalViewKey);
                    mOptionalViewArray.valueAt(idx).setValue(Boolean.TRUE);
                    availableOptionalViewList.add(optionalViewKey);
                }
            }
        }

        if (!availableOptionalViewList.isEmpty()) {
            mPresenter.onOptionalViewAvailabilityChanged(availableOptionalViewList, true);
        }
    }

    @Override
    public void disableOptionalView(int optionalView) {
        // Same mask matching as enableOptionalView. A newly unavailable view is also made
        // INVISIBLE at once, with no fade, and the presenter is told only when something changed.
        HashSet<KeyScreenLayerManager.OptionalView> unavailableOptionalViewList = new HashSet<>();
        for (int idx = 0; idx < mOptionalViewArray.size(); idx++) {
            if ((mOptionalViewArray.keyAt(idx) & optionalView) == mOptionalViewArray.keyAt(idx)) {
                if (mOptionalViewArray.valueAt(idx).getValue() != Boolean.FALSE) {
                    KeyScreenLayerManager.OptionalView optionalViewKey = KeyScreenLayerManager.OptionalView.get(mOptionalViewArray.keyAt(idx));
                    Log.d(TAG, "disableOptionalView, optionalView : " + optionalViewKey);
                    mOptionalViewArray.valueAt(idx).setValue(Boolean.FALSE);
                    mOptionalViewArray.valueAt(idx).getKey().setVisibility(View.INVISIBLE);
                    unavailableOptionalViewList.add(optionalViewKey);
                }
            }
        }

        if (!unavailableOptionalViewList.isEmpty()) {
            mPresenter.onOptionalViewAvailabilityChanged(unavailableOptionalViewList, false);
        }
    }

    @Override
    public void showOptionalView(int optionalView) {
        // Show and hide requests are only forwarded to the presenter; the views change only in
        // performShowOptionalView and performHideOptionalView.
        mPresenter.onShowOptionalViewRequested(optionalView);
    }

    @Override
    public void hideOptionalView(int optionalView) {
        mPresenter.onHideOptionalViewRequested(optionalView);
    }

    @Override
    public void performShowOptionalView(int optionalView) {
        // Acts only on available entries matching the mask. The target alpha is 1.0 for an enabled
        // view and 0.45 for a disabled one. A non-visible view starts at alpha 0 and fades in over
        // 200 ms. An already visible view, possibly mid fade-out, has its animation cancelled and
        // jumps straight to the target alpha.
        for (int idx = 0; idx < mOptionalViewArray.size(); idx++) {
            if ((mOptionalViewArray.keyAt(idx) & optionalView) == mOptionalViewArray.keyAt(idx)) {
                if (mOptionalViewArray.valueAt(idx).getValue()) {
                    View view = mOptionalViewArray.valueAt(idx).getKey();
                    float targetAlpha = view.isEnabled() ? 1.0f : 0.45f;
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setAlpha(0.0f);
                        view.setVisibility(View.VISIBLE);
                        view.animate()
                                .withLayer()
                                .alpha(targetAlpha)
                                .setDuration(200);
                    } else {
                        view.animate().cancel();
                        view.setAlpha(targetAlpha);
                    }
                }
            }
        }
    }

    @Override
    public void performHideOptionalView(int optionalView) {
        // Fades only views that are available, matching and visible, then sets them INVISIBLE when
        // the animation ends. A matched key always equals its own masked value, so the check is
        // really key == CAPTURE_VIEW_BUTTON. That button therefore hides with a 0 ms fade, and the
        // others take 100 ms.
        for (int idx = 0; idx < mOptionalViewArray.size(); idx++) {
            if ((mOptionalViewArray.keyAt(idx) & optionalView) == mOptionalViewArray.keyAt(idx)) {
                if (mOptionalViewArray.valueAt(idx).getValue()) {
                    View view = mOptionalViewArray.valueAt(idx).getKey();
                    if (view.getVisibility() == View.VISIBLE) {
                        int duration = (mOptionalViewArray.keyAt(idx) & optionalView) ==
                                KeyScreenLayerManager.OptionalView.CAPTURE_VIEW_BUTTON.getKey() ?
                                0 : 100;
                        view.animate()
                                .withLayer()
                                .alpha(0.0f)
                                .setDuration(duration)
                                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
                    }
                }
            }
        }
    }

    @Override
    public Rect getOptionalViewVisibleRect(int optionalView) {
        // Unlike the mask-based methods, this looks up an exact key. A missing entry or a
        // non-VISIBLE view yields an empty rect.
        Rect actualRect = RectFactory.create();
        int[] viewPosition = new int[2];

        Optional.ofNullable(mOptionalViewArray.get(optionalView))
                .flatMap(entry -> Optional.of(entry.getKey()))
                .filter(view -> view.getVisibility() == View.VISIBLE)
                .ifPresent(view -> {
                    view.getLocationInWindow(viewPosition);
                    // Width and height swap when the view is rotated by the orientation
                    switch (mOrientation) {
                        case 90:
                            actualRect.left = viewPosition[0];
                            actualRect.top = viewPosition[1] - view.getWidth();
                            actualRect.right = viewPosition[0] + view.getHeight();
                            actualRect.bottom = viewPosition[1];
                            break;
                        case -90:
                            actualRect.left = viewPosition[0] - view.getHeight();
                            actualRect.top = viewPosition[1];
                            actualRect.right = viewPosition[0];
                            actualRect.bottom = viewPosition[1] + view.getWidth();
                            break;
                        default:
                            actualRect.left = viewPosition[0];
                            actualRect.top = viewPosition[1];
                            actualRect.right = viewPosition[0] + view.getWidth();
                            actualRect.bottom = viewPosition[1] + view.getHeight();
                            break;
                    }
                });

        return actualRect;
    }

    @Override
    public void updateShootingModeShortcut() {
        // Refreshes just the shooting-mode shortcut area; setBottomButtonSizeType also calls this
        // outside attach mode.
        mLayoutUpdater.updateViews(mPresenter.getLayoutState(), KEY_SCREEN_SHOOTING_MODE_SHORTCUT_AREA);
    }

    private boolean isAttachMode() {
        // Passed to the layout updaters as a method reference, so they read the inherited
        // mAttachMode live on every update.
        return mAttachMode;
    }

    @Override
    public void refreshView(CommandId commandId, int param) {
        super.refreshView(commandId, param);
        // The more-mode title is updated only on fold devices, and only for a command that
        // CameraShootingMode counts as more mode.
        if (CameraShootingMode.isMoreMode(getContext(), commandId)
                && FoldUtil.isDeviceTypeFold()) {
            mLayoutUpdater.updateViews(mPresenter.getLayoutState(), KEY_SCREEN_MORE_MODE_TITLE);
        }
    }
    private void setSideButtonMargin(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // IDLE picks the tablet or normal margin dimensions. CAPTURING checks LARGE size type
        // before tablet type, so LARGE wins even in a TABLET layout. Any other state returns
        // without touching the margins.
        boolean isTabletType = mPresenter.getLayoutState().getType() == LayoutState.Type.TABLET;
        int marginStart, marginEnd;

        switch (centerButtonState) {
            case IDLE:
                marginStart = getResources().getDimensionPixelSize(isTabletType ? R.dimen.base_menu_left_button_margin_to_center_tablet_type : R.dimen.base_menu_left_button_margin_to_center);
                marginEnd = getResources().getDimensionPixelSize(isTabletType ? R.dimen.base_menu_right_button_margin_to_center_tablet_type : R.dimen.base_menu_right_button_margin_to_center);
                break;
            case CAPTURING:
                marginStart = getResources().getDimensionPixelSize(mBottomButtonSizeType == KeyScreenLayerManager.BottomButtonSizeType.LARGE ? R.dimen.base_menu_left_button_margin_to_center_cell_division_large :
                        isTabletType ? R.dimen.base_menu_left_button_margin_to_center_cell_division_tablet_type : R.dimen.base_menu_left_button_margin_to_center_cell_division);
                marginEnd = getResources().getDimensionPixelSize(mBottomButtonSizeType == KeyScreenLayerManager.BottomButtonSizeType.LARGE ? R.dimen.base_menu_right_button_margin_to_center_cell_division_large :
                        isTabletType ? R.dimen.base_menu_right_button_margin_to_center_cell_division_tablet_type : R.dimen.base_menu_right_button_margin_to_center_cell_division);
                break;
            default:
                return;
        }
        changeSideButtonMarginToCenter(marginStart, marginEnd);
    }

    private void createLayoutUpdater() {
        // The common getter adds suppliers for the two shutter-area keys, so the updater resolves
        // those views when it needs them.
        CommonViewGetter commonViewGetter = new CommonViewGetter(mNormalViewBinding.g, mNormalViewBinding.m, null) {
            @Override
            public void onInitialized(Map<LayoutUpdaterKey, Supplier<View>> commonViews) {
                commonViews.put(COMMON_SHUTTER_AREA_GUIDELINE, () -> mNormalViewBinding.v);
                commonViews.put(SHOOTING_MODE_COMMON_SHUTTER_AREA, () -> mNormalViewBinding.a);
            }
        };
        // The fold updater gets more suppliers (side buttons, zoom, shortcut) than the flip one.
        // All of them are lambdas or method references, so live state such as mIsPostInitialized
        // is read at update time.
        mLayoutUpdater = FoldUtil.isDeviceTypeFold() ?
                new FoldKeyScreenLayoutUpdater(getContext(),
                        mNormalViewBinding,
                        this::getCenterButton,
                        this::getLeftButton,
                        this::getRightButton,
                        this::getZoomManager,
                        this::getShootingModeShortcut,
                        this::isAttachMode,
                        () -> mIsPostInitialized) :
                new FlipKeyScreenLayoutUpdater(getContext(),
                        mNormalViewBinding,
                        this::getCenterButton,
                        this::isAttachMode,
                        () -> mIsPostInitialized);

        // The device-specific updater is handed to the factory, and the field is then replaced by
        // the resulting base updater. All later updateAllViews and updateViews calls go through
        // that wrapper, and initializeUpdater must run before them.
        BaseLayoutUpdater baseLayoutUpdater = LayoutUpdaterFactory.create(getContext(),
                commonViewGetter,
                mLayoutUpdater,
                () -> mPresenter.getCurrentResolution(),
                mPresenter.isQuickShotMode());
        mLayoutUpdater = baseLayoutUpdater;

        baseLayoutUpdater.initializeUpdater();
    }

    private void initializeCaptureViewButton() {
        // The button gets its own presenter from the main presenter and is registered as available
        // from the start.
        CaptureViewButtonView captureViewButtonView = mNormalViewBinding.c.a;
        captureViewButtonView.setPresenter(mPresenter.getCaptureViewButtonPresenter(captureViewButtonView));
        captureViewButtonView.initialize();
        mOptionalViewArray.put(KeyScreenLayerManager.OptionalView.CAPTURE_VIEW_BUTTON.getKey(),
                new AbstractMap.SimpleEntry<>(captureViewButtonView, true));
    }

    private void initializeRearSelfieButton() {
        // Same setup as the capture view button; it is registered as available from the start.
        RearSelfieButtonView rearSelfieButtonView = mNormalViewBinding.c.b;
        rearSelfieButtonView.setPresenter(mPresenter.getRearSelfieButtonPresenter(rearSelfieButtonView));
        rearSelfieButtonView.initialize();
        mOptionalViewArray.put(KeyScreenLayerManager.OptionalView.REAR_SELFIE_BUTTON.getKey(),
                new AbstractMap.SimpleEntry<>(rearSelfieButtonView, true));
    }

    private Rect getLensButtonRect() {
        Rect lensButtonRect = RectFactory.create();
        // Returns an empty rect when the lens list is missing, not VISIBLE or has no visible
        // global rect. Its top and bottom come from the global rect, and its width comes from
        // dimensions: baseline plus slider start margin plus the LARGE lens text button size.
        // Example: 40 + 16 + 60 = 116 gives (0, top, 116, bottom), or (width - 116, top, width,
        // bottom) in reverse landscape.
        View lensButtonList = ((View)getZoomManager()).findViewById(R.id.zoom_button_list);
        if (lensButtonList == null || lensButtonList.getVisibility() != View.VISIBLE || !lensButtonList.getGlobalVisibleRect(lensButtonRect)) {
            return RectFactory.create();
        }

        int lensVerticalBaseline = getResources().getDimensionPixelSize(R.dimen.zoom_group_lens_list_vertical_baseline_normal);
        int lensButtonListMarginStart = lensVerticalBaseline + getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_start_margin);
        int lensButtonListMarginEnd = lensButtonListMarginStart + ItemStyle.LARGE.getLensTextButtonSize(getContext());

        if (FoldUtil.isLandscapeReverse(getContext())) {
            return RectFactory.create(
                    getWidth() - lensButtonListMarginEnd, lensButtonRect.top,
                    getWidth(), lensButtonRect.bottom);
        }

        return RectFactory.create(0, lensButtonRect.top, lensButtonListMarginEnd, lensButtonRect.bottom);
    }

    private Rect getShutterAreaRect() {
        // Starts from the center button's visible rect and widens it to cover the right button
        // when that button is VISIBLE.
        Rect actualRect = RectFactory.create();
        getCenterButton().getGlobalVisibleRect(actualRect);
        if (getRightButton().getVisibility() == VISIBLE) {
            Rect rightShutterGlobalRect = RectFactory.create();
            getRightButton().getGlobalVisibleRect(rightShutterGlobalRect);
            actualRect.union(rightShutterGlobalRect);
        }

        return actualRect;
    }

    private void setShootingModeCenterBackground(boolean backgroundDarkMode) {
        // r always gets the edit background for the requested mode, and q's drawable depends on
        // the layout type. TABLET uses the tablet variants. CAPTURE_VIEW and FLEX_VERTICAL use the
        // capture-view portrait drawables only in portrait. PHONE always uses them. Every other
        // type gets the plain light or dark drawable.
        mNormalViewBinding.r.setBackground(getResources().getDrawable(backgroundDarkMode ? R.drawable.key_screen_shooting_mode_edit_bg_dark : R.drawable.key_screen_shooting_mode_edit_bg_light, null));
        switch (mPresenter.getLayoutState().getType()) {
            case TABLET:
                mNormalViewBinding.q.setImageDrawable(
                        getResources().getDrawable(backgroundDarkMode ? R.drawable.shooting_mode_center_background_tablet_dark : R.drawable.shooting_mode_center_background_tablet_light, null));
                break;
            case CAPTURE_VIEW:
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(getContext())) {
                    mNormalViewBinding.q.setImageDrawable(
                            getResources().getDrawable(backgroundDarkMode ? R.drawable.shooting_mode_center_background_capture_view_port_dark : R.drawable.shooting_mode_center_background_capture_view_port_light, null));
                } else {
                    mNormalViewBinding.q.setImageDrawable(
                            getResources().getDrawable(backgroundDarkMode ? R.drawable.shooting_mode_center_background_dark : R.drawable.shooting_mode_center_background_light, null));
                }
                break;
            case PHONE:
                mNormalViewBinding.q.setImageDrawable(
                        getResources().getDrawable(backgroundDarkMode ? R.drawable.shooting_mode_center_background_capture_view_port_dark : R.drawable.shooting_mode_center_background_capture_view_port_light, null));
                break;
            default:
                mNormalViewBinding.q.setImageDrawable(
                        getResources().getDrawable(backgroundDarkMode ? R.drawable.shooting_mode_center_background_dark : R.drawable.shooting_mode_center_background_light, null));
                break;
        }
    }
}
