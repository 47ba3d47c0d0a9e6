/*
 * Builds and drives the quick-shot key screen. It inflates a data-bound layout, connects child
 * views (shooting mode list, bottom buttons, indicator, quick setting, zoom) to presenters
 * obtained from mPresenter, and registers them in SparseArrays keyed by bit flags, so one mask can
 * show, hide, enable or disable several views. Feature flags decide which children exist:
 * unsupported ones are removed from the layout, or the calls that reach them do nothing. initView
 * must run before initialize, which creates the layout updater and initializes the children; the
 * quick setting and zoom stubs are inflated lazily on first access or in postInitialize.
 * Orientation and layout-state changes go through the layout updater, then the indicator position
 * and transition states are refreshed.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import animation.CubicBezierAnimator;

import binding.GuidelineKeyScreenBinding;
import binding.KeyScreenViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.layoutupdater.QuickShotKeyScreenLayoutUpdater;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.quickshot.QuickShotShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListenerAdapter;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.QuickShotQuickSettingDrawerButton;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import drawer.DrawerButtonEndAction;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import updater.LayoutUpdaterFactory;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

public class QuickShotKeyScreenView extends AbstractKeyScreenView {
    private static final String TAG = "QuickShotKeyScreenView";
    /**
     * Optional views keyed by OptionalView key bits; each Boolean is the availability flag toggled
     * by enable/disableOptionalView and required to be TRUE before performShow/HideOptionalView
     * touches the view. Only initializeQuickSettingDrawer adds an entry.
     */
    private final SparseArray<AbstractMap.SimpleEntry<View, Boolean>> mOptionalViewArray = new SparseArray<>();
    /**
     * Starts as an empty animator so that setDimBackground's first cancel() has an object to act
     * on; each setDimBackground call replaces it.
     */
    private ValueAnimator mDimColorAnimator = new ValueAnimator();
    /**
     * Null until createLayoutUpdater runs; from then on it holds the factory-built updater, and
     * every updateAllViews or updateViews call goes through it.
     */
    private LayoutUpdater mLayoutUpdater;
    /**
     * Set by initView; almost every method dereferences it, so none of them may run before
     * inflation.
     */
    private KeyScreenViewBinding mQuickShotViewBinding;

    public QuickShotKeyScreenView(Context context) {
        super(context);
    }

    // Gives QuickShotCommonViewGetter access to the inflated views.
    KeyScreenViewBinding getQuickShotViewBinding() {
        return this.mQuickShotViewBinding;
    }

    @Override
    public void updateQuickViewThumbnail() {
        // Without the gallery feature the left button, which hosts the thumbnail, is removed from
        // the layout, so the thumbnail update is skipped.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            super.updateQuickViewThumbnail();
        }
    }

    @Override
    public void updateQuickViewThumbnail(Bitmap bitmap, int duration) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            super.updateQuickViewThumbnail(bitmap, duration);
        }
    }

    /**
     * Reads the binding, so it needs initView first. The quick-shot updater is built first and
     * passed into the factory, and the factory's result then replaces it in mLayoutUpdater. Later
     * updates therefore go through the factory's updater, which holds the quick-shot one, and
     * initializeUpdater is run on that updater before any update is requested.
     */
    private void createLayoutUpdater() {
        QuickShotCommonViewGetter quickShotCommonViewGetter = new QuickShotCommonViewGetter(this, this.mQuickShotViewBinding.guidelineKeyScreen, null);
        this.mLayoutUpdater = new QuickShotKeyScreenLayoutUpdater(getContext(), this.mQuickShotViewBinding, this::resolveCurrentResolutionAlt);
        BaseLayoutUpdater baseLayoutUpdater = LayoutUpdaterFactory.create(getContext(), quickShotCommonViewGetter, this.mLayoutUpdater, this::resolveCurrentResolution, this.mPresenter.isQuickShotMode());
        this.mLayoutUpdater = baseLayoutUpdater;
        baseLayoutUpdater.initializeUpdater();
    }

    /**
     * Enables only CHANGING, so children that move because the group's layout changed are
     * animated, while adding, removing or showing children happens without appear/disappear
     * animation.
     */
    private void enableViewMoveAnimation(ConstraintLayout constraintLayout) {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        constraintLayout.setLayoutTransition(layoutTransition);
    }

    /**
     * Per axis, the inset is half the gap between the button's measured size and the center-button
     * area dimension. For example, width 200 and area 160 give round(40 * 0.5) = 20. The result is
     * passed to containsInArea; before layout the width is 0, so the value is negative.
     */
    private Pair<Integer, Integer> getCenterButtonPadding() {
        return Pair.create(Math.round((getCenterButton().getWidth() - getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size)) * 0.5f), Math.round((getCenterButton().getHeight() - getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size)) * 0.5f));
    }

    /**
     * Half the gap between the side-button touch area and the left button size; a touch area of
     * 120 and a button of 80 give round(40 * 0.5) = 20.
     */
    private int getSideButtonPadding() {
        return Math.round((getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_side_button_touch_area_size) - getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_left_button_size)) * 0.5f);
    }

    private void initializeFitToCoverScreenButton() {
        // The button is shown only when the feature is on and TTS is enabled; in every other case
        // it is GONE and takes no space.
        if (isFitToCoverScreenButtonAvailable()) {
            this.mQuickShotViewBinding.fitToCoverScreenButton.setClickListener(this::notifyFitToCoverScreenClicked);
            this.mQuickShotViewBinding.fitToCoverScreenButton.setVisibility(View.VISIBLE);
            return;
        }
        this.mQuickShotViewBinding.fitToCoverScreenButton.setVisibility(View.GONE);
    }

    private void initializeIndicator() {
        this.mQuickShotViewBinding.indicatorGroup.initialize();
        // View flag 16 identifies the indicator group in mViewArray for getViewRect, show and
        // hide; it is registered as available.
        this.mViewArray.put(16, new AbstractMap.SimpleEntry<>(this.mQuickShotViewBinding.indicatorGroup, Boolean.TRUE));
        initializeIndicatorPosition();
    }

    private void initializeIndicatorPosition() {
        // With quick setting, the three barriers each take the extreme of a key-screen guideline
        // and the matching preview guideline, and updateIndicatorPosition then chains the
        // indicator to them. Without it, the indicator gets fixed start and bottom margins from
        // resources once and is never repositioned.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            this.mQuickShotViewBinding.indicatorTopBarrier.setReferencedIds(new int[]{this.mQuickShotViewBinding.topGuideline.getId(), this.mQuickShotViewBinding.previewGuideline.topGuideline.getId()});
            this.mQuickShotViewBinding.indicatorStartBarrier.setReferencedIds(new int[]{this.mQuickShotViewBinding.guidelineKeyScreen.startGuideline.getId(), this.mQuickShotViewBinding.previewGuideline.startGuideline.getId()});
            this.mQuickShotViewBinding.indicatorEndBarrier.setReferencedIds(new int[]{this.mQuickShotViewBinding.guidelineKeyScreen.endGuideline.getId(), this.mQuickShotViewBinding.previewGuideline.endGuideline.getId()});
            updateIndicatorPosition();
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mQuickShotViewBinding.indicatorGroup.getLayoutParams();
        LayoutUtil.connectVerticalChain(layoutParams, -1, 0);
        LayoutUtil.connectHorizontalChain(layoutParams, 0, -1);
        layoutParams.semSetMarginsRelative(getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_start), 0, 0, getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_bottom));
        this.mQuickShotViewBinding.indicatorGroup.setLayoutParams(layoutParams);
    }

    private void initializeQuickSetting() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            // A ViewStub can inflate only once, so callers check isInflated before entering here.
            QuickSettingView quickSettingView = (QuickSettingView) this.mQuickShotViewBinding.quickSettingStub.getViewStub().inflate();
            quickSettingView.setViewBinding(this.mQuickShotViewBinding.quickSettingStub.getBinding());
            quickSettingView.setPresenter(this.mPresenter.getQuickSettingPresenter(quickSettingView));
            quickSettingView.setClipChildren(false);
            quickSettingView.initialize();
            // Stays INVISIBLE until performShowView handles flag 8 and runs the show animation.
            quickSettingView.setVisibility(INVISIBLE);
            enableViewMoveAnimation(this.mQuickShotViewBinding.quickSettingLayout);
            // enableViewMoveAnimation has just set a transition on this layout, so this gives its
            // CHANGING animation a 400 ms duration.
            Optional.ofNullable(this.mQuickShotViewBinding.quickSettingLayout).map(ViewGroup::getLayoutTransition).ifPresent(QuickShotKeyScreenView::setTransitionDuration);
            this.mViewArray.put(8, new AbstractMap.SimpleEntry<>(quickSettingView, Boolean.TRUE));
            return;
        }
        // Without the feature the stub stays uninflated, so getQuickSettingView re-enters this
        // method on every call and repeats the removal.
        getMainConstraintLayout().removeView(this.mQuickShotViewBinding.quickSettingStub.getViewStub());
    }

    private void initializeQuickSettingDrawer() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return;
        }
        enableViewMoveAnimation(this.mQuickShotViewBinding.quickSettingDrawerButton);
        // The 400 ms duration and the interpolator given for transition type 4 (CHANGING) apply
        // only to the drawer button's internal moves.
        this.mQuickShotViewBinding.quickSettingDrawerButton.getLayoutTransition().setDuration(400L);
        this.mQuickShotViewBinding.quickSettingDrawerButton.getLayoutTransition().setInterpolator(4, new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
        this.mQuickShotViewBinding.quickSettingDrawerButton.setOnClickListener(this::onQuickSettingDrawerClicked);
        // Registered as available (TRUE); performShowOptionalView still requires at least one
        // quick setting item before it shows the button.
        this.mOptionalViewArray.put(KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON.getKey(), new AbstractMap.SimpleEntry<>(this.mQuickShotViewBinding.quickSettingDrawerButton, Boolean.TRUE));
    }

    private void initializeShootingModeList() {
        // In attach mode the list is hidden and never registered, so masks containing flag 32 find
        // no entry and leave it alone; attach mode must be set before initialize for this branch
        // to apply.
        if (this.mAttachMode) {
            this.mQuickShotViewBinding.shootingModeList.setVisibility(GONE);
            this.mQuickShotViewBinding.shootingModeListLayout.setVisibility(INVISIBLE);
            return;
        }
        QuickShotShootingModeListView quickShotShootingModeListView = this.mQuickShotViewBinding.shootingModeList;
        quickShotShootingModeListView.setPresenter(this.mPresenter.getQuickShotShootingModePresenter(quickShotShootingModeListView));
        quickShotShootingModeListView.initialize();
        // The dot indicator is a separate view in the binding; the list is given a reference to it
        // so the two can work together.
        quickShotShootingModeListView.setShootingModeDotIndicator(this.mQuickShotViewBinding.shootingModeDotIndicator);
        this.mViewArray.put(32, new AbstractMap.SimpleEntry<>(this.mQuickShotViewBinding.shootingModeListLayout, Boolean.TRUE));
    }

    private void initializeZoom() {
        // Called lazily from getZoomManager or from postInitialize, whichever comes first; both
        // check isInflated because the stub can inflate only once.
        ZoomView zoomView = (ZoomView) this.mQuickShotViewBinding.zoomLayoutStub.getViewStub().inflate();
        zoomView.setViewBinding(this.mQuickShotViewBinding.zoomLayoutStub.getBinding());
        zoomView.setPresenter(this.mPresenter.getZoomPresenter(zoomView));
        zoomView.initialize();
        // Flag 64 lets getViewRect and the show/hide masks reach the zoom view.
        this.mViewArray.put(64, new AbstractMap.SimpleEntry<>(zoomView, Boolean.TRUE));
    }

    private boolean isFitToCoverScreenButtonAvailable() {
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN) && VoiceAssistantManager.isTtsEnabled(getContext());
    }

    /**
     * Given to the inner quick-shot updater; resolveCurrentResolution below returns the same
     * presenter value and is given to the factory.
     */
    private Resolution resolveCurrentResolutionAlt() {
        return this.mPresenter.getCurrentResolution();
    }

    private Resolution resolveCurrentResolution() {
        return this.mPresenter.getCurrentResolution();
    }

    /**
     * Used as a flatMap step in getViewRect and getViewVisibleRect to take the view out of a
     * registered entry.
     */
    private static Optional<View> getEntryView(AbstractMap.SimpleEntry<View, Boolean> simpleEntry) {
        return Optional.of(simpleEntry.getKey());
    }

    private static boolean isViewVisible(View view) {
        // Visibility 0 is View.VISIBLE, so INVISIBLE and GONE both count as not visible.
        return view.getVisibility() == 0;
    }

    /**
     * Converts window coordinates into coordinates relative to this key screen view; the two
     * arrays are scratch buffers. For example, this view at (0, 100) and the child at (40, 300)
     * with size 80x60 give the rect (40, 200, 120, 260).
     */
    private void updateViewRect(int[] parentLocation, int[] viewLocation, Rect rect, View view) {
        getLocationInWindow(parentLocation);
        view.getLocationInWindow(viewLocation);
        rect.left = viewLocation[0] - parentLocation[0];
        rect.top = viewLocation[1] - parentLocation[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
    }

    private void notifyFitToCoverScreenClicked(boolean checked) {
        this.mPresenter.onFitToCoverScreenButtonClicked(checked);
    }

    private static void setTransitionDuration(LayoutTransition layoutTransition) {
        layoutTransition.setDuration(400L);
    }

    private void onQuickSettingDrawerClicked(View view) {
        // Flag 8 is the quick setting panel, so a tap on the drawer opens it; the analytics event
        // is sent afterwards.
        showView(8);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_QUICK_SETTING);
    }

    /**
     * End action for the left-button fade; alpha stays 0, and performShowLeftButton resets it to
     * 1.
     */
    private static void hideLeftButtonView(View view) {
        view.setVisibility(INVISIBLE);
    }

    /**
     * End action for the generic 100 ms fade in performHideView; alpha is left at 0 and restored
     * by performShowView.
     */
    private static void setViewInvisible(View view) {
        view.setVisibility(INVISIBLE);
    }

    /**
     * Transition type 4 is LayoutTransition.CHANGING, the only type enableViewMoveAnimation turns
     * on.
     */
    private static void applyTransitionType(boolean enabled, LayoutTransition layoutTransition) {
        if (enabled) {
            layoutTransition.enableTransitionType(4);
        } else {
            layoutTransition.disableTransitionType(4);
        }
    }

    private static void setGroupChanging(boolean enabled, ViewGroup viewGroup) {
        // Skips groups that are null or have no LayoutTransition, so callers can pass optional
        // layouts without checking them.
        Optional.ofNullable(viewGroup).map(ViewGroup::getLayoutTransition).ifPresent(layoutTransition -> applyTransitionType(enabled, layoutTransition));
    }

    private void performHideLeftButton(View view) {
        // Cancels any running show animation first, so its scale or alpha changes do not continue
        // after the hide starts.
        view.animate().cancel();
        // While the timer runs the button disappears at once with no fade.
        if (this.mPresenter.isTimerRunning()) {
            view.setVisibility(INVISIBLE);
        } else {
            view.animate().withLayer().alpha(0.0f).setDuration(100L).withEndAction(() -> hideLeftButtonView(view));
        }
    }

    private void performHideQuickSetting() {
        // Collapses the panel and fades the dim background out over 100 ms.
        getQuickSettingView().hideQuickShotQuickSetting();
        setDimBackground(false);
    }

    private void performShowLeftButton(View view, boolean withAnimation) {
        // An empty thumbnail turns a show request into a hide of flag 4, so the left button never
        // appears without an image.
        if (isThumbnailEmpty()) {
            hideView(4);
        } else if (!withAnimation || view.getVisibility() == 0) {
            view.animate().cancel();
            view.setAlpha(1.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setVisibility(0);
        } else {
            // Pop-in: scale starts at 0 with full alpha and grows to 1 over 300 ms.
            view.setAlpha(1.0f);
            view.setScaleX(0.0f);
            view.setScaleY(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().withLayer().scaleX(1.0f).scaleY(1.0f).setInterpolator(new CustomPath(0.22f, 0.22f, 0.0f, 1.2f)).setDuration(300L);
        }
    }

    private void performShowQuickSetting(View view, boolean withAnimation) {
        // The show animation and the dimming run only when animation is requested and the panel
        // was not already visible; otherwise visibility is set without dimming.
        if (!withAnimation || view.getVisibility() == 0) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Clears any leftover vertical offset before the panel animates in.
        view.setTranslationY(0.0f);
        getQuickSettingView().showQuickShotQuickSetting();
        setDimBackground(true);
    }

    private void setChangingTransitionState(boolean enabled, ViewGroup... viewGroupArr) {
        // Applies the same CHANGING on/off setting to each group given.
        Arrays.stream(viewGroupArr).forEach(viewGroup -> setGroupChanging(enabled, viewGroup));
    }

    /**
     * Animates from the current background colour, so a reversal in mid-fade continues from where
     * it is. It requires the main layout background to be a ColorDrawable. Dimming takes 200 ms;
     * undimming goes to 0 (fully transparent) in 100 ms.
     */
    private void setDimBackground(boolean dim) {
        this.mDimColorAnimator.cancel();
        int color = getContext().getColor(R.color.quick_shot_preview_dim_background_color);
        int currentColor = ((ColorDrawable) this.mQuickShotViewBinding.mainLayout.getBackground()).getColor();
        if (!dim) {
            color = 0;
        }
        this.mDimColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, color);
        this.mDimColorAnimator.setDuration(dim ? 200 : 100);
        this.mDimColorAnimator.addUpdateListener(animator -> this.mQuickShotViewBinding.mainLayout.setBackgroundColor((Integer) animator.getAnimatedValue()));
        this.mDimColorAnimator.start();
    }

    /**
     * Repositions the indicator only when quick setting is supported. It counts as a wide layout
     * when a wide resolution is shown in portrait or a portrait-wide resolution in landscape. A
     * wide layout chains the indicator directly to the key-screen guideline, otherwise to the
     * barrier, and turns on the indicator's dark mode. For example, shutter direction 1 with a
     * wide resolution in portrait gives an end chain to endGuideline with marginEnd = margin_side
     * and dark mode on.
     */
    private void updateIndicatorPosition() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mQuickShotViewBinding.indicatorGroup.getLayoutParams();
        Resolution currentResolution = resolveCurrentResolution();
        boolean isWideResolution = CameraResolution.isWideResolution(currentResolution);
        boolean isWideInPortrait = isWideResolution && FoldUtil.isPortrait(getContext());
        boolean isPortraitWideInLandscape = CameraResolution.isPortraitWideResolution(currentResolution) && FoldUtil.isLandscape(getContext());
        boolean isWideLayout = isWideInPortrait || isPortraitWideInLandscape;
        boolean alignToEnd = mPresenter.getLayoutState().getQuickShotShutterDirection() == 1;
        LayoutUtil.connectVerticalChain(layoutParams, this.mQuickShotViewBinding.indicatorTopBarrier.getId(), -1);
        int marginStart = 0;
        int marginEnd = 0;
        // The indicator is chained to the start edge unless the shutter direction is 1.
        if (!alignToEnd) {
            // The landscape side margin is used only for a portrait-wide resolution in landscape;
            // every other case uses the normal side margin.
            marginStart = isPortraitWideInLandscape ? getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_side_landscape) : getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_side);
            LayoutUtil.connectHorizontalChain(layoutParams, isWideLayout ? this.mQuickShotViewBinding.guidelineKeyScreen.startGuideline.getId() : this.mQuickShotViewBinding.indicatorStartBarrier.getId(), -1);
        } else {
            marginEnd = isPortraitWideInLandscape ? getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_side_landscape) : getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_side);
            LayoutUtil.connectHorizontalChain(layoutParams, -1, isWideLayout ? this.mQuickShotViewBinding.guidelineKeyScreen.endGuideline.getId() : this.mQuickShotViewBinding.indicatorEndBarrier.getId());
        }
        // The top margin comes from resources in every case, the bottom margin is 0, and only one
        // of the start or end margins is non-zero.
        layoutParams.semSetMarginsRelative(marginStart, getResources().getDimensionPixelSize(R.dimen.quick_shot_indicator_group_margin_top), marginEnd, 0);
        this.mQuickShotViewBinding.indicatorGroup.setLayoutParams(layoutParams);
        this.mQuickShotViewBinding.indicatorGroup.setDarkMode(isWideLayout);
    }

    @Override
    public void clear() {
        // The base clear runs first; then each child clears itself.
        super.clear();
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            getCenterButton().clear();
            getQuickSettingView().clear();
            // Cancelling the drawer button's animator stops a pending fade or pop;
            // ViewPropertyAnimator end actions do not run on cancel.
            for (int i = 0; i < this.mOptionalViewArray.size(); i++) {
                this.mOptionalViewArray.valueAt(i).getKey().animate().cancel();
            }
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            getLeftButton().clear();
        }
        getRightButton().clear();
        // getZoomManager inflates the zoom stub if that has not happened yet, so clearing before
        // postInitialize still creates the zoom view.
        getZoomManager().clear();
        this.mQuickShotViewBinding.shootingModeList.clear();
    }

    @Override
    public boolean consumeQuickShotSingleTap() {
        // Without quick setting support this asks a new, detached QuickSettingView, so the result
        // does not reflect the screen.
        return getQuickSettingView().onQuickShotTouchUpEvent();
    }

    @Override
    public KeyScreenLayerContract.View createView(KeyScreenLayerContract.KeyScreenType keyScreenType) {
        // Returns this same view for every key screen type.
        return this;
    }

    /**
     * An entry matches when all of its key bits are in the mask, for example key 0b100 with mask
     * 0b110. Entries that are already disabled are skipped. Each matching entry is marked FALSE
     * and made invisible, and the presenter is told once with the set of changed views, or not at
     * all if nothing changed.
     */
    @Override
    public void disableOptionalView(int optionalViewFlag) {
        HashSet<KeyScreenLayerManager.OptionalView> hashSet = new HashSet<>();
        for (int i = 0; i < this.mOptionalViewArray.size(); i++) {
            // The != comparison with Boolean.FALSE compares references; it works because every
            // stored value is one of the Boolean.TRUE or Boolean.FALSE constants.
            if ((this.mOptionalViewArray.keyAt(i) & optionalViewFlag) == this.mOptionalViewArray.keyAt(i) && this.mOptionalViewArray.valueAt(i).getValue() != Boolean.FALSE) {
                KeyScreenLayerManager.OptionalView optionalView = KeyScreenLayerManager.OptionalView.get(this.mOptionalViewArray.keyAt(i));
                Log.d(TAG, "disableOptionalView, optionalView : " + optionalView);
                this.mOptionalViewArray.valueAt(i).setValue(Boolean.FALSE);
                this.mOptionalViewArray.valueAt(i).getKey().setVisibility(View.INVISIBLE);
                hashSet.add(optionalView);
            }
        }
        if (!hashSet.isEmpty()) {
            this.mPresenter.onOptionalViewAvailabilityChanged(hashSet, false);
        }
    }

    /**
     * Marks matching entries available and tells the presenter once, but does not make them
     * visible; that is left to performShowOptionalView.
     */
    @Override
    public void enableOptionalView(int optionalViewFlag) {
        HashSet<KeyScreenLayerManager.OptionalView> hashSet = new HashSet<>();
        for (int i = 0; i < this.mOptionalViewArray.size(); i++) {
            if ((this.mOptionalViewArray.keyAt(i) & optionalViewFlag) == this.mOptionalViewArray.keyAt(i) && this.mOptionalViewArray.valueAt(i).getValue() != Boolean.TRUE) {
                KeyScreenLayerManager.OptionalView optionalView = KeyScreenLayerManager.OptionalView.get(this.mOptionalViewArray.keyAt(i));
                Log.d(TAG, "enableOptionalView, optionalView : " + optionalView);
                this.mOptionalViewArray.valueAt(i).setValue(Boolean.TRUE);
                hashSet.add(optionalView);
            }
        }
        if (!hashSet.isEmpty()) {
            this.mPresenter.onOptionalViewAvailabilityChanged(hashSet, true);
        }
    }

    @Override
    public void endShutterProgressWheel() {
    }

    @Override
    public CenterButtonView getCenterButton() {
        return this.mQuickShotViewBinding.bottomButtons.centerButton;
    }

    @Override
    public KeyScreenLayerManager.CenterButtonState getCenterButtonState() {
        // The quick-shot screen reports IDLE whatever the center button is doing.
        return KeyScreenLayerManager.CenterButtonState.IDLE;
    }

    @Override
    public GuidelineKeyScreenBinding getGuidelineKeyScreenBinding() {
        return this.mQuickShotViewBinding.guidelineKeyScreen;
    }

    @Override
    public ImageView getImageThumbnailView() {
        // Returns null when the gallery feature is off, because the left button was removed from
        // the layout.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            return getLeftButton().getImageThumbnailView();
        }
        return null;
    }

    @Override
    public IndicatorManager getIndicatorManager() {
        return this.mQuickShotViewBinding.indicatorGroup;
    }

    @Override
    public LayerKeyEventListenerAdapter getKeyEventListener() {
        // A new adapter is created on each call; only key-up is overridden, and it is routed to
        // handleKeyUpEvent.
        return new LayerKeyEventListenerAdapter() {
            @Override
            public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
                return QuickShotKeyScreenView.this.handleKeyUpEvent(keyCode, keyEvent);
            }
        };
    }

    @Override
    public LeftButtonView getLeftButton() {
        return this.mQuickShotViewBinding.bottomButtons.leftButton;
    }

    @Override
    public ConstraintLayout getMainConstraintLayout() {
        return this.mQuickShotViewBinding.mainLayout;
    }

    @Override
    public Rect getOptionalViewVisibleRect(int optionalViewFlag) {
        // Returns a new rect from RectFactory without consulting the flag or measuring any
        // optional view.
        return RectFactory.create();
    }

    @Override
    public ProgressCircle getProgressCircle() {
        // The progress circle stub is inflated on first call only when quick setting is supported;
        // later calls find it inflated.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING) && !this.mQuickShotViewBinding.bottomButtons.progressCircleStub.isInflated()) {
            this.mQuickShotViewBinding.bottomButtons.progressCircleStub.getViewStub().inflate();
        }
        return (ProgressCircle) this.mQuickShotViewBinding.bottomButtons.progressCircleStub.getRoot();
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return this.mQuickShotViewBinding.bottomButtons.progressCircleBackground;
    }

    @Override
    public Rect getQuickSettingItemVisibleRect(CommandId commandId) {
        return getQuickSettingView().getQuickSettingItemVisibleRect(commandId);
    }

    @Override
    public Region getQuickSettingItemVisibleRegion() {
        return getQuickSettingView().getQuickSettingItemVisibleRegion();
    }

    @Override
    public QuickSettingView getQuickSettingView() {
        // Lazily inflates the panel on first access. Without the feature, a new unattached
        // QuickSettingView is returned on each call, so callers get a working object whose changes
        // never reach the screen.
        if (!this.mQuickShotViewBinding.quickSettingStub.isInflated()) {
            initializeQuickSetting();
        }
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING) ? (QuickSettingView) this.mQuickShotViewBinding.quickSettingStub.getRoot() : new QuickSettingView(getContext());
    }

    @Override
    public KeyScreenLayerManager.QuickTakeButtonState getQuickTakeButtonState() {
        return KeyScreenLayerManager.QuickTakeButtonState.IDLE;
    }

    @Override
    public RightButtonView getRightButton() {
        return this.mQuickShotViewBinding.bottomButtons.rightButton;
    }

    @Override
    public ImageView getShootingModeBackground() {
        // A new detached ImageView on each call; nothing in this layout uses it.
        return new ImageView(getContext());
    }

    @Override
    public FrameLayout getShootingModeListLayout() {
        return this.mQuickShotViewBinding.shootingModeListLayout;
    }

    @Override
    public ShootingModeShortcut getShootingModeShortcut() {
        return this.mQuickShotViewBinding.shootingModeList;
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return this.mQuickShotViewBinding.bottomButtons.shutterProgressWheel;
    }

    @Override
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return this.mQuickShotViewBinding.bottomButtons.shutterSpinningWheel;
    }

    @Override
    public Rect getViewVisibleRect(int viewFlag) {
        // Looks up the exact flag rather than a mask. The rect stays as RectFactory created it
        // when the flag is unregistered or the view is not VISIBLE; otherwise it holds the view's
        // bounds relative to this view.
        Rect rect = RectFactory.create();
        int[] parentLocation = new int[2];
        int[] viewLocation = new int[2];
        Optional.ofNullable(this.mViewArray.get(viewFlag)).flatMap(QuickShotKeyScreenView::getEntryView).filter(QuickShotKeyScreenView::isViewVisible).ifPresent(view -> updateViewRect(parentLocation, viewLocation, rect, view));
        return rect;
    }

    /**
     * The registered view's rect whether or not it is shown.
     */
    @Override
    public Rect getViewRect(int viewFlag) {
        Rect rect = RectFactory.create();
        int[] parentLocation = new int[2];
        int[] viewLocation = new int[2];
        Optional.ofNullable(this.mViewArray.get(viewFlag)).flatMap(QuickShotKeyScreenView::getEntryView).ifPresent(view -> updateViewRect(parentLocation, viewLocation, rect, view));
        return rect;
    }


    @Override
    public ZoomManager getZoomManager() {
        // Inflates and registers the zoom view on first access, so callers never see an uninflated
        // stub.
        if (!this.mQuickShotViewBinding.zoomLayoutStub.isInflated()) {
            initializeZoom();
        }
        return (ZoomManager) this.mQuickShotViewBinding.zoomLayoutStub.getRoot();
    }

    @Override
    public boolean handleKeyUpEvent(int keyCode, KeyEvent keyEvent) {
        // Key codes 4, 24 and 25 are BACK, VOLUME_UP and VOLUME_DOWN. Back goes to the presenter;
        // a volume key first hides the quick setting panel (flag 8) and then falls through to
        // super.onKeyUp.
        if (keyCode != 4) {
            if (keyCode != 24 && keyCode != 25) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BUTTON_R1:
                        // R1 is consumed after notifying the presenter; L2 and R2 are consumed
                        // with no action.
                        this.mPresenter.onButtonR1KeyUp();
                        return true;
                    case KeyEvent.KEYCODE_BUTTON_L2:
                    case KeyEvent.KEYCODE_BUTTON_R2:
                        return true;
                }
            } else {
                hideView(8);
            }
            return super.onKeyUp(keyCode, keyEvent);
        }
        return this.mPresenter.onBackKeyUp();
    }

    @Override
    public void hideBurstShotCounter() {
    }

    @Override
    public void hideOptionalView(int optionalViewFlag) {
        // Only forwards the request; the presenter decides, and the hiding itself is done in
        // performHideOptionalView.
        this.mPresenter.onHideOptionalViewRequested(optionalViewFlag);
    }

    @Override
    public void hideProgressCircle() {
    }

    @Override
    public void hideQuickTakePressEffect() {
    }

    @Override
    public void hideShootingModeList() {
    }

    @Override
    public void hideSubQuickSetting() {
    }

    @Override
    public boolean hideSubView() {
        // Collapses the zoom area only when pinch zoom is supported and the area is extended, and
        // reports whether it did so.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_PINCH_ZOOM) || !getZoomManager().isExtend()) {
            return false;
        }
        getZoomManager().reduceArea();
        return true;
    }

    @Override
    public void initView(Context context) {
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
        // The layout is inflated with attachToParent true, so its root becomes a child of this
        // view; the timestamps around it log how long inflation took.
        this.mQuickShotViewBinding = (KeyScreenViewBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layer_quick_shot_key_screen, this, true);
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void initialize() {
        Log.v(TAG, "initialize");
        // Must run first: initializeBottomButtonGroup calls updatePreviewGuideLine, which reaches
        // updateShootingModeDotIndicator and so needs mLayoutUpdater.
        createLayoutUpdater();
        initializeShootingModeList();
        initializeBottomButtonGroup();
        // Sets the barrier references, then recomputes a position that updatePreviewGuideLine had
        // already computed against barriers with no references.
        initializeIndicator();
        initializeFitToCoverScreenButton();
        initializeQuickSettingDrawer();
        // The presenter is notified only after all children are wired.
        this.mPresenter.onInitialize();
    }

    @Override
    public void initializeBottomButtonGroup() {
        // With neither gallery nor quick setting there is nothing to show at the bottom, so the
        // whole bottom button layout is removed.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY) || FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            updatePreviewGuideLine(this.mPresenter.getPreviewRect());
            enableViewMoveAnimation(this.mQuickShotViewBinding.bottomButtonLayout);
            this.mQuickShotViewBinding.bottomButtonLayout.getLayoutTransition().setDuration(400L);
            this.mQuickShotViewBinding.bottomButtonLayout.getLayoutTransition().setInterpolator(4, new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
            CenterButtonView centerButton = getCenterButton();
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
                centerButton.setPresenter(this.mPresenter.getCenterButtonPresenter(centerButton));
                centerButton.initialize();
                // Starts INVISIBLE and becomes visible through performShowView with flag 1; a
                // shutter direction of -1 also disables it right away.
                centerButton.setVisibility(INVISIBLE);
                this.mViewArray.put(1, new AbstractMap.SimpleEntry<>(centerButton, Boolean.TRUE));
                if (this.mPresenter.getLayoutState().getQuickShotShutterDirection() == -1) {
                    disableView(1);
                }
            } else {
                this.mQuickShotViewBinding.bottomButtonLayout.removeView(centerButton);
            }
            LeftButtonView leftButton = getLeftButton();
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
                leftButton.setPresenter(this.mPresenter.getLeftButtonPresenter(leftButton));
                leftButton.initialize();
                this.mViewArray.put(4, new AbstractMap.SimpleEntry<>(leftButton, Boolean.TRUE));
                // Registered and then hidden at once; performShowLeftButton keeps it hidden while
                // the thumbnail is empty.
                hideView(4);
                leftButton.getLayoutTransition().setDuration(400L);
                leftButton.getLayoutTransition().setInterpolator(4, new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
                leftButton.updateLayout(null);
            } else {
                this.mQuickShotViewBinding.bottomButtonLayout.removeView(leftButton);
            }
            // The right button is removed in every configuration; getRightButton still returns the
            // binding's reference to it.
            this.mQuickShotViewBinding.bottomButtonLayout.removeView(getRightButton());
            return;
        }
        getMainConstraintLayout().removeView(this.mQuickShotViewBinding.bottomButtonLayout);
    }

    @Override
    public boolean isCaptureAvailable() {
        return false;
    }

    @Override
    public boolean isShutterProgressWheelVisible() {
        return false;
    }

    @Override
    public boolean isShutterSpinningWheelAnimationRunning() {
        return false;
    }

    @Override
    public boolean isSwitchCameraAvailable() {
        return false;
    }

    @Override
    public boolean isThumbnailEmpty() {
        // With the gallery off there is no thumbnail holder, so the thumbnail is treated as empty.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            return getLeftButton().isThumbnailEmpty();
        }
        return true;
    }

    @Override
    public boolean isTranslateListAvailable() {
        return false;
    }

    @Override
    public void onCenterBackgroundInitialized() {
    }

    @Override
    public void onCenterBackgroundWidthChanged(int width) {
    }

    @Override
    public void onFirstTimeLastViewCentered() {
    }

    @Override
    public void onLastViewScrollChanged(View view) {
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The preview guideline is recomputed first so that updateAllViews lays views out against
        // the new preview rect.
        updatePreviewGuideLine(this.mPresenter.getPreviewRect());
        this.mLayoutUpdater.updateAllViews(this.mPresenter.getLayoutState());
        // CHANGING transitions are switched off so the rotation relayout snaps into place;
        // updateViewForQuickShot switches them back on.
        setChangingTransitionState(false, this.mQuickShotViewBinding.bottomButtonLayout);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            setChangingTransitionState(false, this.mQuickShotViewBinding.quickSettingDrawerButton, this.mQuickShotViewBinding.quickSettingLayout);
            // In a rotatable state the children receive 0 instead of the device orientation.
            getQuickSettingView().onOrientationChanged(this.mPresenter.getLayoutState().isRotatableState() ? 0 : orientation);
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            getLeftButton().onOrientationChanged(this.mPresenter.getLayoutState().isRotatableState() ? 0 : orientation);
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_PINCH_ZOOM)) {
            getZoomManager().onOrientationChanged(!this.mPresenter.getLayoutState().isRotatableState() ? orientation : 0);
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            // On a large cover screen the mode list is hidden and the presenter handles the
            // orientation change request.
            this.mQuickShotViewBinding.shootingModeList.setVisibility(INVISIBLE);
            this.mPresenter.onOrientationChangeRequested(orientation);
        }
        // Runs last so the indicator uses the guidelines just updated.
        updateIndicatorPosition();
    }

    /**
     * Only the drawer button is handled. The second check reduces to key equality, since the first
     * check already ensured that (key & mask) == key. While a timer runs the button disappears at
     * once; otherwise it stops taking clicks and fades out linearly over 100 ms, with
     * DrawerButtonEndAction(button, 0) run at the end.
     */
    @Override
    public void performHideOptionalView(int optionalViewFlag) {
        for (int i = 0; i < this.mOptionalViewArray.size(); i++) {
            if ((this.mOptionalViewArray.keyAt(i) & optionalViewFlag) == this.mOptionalViewArray.keyAt(i) && this.mOptionalViewArray.valueAt(i).getValue()) {
                View key = this.mOptionalViewArray.valueAt(i).getKey();
                if ((this.mOptionalViewArray.keyAt(i) & optionalViewFlag) == KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON.getKey()) {
                    if (this.mPresenter.isTimerRunning()) {
                        key.setVisibility(INVISIBLE);
                    } else {
                        QuickShotQuickSettingDrawerButton button = (QuickShotQuickSettingDrawerButton) key;
                        button.animate().cancel();
                        button.setClickable(false);
                        button.animate().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(100L).withEndAction(new DrawerButtonEndAction(button, 0)).start();
                    }
                }
            }
        }
    }

    @Override
    public void performShowOptionalView(int optionalViewFlag) {
        for (int i = 0; i < this.mOptionalViewArray.size(); i++) {
            if ((this.mOptionalViewArray.keyAt(i) & optionalViewFlag) == this.mOptionalViewArray.keyAt(i) && this.mOptionalViewArray.valueAt(i).getValue()) {
                View key = this.mOptionalViewArray.valueAt(i).getKey();
                // The drawer is shown only when the quick setting panel has at least one item.
                if ((this.mOptionalViewArray.keyAt(i) & optionalViewFlag) == KeyScreenLayerManager.OptionalView.QUICK_SETTING_DRAWER_BUTTON.getKey() && getQuickSettingView().getQuickSettingSize() > 0) {
                    QuickShotQuickSettingDrawerButton button = (QuickShotQuickSettingDrawerButton) key;
                    button.animate().cancel();
                    // A hidden button pops in from scale 0 over 300 ms and hands over to
                    // DrawerButtonEndAction(button, 1) at the end. A visible one snaps to full
                    // alpha and scale and becomes clickable again, which undoes the hide path's
                    // setClickable(false).
                    if (button.getVisibility() != 0) {
                        button.setScaleX(0.0f);
                        button.setScaleY(0.0f);
                        button.setAlpha(1.0f);
                        button.setVisibility(0);
                        CubicBezierAnimator.withInterpolator(0.2f, 0.2f, 0.0f, 1.2f, button.animate().scaleX(1.0f).scaleY(1.0f)).setDuration(300L).withEndAction(new DrawerButtonEndAction(button, 1)).start();
                    } else {
                        button.setAlpha(1.0f);
                        button.setScaleX(1.0f);
                        button.setScaleY(1.0f);
                        button.setClickable(true);
                    }
                }
            }
        }
    }

    @Override
    public void performHideView(int viewFlag, boolean withAnimation) {
        for (int i = 0; i < this.mViewArray.size(); i++) {
            // Mask match as in disableOptionalView, and only for available entries that are
            // currently VISIBLE. For example, mask 12 (8 | 4) hides both the quick setting panel
            // and the left button.
            if ((this.mViewArray.keyAt(i) & viewFlag) == this.mViewArray.keyAt(i) && this.mViewArray.valueAt(i).getValue()) {
                View key = this.mViewArray.valueAt(i).getKey();
                if (key.getVisibility() == 0) {
                    // Flag 8 goes through the panel's own hide and undim; flag 4 with the gallery
                    // goes through performHideLeftButton; every other view fades over 100 ms and
                    // then becomes invisible.
                    if (this.mViewArray.keyAt(i) == 8 && FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
                        performHideQuickSetting();
                    } else if (this.mViewArray.keyAt(i) != 4 || !FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
                        key.animate().withLayer().alpha(0.0f).setDuration(100L).withEndAction(() -> setViewInvisible(key));
                    } else {
                        performHideLeftButton(key);
                    }
                }
            }
        }
    }

    @Override
    public void performShowView(int viewFlag, boolean withAnimation) {
        for (int i = 0; i < this.mViewArray.size(); i++) {
            if ((this.mViewArray.keyAt(i) & viewFlag) == this.mViewArray.keyAt(i) && this.mViewArray.valueAt(i).getValue()) {
                View key = this.mViewArray.valueAt(i).getKey();
                // The left button (flag 4 with the gallery) and the quick setting panel (flag 8)
                // have their own show paths; other views use the generic fade below.
                if (this.mViewArray.keyAt(i) != 4 || !FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
                    if (this.mViewArray.keyAt(i) == 8 && FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
                        performShowQuickSetting(key, withAnimation);
                    } else {
                        // A view that is not enabled is shown at 0.45 alpha instead of 1.
                        float alpha = 0.45f;
                        if (key.isEnabled()) {
                            alpha = 1.0f;
                        }
                        // Showing is instant when no animation is requested or the view is already
                        // visible; otherwise it fades from 0 over 200 ms.
                        if (!withAnimation || key.getVisibility() == 0) {
                            key.animate().cancel();
                            key.setAlpha(alpha);
                            key.setVisibility(View.VISIBLE);
                        } else {
                            key.setAlpha(0.0f);
                            key.setVisibility(View.VISIBLE);
                            key.animate().withLayer().alpha(alpha).setDuration(200L);
                        }
                    }
                } else {
                    performShowLeftButton(key, withAnimation);
                }
            }
        }
    }

    @Override
    public void postInitialize() {
        // Inflates whatever initialize left lazy, if no earlier access has already done so.
        if (!this.mQuickShotViewBinding.quickSettingStub.isInflated()) {
            initializeQuickSetting();
        }
        if (!this.mQuickShotViewBinding.zoomLayoutStub.isInflated()) {
            initializeZoom();
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            getLeftButton().registerAssistantMenu();
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            // Quick setting builds request focus for the center button; the presenter is then told
            // that setup is complete.
            requestCenterButtonFocus(0);
        }
        this.mPresenter.onPostInitialize();
    }

    @Override
    public void refreshButton() {
    }

    @Override
    public void refreshCenterButton(CommandId commandId, Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> pair) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            super.refreshCenterButton(commandId, pair);
        }
    }

    @Override
    public void refreshQuickSetting(List<CommandId> list) {
        getQuickSettingView().refreshQuickShotQuickSetting(list);
        // The presenter receives the new item count, which performShowOptionalView depends on; the
        // list must not be null.
        this.mPresenter.onQuickSettingItemCountChanged(list.size());
    }

    @Override
    public void resetCenterButtonScale() {
    }

    @Override
    public void resetDisableView() {
    }

    @Override
    public void saveLatestThumbnail() {
    }

    @Override
    public void setAttachMode(boolean attachMode) {
        // Read only by initializeShootingModeList, so it takes effect only when set before
        // initialize.
        this.mAttachMode = attachMode;
    }

    @Override
    public void setCapturingCount(int count) {
    }

    @Override
    public void setCenterButtonAction(List<KeyScreenLayerManager.CenterButtonAction> list) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            // A null list resets the center button actions, and a list containing LONG_PRESS
            // enables the long-press action; any other list leaves the button unchanged.
            if (list == null) {
                getCenterButton().resetCenterButtonAction();
            } else if (list.contains(KeyScreenLayerManager.CenterButtonAction.LONG_PRESS)) {
                getCenterButton().enableQuickShotLongPressAction();
            }
        }
    }

    @Override
    public void setCenterButtonEnabled(boolean enabled) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            super.setCenterButtonEnabled(enabled);
        }
    }

    @Override
    public void setCenterButtonState(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            // The same state goes to both the center and left buttons; 0 is passed as the second
            // argument to updateButtonState.
            getCenterButton().updateButtonState(centerButtonState, 0);
            getLeftButton().updateButton(centerButtonState);
        }
    }

    @Override
    public void setEditButtonClickListener(KeyScreenLayerManager.ShootingModeEditButtonClickListener shootingModeEditButtonClickListener) {
    }

    @Override
    public void setInitialButtonsBackground(int mode) {
    }

    @Override
    public void setIsActivityEmbedded(boolean isEmbedded) {
    }

    @Override
    public void setQuickTakeButtonState(KeyScreenLayerManager.QuickTakeButtonState quickTakeButtonState) {
    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener quickTakeButtonTouchPositionChangeListener) {
    }

    @Override
    public void setRearSelfieMode(boolean enabled) {
    }

    @Override
    public void setRecordingMode(boolean recording) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            super.setRecordingMode(recording);
        }
    }

    @Override
    public void setShootingModeListVisibilityChangeListener(KeyScreenLayerManager.ShootingModeListVisibilityChangeListener shootingModeListVisibilityChangeListener) {
        super.setShootingModeListVisibilityChangeListener(shootingModeListVisibilityChangeListener);
        this.mQuickShotViewBinding.shootingModeList.setShootingModeListVisibilityChangeListener(shootingModeListVisibilityChangeListener);
    }

    @Override
    public void setShutterProgress(float progress) {
    }

    @Override
    public void setShutterProgressWheelAnimationEndListener(KeyScreenLayerManager.ShutterProgressWheelAnimationEndListener shutterProgressWheelAnimationEndListener) {
    }

    @Override
    public void showBurstShotCounter(boolean withAnimation) {
    }

    @Override
    public void showOptionalView(int optionalViewFlag) {
        this.mPresenter.onShowOptionalViewRequested(optionalViewFlag);
    }

    @Override
    public void showProgressCircleWithBackground() {
    }

    @Override
    public void showProgressCircleWithoutBackground() {
    }

    @Override
    public void showQuickShotFirstEntryItems() {
        this.mQuickShotViewBinding.shootingModeList.showFirstEntryItems();
    }

    @Override
    public void startQuickSettingItemIntroduceAnimation(CommandId commandId) {
    }

    @Override
    public void startQuickViewThumbnailScaleDownAnimation() {
    }

    @Override
    public void startShutterProgressWheel() {
    }

    @Override
    public void translateIndicator(int x1, int y1, int x2, int y2, int x3, int y3) {
    }

    @Override
    public void translateShootingModeList(int direction) {
        // The list is moved only while its layout is VISIBLE, and directions 1 and 2 are ignored.
        if (getShootingModeListLayout().getVisibility() != 0) {
            return;
        }
        if (direction != 1 && direction != 2) {
            this.mQuickShotViewBinding.shootingModeList.translateList(direction);
        }
    }

    @Override
    public void updateBottomButtonGroupShrinkState(KeyScreenLayerContract.BottomButtonGroupShrinkState bottomButtonGroupShrinkState) {
    }

    @Override
    public void initializeChildBackground(int mode) {
    }

    @Override
    public void updateChildBackground(int mode, boolean withAnimation) {
    }

    @Override
    public void setInitialButtonsBackground(PreviewAreaInfo previewAreaInfo) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            // A button that lies inside the preview area, after its padding is applied, gets the
            // light style; a button outside it gets dark mode.
            if (previewAreaInfo.containsInArea(getLeftButton(), getSideButtonPadding())) {
                getLeftButton().setDarkMode(false);
            } else {
                getLeftButton().setDarkMode(true);
            }
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            Pair<Integer, Integer> centerButtonPadding = getCenterButtonPadding();
            if (previewAreaInfo.containsInArea(getCenterButton(), centerButtonPadding.first.intValue(), centerButtonPadding.second.intValue())) {
                getCenterButton().setDarkMode(false);
            } else {
                getCenterButton().setDarkMode(true);
            }
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            this.mQuickShotViewBinding.quickSettingDrawerButton.updateBackground(previewAreaInfo);
        }
    }

    @Override
    public void updateChildBackground(PreviewAreaInfo previewAreaInfo) {
        // Same tests as setInitialButtonsBackground, but setDarkMode is called only when the state
        // actually differs, which avoids repeated restyling on every preview update.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            if (previewAreaInfo.containsInArea(getLeftButton(), getSideButtonPadding())) {
                if (getLeftButton().isDarkMode()) {
                    getLeftButton().setDarkMode(false);
                }
            } else if (!getLeftButton().isDarkMode()) {
                getLeftButton().setDarkMode(true);
            }
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            Pair<Integer, Integer> centerButtonPadding = getCenterButtonPadding();
            if (previewAreaInfo.containsInArea(getCenterButton(), centerButtonPadding.first.intValue(), centerButtonPadding.second.intValue())) {
                if (getCenterButton().isDarkMode()) {
                    getCenterButton().setDarkMode(false);
                }
            } else if (!getCenterButton().isDarkMode()) {
                getCenterButton().setDarkMode(true);
            }
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            this.mQuickShotViewBinding.quickSettingDrawerButton.updateBackground(previewAreaInfo);
        }
    }

    @Override
    public void updateLayoutState(LayoutState layoutState, int stateFlags) {
        // Acts only when LayoutUtil.isStateChanged reports a change for states 1 or 2. Transitions
        // are switched off before updateAllViews so the relayout is not animated.
        if (LayoutUtil.isStateChanged(stateFlags, 1, 2)) {
            setChangingTransitionState(false, this.mQuickShotViewBinding.bottomButtonLayout, this.mQuickShotViewBinding.quickSettingDrawerButton, this.mQuickShotViewBinding.quickSettingLayout);
            setRotateActionEnabled(layoutState.isRotatableState());
            this.mLayoutUpdater.updateAllViews(layoutState);
            // A shutter direction of -1 disables the center button (flag 1); any other direction
            // clears that disable for flag 1.
            if (layoutState.getQuickShotShutterDirection() == -1) {
                disableView(1);
            } else {
                resetDisableView(1);
            }
        }
    }

    @Override
    public void updatePreviewGuideLine(Rect rect) {
        super.updatePreviewGuideLine(rect);
        // The preview guideline follows the new rect, and then the indicator and the dot-indicator
        // area are re-laid out against it.
        PreviewGuideline.update(getContext(), this.mQuickShotViewBinding.previewGuideline, rect, this.mPresenter.getLayoutState());
        updateIndicatorPosition();
        updateShootingModeDotIndicator();
    }

    @Override
    public void updateRemainCounter() {
        super.updateRemainCounter();
    }

    @Override
    public void updateRightButtonContentDescription(int state) {
    }

    @Override
    public void updateShootingModeDotIndicator() {
        super.updateShootingModeDotIndicator();
        // After the base update, only the shooting mode shortcut area is re-laid out, not every
        // view.
        this.mLayoutUpdater.updateViews(this.mPresenter.getLayoutState(), LayoutUpdaterKey.KEY_SCREEN_SHOOTING_MODE_SHORTCUT_AREA);
    }

    @Override
    public void updateShootingModeShortcut() {
    }

    @Override
    public void updateViewForQuickShot() {
        // Turns CHANGING transitions back on for these groups, so the following layout update
        // animates the left button, shutter area and quick menu moving into place.
        setChangingTransitionState(true, getLeftButton(), this.mQuickShotViewBinding.bottomButtonLayout, this.mQuickShotViewBinding.quickSettingLayout, this.mQuickShotViewBinding.quickSettingDrawerButton);
        this.mLayoutUpdater.updateViews(this.mPresenter.getLayoutState(), LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_VIEW, LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA, LayoutUpdaterKey.KEY_SCREEN_QUICK_MENU);
    }
}
