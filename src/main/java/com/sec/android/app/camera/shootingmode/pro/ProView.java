/*
 * Runs the pro shooting mode screen: it inflates its layout through a view binding, attaches child
 * panels to the presenter, and turns presenter calls into visibility, position and background
 * changes. Clicks on the collapsed quataVik panel pass through onItemClick or
 * handleQuataVikItemClick into onProControlPanelItemClicked, which opens a slider, the focus
 * control panel or the tint panel, or resets settings, and records the single active slider id.
 * The slider container and the focus control panel are inflated from stubs on first use.
 * Orientation and preview rect changes rebuild overlay positions from the preview rect and the
 * layout guidelines. inflateView must run before initialize, because initialize reads
 * mViewBinding.
 */
package com.sec.android.app.camera.shootingmode.pro;

import logging.DebugLogger;
import app.feature2.CameraFeature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.camera.databinding.ProViewBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraLayoutParam;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetAdapter;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetItem;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaListener;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraPresetHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.StabilityIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProView extends AbstractShootingModeView<ProContract.Presenter> implements ProContract.View,
        AbstractPanelAdapter.ItemClickListener,
        View.OnTouchListener, DralaTiaListener.DralaTiaButtonClickedListener,
        TouchAeAfRestrictedAreaDelegate, FocusControlPanelAdapter.ItemClickListener,
        HistogramView.HistogramVisibilityChangeListener {
    private static final String TAG = "ProView";

    /**
     * Sentinel for "no slider open". Integer.MIN_VALUE lies outside every item id this class
     * switches on, which run from 0 to 6.
     */
    private static final int NO_ACTIVE_SLIDER_ID = Integer.MIN_VALUE;

    /**
     * Last percent applied to photoItemGuideLine. setPhotoItemGuideLine compares against it to
     * skip repeated layout passes.
     */
    private float mPhotoItemGuideLinePosition;

    /**
     * Child views that carry their own presenters. initialize creates presenters for those added
     * to the list and then initializes them together. The lazily inflated slider container and
     * focus panel are added later and call initialize themselves.
     */
    protected List<BaseContract.View> mBaseContractViews = new ArrayList<>();
    private ProViewBinding mViewBinding;
    private DralaTiaContainerView mDralaTiaContainer;
    private FocusControlPanelView mFocusControlPanel;
    /**
     * Id of the slider or panel that is open now, or NO_ACTIVE_SLIDER_ID. Changes should go
     * through setActiveSliderId so the presenter sees both the old and the new value.
     */
    private int mActiveSliderId = NO_ACTIVE_SLIDER_ID;
    /**
     * Starts as an empty rect from RectFactory, so position code that returns early on an empty
     * rect does nothing until setPreviewRect supplies real bounds.
     */
    private Rect mPreviewRect;
    /**
     * Holds the fade out, move, fade in sequence for quataVik, so a newer orientation change can
     * cancel a run still in progress.
     */
    private AnimatorSet mPositionUpdateAnimatorSet;
    /**
     * Remembered so that updateOrientation can rebuild the help text position with the interval
     * flag from the last refreshLongExposureHelpTextPosition call.
     */
    private boolean mIsInterval;
    /**
     * Set by initializePresetMenu so that showPresetButton builds the preset menu only once when
     * initialize did not build it.
     */
    private boolean mPresetInitialized;
    private ProPresetAdapter mProPresetAdapter;
    /**
     * False until enableColorCorrectionModeCCT(true) is called. The tint panel is wired only if
     * that call comes before initialize.
     */
    private boolean mIsTintEnabled;

    public ProView(Context context) {
        super(context);
        // Matches the value initView applies to photoItemGuideLine, so the first
        // setPhotoItemGuideLine call at the top guideline value is skipped.
        mPhotoItemGuideLinePosition = ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
        mPreviewRect = RectFactory.create();
        mIsTintEnabled = false;
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        // Presenters are created before the views are initialized in one pass further down, so
        // each view has its presenter when it initializes.
        mPresenter.createQuataVikPresenter(mViewBinding.quataVik);
        mBaseContractViews.add(mViewBinding.quataVik);

        // The tint panel needs both the platform feature and the CCT flag. The same condition is
        // checked again before its listeners are attached, so a tint panel is wired only when its
        // presenter was created.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
            mPresenter.createWhiteBalanceTintPanelPresenter(mViewBinding.whiteBalanceTintPanel);
            mBaseContractViews.add(mViewBinding.whiteBalanceTintPanel);
        }

        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mPresenter.createHistogramPresenter(mViewBinding.histogram);
            mBaseContractViews.add(mViewBinding.histogram);
        }

        // Initializes only the views added so far. Stub views inflated later call initialize from
        // their own getters.
        mBaseContractViews.forEach(BaseContract.View::initialize);

        mViewBinding.quataVik.setItemClickListener(this);
        // Gives the panel the item id list. Later click handlers turn an item position back into
        // an id through this same list.
        mViewBinding.quataVik.setProItemIdsPositionList(ProConstants.PRO_COLLAPSED_PANEL_ITEMS);
        mViewBinding.tipsButton.setEventListener(event -> {
            mPresenter.onProTipsButtonEvent(event);
        });
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
            mViewBinding.whiteBalanceTintPanel.setItemClickListener(this);
            mViewBinding.whiteBalanceTintPanel.setProItemIdsPositionList(ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS);
        }

        mViewBinding.displayOffButton.setDisplayOffButtonClickListener(isSelected -> mPresenter.onDisplayOffButtonClicked(isSelected));

        // When presets are supported, the preset menu is built here, and mPresetInitialized stops
        // showPresetButton from building it a second time.
        if (mPresenter.isSupportProModePreset()) {
            initializePresetMenu();
        }
        // The base class initializes after every child view and listener above has been wired.
        super.initialize();
    }

    @Override
    public void enableColorCorrectionModeCCT(boolean enable) {
        // Only stores the flag. Nothing is shown or hidden here, so it affects tint wiring only
        // when it is set before initialize and before the slider container is inflated.
        mIsTintEnabled = enable;
    }

    private void initView() {
        // Attaches the inflated layout to this view. Every mViewBinding access in this class
        // depends on this call having run.
        mViewBinding = ProViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.photoItemGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        // Registers onTouch, which returns false, so touches are not consumed here.
        setOnTouchListener(this);
    }

    /**
     * Inflates lazily. The first call inflates the stub, creates the presenter, adds the view to
     * mBaseContractViews, initializes it, wires listeners and applies the current orientation.
     * Later calls return the same instance. Code that must not inflate reads mDralaTiaContainer
     * directly instead.
     */
    private DralaTiaContainerView getDralaTiaContainer() {
        if (mDralaTiaContainer == null) {
            mDralaTiaContainer = (DralaTiaContainerView) mViewBinding.dralaTiaContainerStub.getViewStub().inflate();
            mPresenter.createDralaTiaContainerPresenter(mDralaTiaContainer);
            mBaseContractViews.add(mDralaTiaContainer);
            mDralaTiaContainer.initialize();
            mDralaTiaContainer.setDralaTiaValueChangedListener(new DralaTiaListener.DralaTiaValueChangedListener() {
                @Override
                public void onSliderValueChanged(int itemId, int newValue) {
                    // The presenter hears about every value change. The lines below mirror the
                    // value onto the matching panel item. Item 4 is never mirrored. With tint
                    // enabled, items 5 and 6 go to the tint panel and the rest go to quataVik.
                    mPresenter.onSliderValueChanged(itemId, newValue);
                    if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
                        if (itemId == 5 || itemId == 6) {
                            mViewBinding.whiteBalanceTintPanel.setItemData(itemId, newValue);
                        } else if (itemId != 4) {
                            mViewBinding.quataVik.setItemData(itemId, newValue);
                        }
                    } else {
                        if (itemId != 4) {
                            mViewBinding.quataVik.setItemData(itemId, newValue);
                        }
                    }
                }

                // Scroll start and end need no handling here. Only value changes are forwarded.
                @Override
                public void onScrollStarted(int itemId, int newValue) {
                }
                @Override
                public void onScrollEnded(int itemId, int newValue) {
                }
            });
            // Close and auto button clicks come back to onSliderCloseButtonClicked and
            // onSliderAutoButtonClicked in this class.
            mDralaTiaContainer.setDralaTiaButtonClickedListener(this);
            mDralaTiaContainer.onOrientationChanged(mOrientation);
        }
        return mDralaTiaContainer;
    }

    /**
     * Inflates the focus control panel from its stub on first call, creates its presenter,
     * registers it in mBaseContractViews, initializes it and applies the current orientation.
     * Later calls return the same instance. isFocusControlPanelVisible reads the field instead, so
     * a visibility check never inflates the panel.
     */
    private FocusControlPanelView getFocusControlPanel() {
        if (mFocusControlPanel == null) {
            mFocusControlPanel = (FocusControlPanelView) mViewBinding.proFocusControlPanelStub.getViewStub().inflate();
            mPresenter.createFocusControlPanelPresenter(mFocusControlPanel);
            mBaseContractViews.add(mFocusControlPanel);
            mFocusControlPanel.initialize();
            mFocusControlPanel.onOrientationChanged(mOrientation);
            mFocusControlPanel.setItemClickListener(this);
            mFocusControlPanel.setCloseButtonAction(() -> {
                // Closing hides the panel with animation code 1 and notifies the slider container,
                // which inflates the container first if it does not exist yet.
                mFocusControlPanel.hide(1);
                getDralaTiaContainer().onFocusPanelItemClicked();
            });
        }
        return mFocusControlPanel;
    }

    @Override
    public void onFocusItemClick(int itemId) {
        // Lets the panel handle the item and then tells the slider container. Both getters inflate
        // on first use.
        getFocusControlPanel().onItemClick(itemId);
        getDralaTiaContainer().onFocusPanelItemClicked();
    }

    @Override
    public void onItemClick(AbstractPanelAdapter.ItemClickListener.PanelState panelState, int itemPosition, boolean isItemEnabled) {
        // Main panel clicks go to the presenter by position. Any other panel state looks the
        // position up in WHITE_BALANCE_TINT_PANEL_ITEMS.
        if (AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL.equals(panelState)) {
            mPresenter.onPanelItemClicked(itemPosition);
        } else {
            // A disabled item whose id is 6 produces the presenter's dimmed item feedback and
            // opens nothing.
            if (ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS.get(itemPosition) == 6 && !isItemEnabled) {
                mPresenter.onDimmedItemClicked();
            } else {
                onProControlPanelItemClicked(panelState, itemPosition);
            }
        }

    }

    /**
     * Maps a panel position to an item id and then acts on that id. The presenter and the
     * analytics log hear about the click before the repeat check, so clicking the active item
     * again is still reported but changes nothing.
     */
    private void onProControlPanelItemClicked(AbstractPanelAdapter.ItemClickListener.PanelState panelState, int itemPosition) {
        int id;
        if (panelState == AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL) {
            id = ProConstants.PRO_COLLAPSED_PANEL_ITEMS.get(itemPosition);
        } else {
            id = ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS.get(itemPosition);
        }
        mPresenter.onProControlPanelItemClicked(id);
        ProUtil.sendSaLogProItem(id);
        if (mActiveSliderId == id) {
            Log.d(TAG, "onProControlPanelItemClicked : return because selected item is current active item");
            return;
        }

        if (isFocusControlPanelVisible()) {
            // An open focus panel closes with animation code 4 when the id is 0, the reset case,
            // and with code 2 for any other id.
            hideFocusControlPanel(id != 0 ? 2 : 4);
        }

        switch (id) {
            case 0:
                // Id 0 resets. It closes the open slider with its locking reset, clears the focus
                // panel and the active id, and then asks the presenter to reset the settings. The
                // preset reset runs first when presets are supported.
                hideActiveSlider(true, 4);
                getFocusControlPanel().resetView();
                mActiveSliderId = NO_ACTIVE_SLIDER_ID;
                if (mPresenter.isSupportProModePreset()) {
                    mPresenter.onPresetResetClicked();
                }
                mPresenter.resetProSetting();
                break;
            case 1:
            // Each of these ids opens its own slider in the container, marks the item selected and
            // makes it the active slider.
            case 2:
            case 3:
            case 4:
            case 6:
                getDralaTiaContainer().onProControlPanelItemClicked(id);
                setItemSelected(id);
                setActiveSliderId(id);
                break;
            case 5:
                // Id 5 also swaps quataVik for the tint panel when tint is enabled. Without tint
                // it opens its slider like the other ids.
                if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
                        mIsTintEnabled) {
                    hideQuataVik();
                    if (!isWhiteBalanceTintPanelVisible()) {
                        showWhiteBalanceTintPanel();
                    }
                }
                getDralaTiaContainer().onProControlPanelItemClicked(id);
                setItemSelected(id);
                setActiveSliderId(id);
                break;
            default:
                // An unknown id clears the active slider instead of keeping the old one.
                setActiveSliderId(NO_ACTIVE_SLIDER_ID);
                break;
        }
    }

    private void setItemSelected(int selectedItemId) {
        mPresenter.onItemSelected(selectedItemId, true);
    }

    /**
     * The order of calls matters. The presenter first gets the old and new ids, then the old id is
     * deselected, the field is updated, and the new id is selected. Passing NO_ACTIVE_SLIDER_ID
     * still makes onItemSelected calls, using the sentinel value.
     */
    private void setActiveSliderId(int activeSliderId) {
        mPresenter.onActiveSliderIdChanged(mActiveSliderId, activeSliderId);
        mPresenter.onItemSelected(mActiveSliderId, false);
        mActiveSliderId = activeSliderId;
        mPresenter.onItemSelected(mActiveSliderId, true);
    }

    @Override
    public void hideFocusControlPanel(int animation) {
        // Without this check, the field dereference below would fail when the panel was never
        // inflated.
        if (!isFocusControlPanelVisible()) {
            return;
        }
        mFocusControlPanel.hide(animation);
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
    }

    @Override
    public void showFocusControlPanel() {
        // Inflates the panel on first call through the getter.
        getFocusControlPanel().show(true);
    }

    @Override
    public void refreshFocusMenu() {
        getFocusControlPanel().refreshButtonList();
    }

    @Override
    public void hideActiveSlider(boolean resetLocking, int animation) {
        // Uses the field and not the getter, so hiding never inflates the container. The presenter
        // state is still cleared when the container does not exist.
        Optional.ofNullable(mDralaTiaContainer).ifPresent(dralaTiaContainerView ->
                dralaTiaContainerView.hide(mActiveSliderId, resetLocking, animation));
        mPresenter.onItemSelected(mActiveSliderId, false);
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
    }

    @Override
    public void showProPanel(int animation) {
        // The steps close every open layer (slider, focus panel, tint panel) before quataVik is
        // shown again, which leaves one active layer.
        hideActiveSlider(true, animation);
        hideFocusControlPanel(animation);
        hideWhiteBalanceTintPanel();
        showQuataVik();
    }

    @Override
    public void showQuataVik() {
        // The tint panel and quataVik are not shown together. The tint panel is hidden first,
        // which also clears the active slider id.
        if (isWhiteBalanceTintPanelVisible()) {
            hideWhiteBalanceTintPanel();
        }
        mViewBinding.quataVik.show();
        mPresenter.onQuataVikShown();
    }

    @Override
    public void hideQuataVik() {
        mViewBinding.quataVik.hide();
        mPresenter.onQuataVikHide();
    }

    @Override
    public void handleQuataVikItemClick(int itemPosition, boolean showQuataVik) {
        // The presenter is told quataVik is hiding before any panel switches. The target position
        // is 0 when quataVik should be shown, otherwise the panel's item count.
        mPresenter.onQuataVikHide();

        int targetQuataVikPosition = showQuataVik ? 0 : mViewBinding.quataVik.getItemCount();
        // Any item except id 0 hides the display off and preset buttons so they do not overlap the
        // slider that opens.
        if (ProConstants.PRO_COLLAPSED_PANEL_ITEMS.get(itemPosition) != 0) {
            hideDisplayOffButton();
            hidePresetButton();
        }

        // Id 5 with tint enabled opens the tint panel with animation and then acts as a click on
        // tint panel position 0. Every other case is handled as a main panel click at the same
        // position.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
                mIsTintEnabled &&
                ProConstants.PRO_COLLAPSED_PANEL_ITEMS.get(itemPosition) == 5) {
            mViewBinding.whiteBalanceTintPanel.showWithAnimation(targetQuataVikPosition, 1);
            showWhiteBalanceTintPanel();
            onProControlPanelItemClicked(AbstractPanelAdapter.ItemClickListener.PanelState.WHITE_BALANCE_TINT_PANEL, 0);
        } else {
            onProControlPanelItemClicked(AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL, itemPosition);
        }
    }

    @Override
    public void showCountDownTimer(int seconds, boolean countDownWithMotion) {
        // Made visible before the countdown starts, and hideCountDownTimer stops it before hiding,
        // so the countdown runs only while the timer can be seen.
        mViewBinding.countDownTimer.setVisibility(VISIBLE);
        mViewBinding.countDownTimer.startCountDown(seconds, countDownWithMotion);
    }

    @Override
    public void hideCountDownTimer() {
        mViewBinding.countDownTimer.stopCountDown();
        mViewBinding.countDownTimer.setVisibility(INVISIBLE);
    }

    @Override
    public void showLongExposureHelpText() {
        mViewBinding.longExposureHelpText.setVisibility(VISIBLE);
    }

    @Override
    public void hideLongExposureHelpText() {
        mViewBinding.longExposureHelpText.setVisibility(INVISIBLE);
    }

    @Override
    public void refreshLongExposureHelpTextPosition(boolean isInterval) {
        mIsInterval = isInterval;
        mViewBinding.longExposureHelpText.setRotation(mOrientation);
        if (mOrientation == 0) {
            mViewBinding.longExposureHelpText.setTranslationX(0);
            mViewBinding.longExposureHelpText.setTranslationY(0);
        } else {
            mViewBinding.longExposureHelpText.setX(getGuidePositionX());
            mViewBinding.longExposureHelpText.setY(getGuidePositionY());
        }
    }

    @Override
    public int getLongExposureHelpTextBottom() {
        return mViewBinding.longExposureHelpText.getBottom();
    }

    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        // Returns a new empty Rect each call, so this view restricts no touch area on the left.
        return new Rect();
    }

    @Override
    public void startShutterProgressWheel(boolean isMotionShot) {
        // The duration is set and progress reset to 0 before the wheel is shown, so it never
        // briefly shows the last capture's progress.
        mViewBinding.shutterProgressWheel.setAnimationDuration(getResources().getInteger(
                R.integer.animation_duration_shutter_progress));
        mViewBinding.shutterProgressWheel.setProgress(0f);
        mViewBinding.shutterProgressWheel.setVisibility(VISIBLE);
        mViewBinding.motionShotIndicator.setVisibility(isMotionShot ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setShutterWheelProgress(float progress) {
        // Converts a 0 to 1 fraction into degrees of the wheel, for example 0.25 becomes 90.
        mViewBinding.shutterProgressWheel.setProgress(progress * 360.0f);
    }

    @Override
    public void endShutterProgressWheel() {
        // A running progress animation is cancelled first, so it cannot keep changing the wheel
        // after it is hidden.
        if (mViewBinding.shutterProgressWheel.progressAnimator != null
                && mViewBinding.shutterProgressWheel.progressAnimator.isRunning()) {
            mViewBinding.shutterProgressWheel.progressAnimator.cancel();
        }
        mViewBinding.shutterProgressWheel.setVisibility(INVISIBLE);
        mViewBinding.motionShotIndicator.setVisibility(INVISIBLE);
    }

    @Override
    public void showStabilityIndicator() {
        // Tracking uses the current preview rect, so a setPreviewRect call before this shows the
        // indicator with the right bounds.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_STABILITY_INDICATOR)) {
            mViewBinding.stabilityIndicator.startTracking(getContext(), mPreviewRect);
            mViewBinding.stabilityIndicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideStabilityIndicator() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_STABILITY_INDICATOR)) {
            mViewBinding.stabilityIndicator.setVisibility(INVISIBLE);
            StabilityIndicator stabilityIndicator = mViewBinding.stabilityIndicator;
            // Hiding also clears the indicator's tracking state: the second view is hidden, the
            // reference angles and offsets are dropped, and it stops listening for sensor events.
            // The manager is set to null so a second hide skips the unregister.
            stabilityIndicator.binding.secondView.setVisibility(INVISIBLE);
            stabilityIndicator.referenceAngles = null;
            stabilityIndicator.angleOffsets = null;
            SensorManager sensorManager = stabilityIndicator.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(stabilityIndicator);
                stabilityIndicator.sensorManager = null;
            }
        }
    }

    @Override
    public void showTipsButton(int presetValueType) {
        // Sets the vertical offset first and then picks the background against the preview bottom,
        // so the background is chosen from the tips button's final position.
        updateTipsPosition(presetValueType);
        updateTipsBackground(mPreviewRect.bottom);
        mViewBinding.tipsButton.show();
    }

    @Override
    public void hideTipsButton() {
        mViewBinding.tipsButton.hide();
    }

    @Override
    public void updateFalseColorBar(boolean isOverExpose) {
        AnimationUtil.startAlphaAnimation(isOverExpose, mViewBinding.falseColorBar);
    }

    @Override
    public void refreshIsoSliderRange() {
        // Both refresh methods inflate the slider container if it does not exist yet.
        getDralaTiaContainer().refreshIsoSliderRange();
    }

    @Override
    public void refreshShutterSpeedSliderRange() {
        getDralaTiaContainer().refreshShutterSpeedSliderRange();
    }

    @Override
    public void updateDisplayOffButtonState(boolean enable) {
        mViewBinding.displayOffButton.updateButtonState(enable);
    }

    @Override
    public void updateDisplayOffButtonBackground(int type) {
        ProUtil.updateDisplayOffButtonBackground(mViewBinding.displayOffButton, type, mOrientation);
    }

    @Override
    public void showDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(VISIBLE);
    }

    @Override
    public boolean isDisplayOffButtonSelected() {
        return mViewBinding.displayOffButton.isButtonSelected();
    }

    @Override
    public void hideDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(INVISIBLE);
    }

    @Override
    public void resetProView() {
        if (mDralaTiaContainer != null) {
            // Slider re-enabling runs only when the container exists, because setSliderEnabled
            // goes through the getter and would inflate it.
            setSliderEnabled(true);
        }
        hideActiveSlider(false, 4);
        hideQuataVik();
        if (isFocusControlPanelVisible()) {
            // Hides the panel directly and does not go through hideFocusControlPanel, so the
            // active slider id is not changed here beyond what hideActiveSlider did.
            mFocusControlPanel.hide(4);
        }
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            // Removing the listener stops histogram animations from reaching the presenter after
            // reset. setHistogramListeners attaches it again.
            mViewBinding.histogram.setHistogramVisibilityChangedListener(null);
        }
    }

    @Override
    public void hideWhiteBalanceTintPanel() {
        // When the panel is already hidden, the active slider id is left alone.
        if (!isWhiteBalanceTintPanelVisible()) {
            return;
        }
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
        mViewBinding.whiteBalanceTintPanel.setVisibility(INVISIBLE);
    }

    @Override
    public void showWhiteBalanceTintPanel() {
        mViewBinding.whiteBalanceTintPanel.show();
    }

    @Override
    public boolean isShutterProgressWheelVisible() {
        return mViewBinding.shutterProgressWheel.getVisibility() == VISIBLE;
    }

    @Override
    public void setPhotoItemGuideLine(float guidePercent) {
        // The value is clamped to at least the top guideline. With a top guideline of 0.1, an
        // input of 0.05 becomes 0.1. An input equal to the stored value after clamping causes no
        // layout change.
        guidePercent = Math.max(guidePercent, ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        if (Util.floatEquals(guidePercent, mPhotoItemGuideLinePosition)) {
            return;
        }
        mPhotoItemGuideLinePosition = guidePercent;
        mViewBinding.photoItemGuideLine.setGuidelinePercent(mPhotoItemGuideLinePosition);
    }

    @Override
    public void updateOrientation() {
        // Only stub views that were already inflated are rotated. A stub inflated later applies
        // mOrientation itself.
        Optional.ofNullable(mDralaTiaContainer).ifPresent(
                dralaTiaContainerView -> dralaTiaContainerView.onOrientationChanged(mOrientation));
        Optional.ofNullable(mFocusControlPanel).ifPresent(
                focusControlPanelView -> focusControlPanelView.onOrientationChanged(
                        mOrientation));
        mViewBinding.quataVik.onOrientationChanged(mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.countDownTimer, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.displayOffButton, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.tipsButton, mOrientation);
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mViewBinding.histogram.onOrientationChanged(mOrientation);
        }
        // Positions are rebuilt after rotation, because landscape placement depends on
        // mOrientation and on the preview rect.
        refreshLongExposureHelpTextPosition(mIsInterval);
        updateGuideBackground(mPreviewRect.top);
        updateProManualSettingPosition();
        updateFalseColorBarPosition();
        mPresenter.refreshProTipsButton();
        mViewBinding.quataVik.updateBackground(mPreviewRect.bottom);
        mViewBinding.quataVik.updateButtonBackground(mPreviewRect.bottom);
        if (mPresenter.isSupportProModePreset()) {
            AnimationUtil.rotationAnimation(mViewBinding.presetButton, mOrientation);
            updatePresetMenuContainerPosition();
            // In landscape the histogram and an open preset menu are not shown together, and
            // showHistogram keeps the same rule.
            if (isLandscapeOrientation() && mViewBinding.presetMenuContainer.getVisibility() == VISIBLE) {
                hideHistogram();
            }
        }
    }

    private String getLensName(int lensType) {
        // Maps a preset's lens type to a display name. Any value other than 4, 3, 2 or 0 uses the
        // wide name.
        switch (lensType) {
            case 4:
                return getResources().getString(R.string.pro_zoom_button_super_tele_name);
            case 3:
                return getResources().getString(R.string.pro_zoom_button_tele_name);
            case 2:
                return getResources().getString(R.string.pro_zoom_button_ultra_wide_name);
            case 0:
                return getResources().getString(R.string.pro_zoom_button_front_name);
            default:
                return getResources().getString(R.string.pro_zoom_button_wide_name);
        }
    }

    private void updateProManualSettingPosition() {
        // Does nothing before a preview rect is known, or when quataVik already has this rotation.
        // A preview rect change at the same orientation therefore does not move it.
        if (mPreviewRect.isEmpty() ||
            mViewBinding.quataVik.getRotation() == mOrientation) {
            return;
        }
        // A newer orientation change cancels the sequence that is still running. Cancelling an
        // AnimatorSet still calls onAnimationEnd, so alpha is restored to 1.
        if (mPositionUpdateAnimatorSet != null && mPositionUpdateAnimatorSet.isStarted()) {
            mPositionUpdateAnimatorSet.cancel();
        }
        // Fades quataVik out over 100 ms from its current alpha, so a panel that was half faded
        // does not jump to full opacity.
        Animator visibilityAnimator = AnimationUtil.getAlphaAnimator(
                mViewBinding.quataVik, mViewBinding.quataVik.getAlpha(), 0,
                100,
                new LinearInterpolator());

        visibilityAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Rotation and position change only while the panel cannot be seen. Portrait
                // clears the translations, and landscape places it with absolute coordinates.
                mViewBinding.quataVik.setRotation(mOrientation);
                if (mOrientation == 0) {
                    mViewBinding.quataVik.setTranslationX(0);
                    mViewBinding.quataVik.setTranslationY(0);
                } else {
                    mViewBinding.quataVik.setX(getQuataVikLandscapePositionX());
                    mViewBinding.quataVik.setY(getQuataVikLandscapePositionY());
                }
                mViewBinding.quataVik.updateBackground(mPreviewRect.bottom);
                mViewBinding.quataVik.updateButtonBackground(mPreviewRect.bottom);
            }
        });
        // The fade in over 200 ms starts only after the move, because the set plays the two
        // animators in sequence.
        Animator alphaInAnimator = AnimationUtil.getAlphaAnimator(
                mViewBinding.quataVik, 0, 1,
                200,
                new LinearInterpolator());
        mPositionUpdateAnimatorSet = new AnimatorSet();
        mPositionUpdateAnimatorSet.playSequentially(visibilityAnimator, alphaInAnimator);
        mPositionUpdateAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Guarantees full opacity when the set ends, including after a cancel.
                mViewBinding.quataVik.setAlpha(1);
            }
        });
        mPositionUpdateAnimatorSet.start();
    }

    private void updateGuideBackground(int previewPositionY) {
        int guidePositionY = Util.getViewAbsolutePositionY(mViewBinding.longExposureHelpText, mOrientation, getHeight());
        // Only in portrait, with the preview top below the help text's absolute Y, does the text
        // sit outside the preview and use that background. Otherwise the reduce transparency
        // setting chooses the high contrast or normal background.
        if (mOrientation == 0 && previewPositionY > guidePositionY) {
            mViewBinding.longExposureHelpText.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background));
        } else if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            mViewBinding.longExposureHelpText.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background));
        } else {
            mViewBinding.longExposureHelpText.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_background));
        }
    }

    private void updateTipsBackground(int previewPositionY) {
        int tipsPositionY = Util.getViewAbsolutePositionY(mViewBinding.tipsButton, mOrientation, getHeight());
        // The preview bottom lies below the tips button, so the button is over the preview and
        // uses the light or high contrast icon. Otherwise it uses the dark icon.
        if (previewPositionY > tipsPositionY) {
            if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
                mViewBinding.tipsButton.setBackground(getContext().getDrawable(R.drawable.camera_pro_ic_tips_high_contrast));
            } else {
                mViewBinding.tipsButton.setBackground(getContext().getDrawable(R.drawable.camera_pro_ic_tips_light));
            }
        } else {
            mViewBinding.tipsButton.setBackground(getContext().getDrawable(R.drawable.camera_pro_ic_tips_dark));
        }
    }

    private void updateStabilityIndicatorLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.stabilityIndicator.getLayoutParams();
        // When the preview height is less than the bottom guideline's Y, the indicator is anchored
        // to the bottom guideline. Otherwise it is anchored to the shutter area guideline.
        View baseView = mPreviewRect.height() < mViewBinding.bottomGuideline.getY() ?
                mViewBinding.bottomGuideline : mViewBinding.shutterAreaGuideline;

        layoutParams.bottomToBottom = baseView.getId();
        mViewBinding.stabilityIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        // The rect is stored by reference, and every later position calculation reads it.
        mPreviewRect = previewRect;
        refreshLongExposureHelpTextPosition(mIsInterval);
        updateGuideBackground(mPreviewRect.top);
        // Preset
        updatePresetButtonBackground();
        updateStabilityIndicatorLayout();
        updateProManualSettingPosition();
        if (mPresenter.isSupportProModePreset()) {
            updatePresetMenuContainerPosition();
        }
    }

    @Override
    public void updateTipsPosition(int tipType) {
        // The tips button moves down by the dialer height for tip type 1, for tip type 0 in
        // landscape, or when the tint feature is present and its panel is visible. Otherwise the
        // offset is cleared.
        if (tipType == 1
                || (tipType == 0 &&
                (mOrientation == 90 || mOrientation == -90))
                || (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
                isWhiteBalanceTintPanelVisible())) {
            mViewBinding.tipsButton.setTranslationY(getResources()
                    .getDimension(R.dimen.pro_exposure_monitor_dialer_height));
        } else {
            mViewBinding.tipsButton.setTranslationY(0f);
        }
    }

    @Override
    public void updateHistogram(int[] rgb, int lumaSize) {
        // The presenter hands the smoothed 512-bin luma histogram; the view draws it on its luma page.
        mViewBinding.histogram.updateHistogramData(rgb, lumaSize, false);
    }

    @Override
    public void onHistogramChangeAnimationStart(boolean isVisible) {
        // The presenter moves indicators as the animation starts and gets the final visibility
        // when it ends.
        mPresenter.updateIndicatorPosition(isVisible, true);
    }

    @Override
    public void onHistogramChangeAnimationEnd(boolean isVisible) {
        mPresenter.onHistogramVisibilityChanged(isVisible);
    }

    @Override
    public boolean isHistogramVisible() {
        return mViewBinding.histogram.isHistogramVisible();
    }

    @Override
    public boolean isHistogramIndicatorVisible() {
        return mViewBinding.histogram.isHistogramIndicatorVisible();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touches continue to other handlers.
        return false;
    }

    @Override
    public void showHistogram() {
        // Stays hidden while the preset menu is open in landscape, the same rule that
        // updateOrientation applies.
        if (mViewBinding.presetMenuContainer.getVisibility() == VISIBLE && isLandscapeOrientation()) {
            return;
        }
        mViewBinding.histogram.show();
    }

    @Override
    public void hideHistogram() {
        mViewBinding.histogram.hide();
    }

    @Override
    public void setHistogramListeners() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mViewBinding.histogram.setHistogramVisibilityChangedListener(this);
        }
    }

    @Override
    public boolean isFocusControlPanelVisible() {
        // A panel that was never inflated counts as not visible, and checking does not inflate it.
        return mFocusControlPanel != null && mFocusControlPanel.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isWhiteBalanceTintPanelVisible() {
        return mViewBinding.whiteBalanceTintPanel.getVisibility() == VISIBLE;
    }

    @Override
    public void onSliderCloseButtonClicked(int itemId, boolean isAutoFocus) {
        // Closing any slider clears the active id and the tips button. Closing slider 5 or 6 also
        // swaps the tint panel back for quataVik.
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
        hideTipsButton();

        if (itemId == 5 || itemId == 6) {
            hideWhiteBalanceTintPanel();
            showQuataVik();
        }
    }

    @Override
    public void onSliderAutoButtonClicked(int itemId, boolean isAutoFocus) {
        mPresenter.onSliderAutoButtonClicked(itemId, isAutoFocus);
    }

    @Override
    public boolean isSliderInitialized() {
        // True once the slider container stub has been inflated.
        return mDralaTiaContainer != null;
    }

    @Override
    public boolean isSliderVisible() {
        return mDralaTiaContainer != null && mDralaTiaContainer.isSliderVisible(mActiveSliderId);
    }

    @Override
    public boolean isSliderScrolling() {
        // Goes through the getter, so this check inflates the container if it does not exist yet.
        return getDralaTiaContainer().isScrolling();
    }

    private float getGuidePositionX() {

        // A rotated view turns around its centre, so its visible width and height are swapped.
        // Half the width minus height corrects the setX value. For example, a width of 400 and
        // height of 100 give an offset of 150.
        float guideOffset = (mViewBinding.longExposureHelpText.getWidth() - mViewBinding.longExposureHelpText.getHeight()) / 2f;
        float textMargin = getResources().getDimension(
                R.dimen.pro_long_ev_shot_progress_text_top_margin);
        float bottomMargin;
        float quataVikOffsetY = 0.0f;

        // With the interval flag, the text moves by the dot layer height plus its side margin. The
        // move is toward the left edge at 90 and away from it at -90.
        if (mIsInterval) {
            quataVikOffsetY =
                    getResources().getDimension(
                            R.dimen.timer_interval_progress_dot_layer_height) +
                    getResources().getDimension(
                            R.dimen.timer_interval_progress_dot_side_margin);
        }

        switch (mOrientation) {
            case 90:
                bottomMargin = getWidth() - mViewBinding.longExposureHelpText.getWidth() - textMargin
                        + guideOffset - quataVikOffsetY;
                break;
            case -90:
                bottomMargin = getResources()
                        .getDimension(R.dimen.super_night_guide_land_bottom_margin)
                        - guideOffset + quataVikOffsetY;
                break;
            default:
                bottomMargin = getResources()
                        .getDimension(R.dimen.super_night_guide_land_bottom_margin)
                        - guideOffset;
                break;
        }

        return bottomMargin;
    }

    private float getGuidePositionY() {
        // When the preview is shorter than the bottom guideline's Y, the text is centred on the
        // preview's vertical middle. For example, top 200, bottom 1000 and text height 100 give
        // (1200 - 100) / 2 = 550. Otherwise it is centred between the top and shutter area
        // guidelines.
        if (mPreviewRect.height() < mViewBinding.bottomGuideline.getY()) {
            return (mPreviewRect.bottom + mPreviewRect.top - mViewBinding.longExposureHelpText.getHeight()) / 2f;
        } else {
            return (mViewBinding.shutterAreaGuideline.getY() + mViewBinding.topGuideline.getY()
                    - mViewBinding.longExposureHelpText.getHeight()) / 2f;
        }
    }

    private float getQuataVikLandscapePositionX() {
        // Same rotation correction as the guide text. At 90 the panel sits bottomMargin from the
        // left edge. At any other landscape value it sits bottomMargin from the right edge, minus
        // its height.
        float widthButtonSizeDiff = (mViewBinding.quataVik.getWidth() - mViewBinding.quataVik.getHeight()) / 2f;
        float bottomMargin = getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin);
        float positionX;
        if (mOrientation == 90) {
            positionX = bottomMargin - widthButtonSizeDiff;
        } else {
            positionX = getWidth() - bottomMargin - mViewBinding.quataVik.getHeight() - widthButtonSizeDiff;
        }
        return positionX;
    }

    private float getQuataVikLandscapePositionY() {
        float positionY;
        // Uses the same vertical centring rule as getGuidePositionY, applied to quataVik's height.
        if (mPreviewRect.height() < mViewBinding.bottomGuideline.getY()) {
            positionY = (mPreviewRect.bottom + mPreviewRect.top - mViewBinding.quataVik.getHeight()) / 2f;
        } else {
            positionY = (mViewBinding.shutterAreaGuideline.getY() + mViewBinding.topGuideline.getY()
                    - mViewBinding.quataVik.getHeight()) / 2f;
        }
        return positionY;
    }

    private void updateFalseColorBarPosition() {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.falseColorBar.getLayoutParams();
        // The constraints are swapped as a set, and each branch resets the fields the other branch
        // uses, so switching orientation leaves no stale anchor.
        if (isLandscapeOrientation()) {
            applyFalseColorBarLandscapeConstraints(layoutParams);
        } else {
            applyFalseColorBarPortraitConstraints(layoutParams);
        }
        mViewBinding.falseColorBar.setLayoutParams(layoutParams);
        mViewBinding.falseColorBar.setRotation(mOrientation);
    }

    private void applyFalseColorBarLandscapeConstraints(ConstraintLayout.LayoutParams layoutParams) {
        int topMargin =
                getResources().getDimensionPixelSize(
                        R.dimen.pro_exposure_monitor_false_color_bar_landscape_margin);

        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        // Constraining both top and bottom to the top guideline centres the bar on it. bottomToTop
        // is cleared so it does not compete with bottomToBottom. The landscape margin is applied
        // as a translation, not as a layout margin.
        layoutParams.topToTop = mViewBinding.topGuideline.getId();
        layoutParams.bottomToBottom = mViewBinding.topGuideline.getId();
        layoutParams.bottomToTop = NO_ID;

        layoutParams.setMarginStart(0);
        layoutParams.bottomMargin = 0;

        mViewBinding.falseColorBar.setTranslationY(topMargin);
        mViewBinding.falseColorBar.setImageResource(R.drawable.falsecolor_index_medium);
    }

    private void applyFalseColorBarPortraitConstraints(ConstraintLayout.LayoutParams layoutParams) {
        int startMargin =
                getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_start_margin);
        int bottomMargin =
                getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_bottom_margin);

        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        // In portrait the bar sits above quataVik at the start edge, with layout margins, and the
        // landscape translation is cleared.
        layoutParams.bottomToTop = mViewBinding.quataVik.getId();

        layoutParams.setMarginStart(startMargin);
        layoutParams.bottomMargin = bottomMargin;

        mViewBinding.falseColorBar.setTranslationY(0);
        mViewBinding.falseColorBar.setImageResource(R.drawable.falsecolor_index);
    }

    private boolean isLandscapeOrientation() {
        // Only 90 and -90 count as landscape. Any other orientation value is treated as portrait.
        return mOrientation == 90 || mOrientation == -90;
    }

    @Override
    public void showPresetButton() {
        if (mPresenter.isSupportProModePreset()) {
            // Builds the preset menu when initialize skipped it. When presets are unsupported, the
            // button is never shown.
            if (!mPresetInitialized) {
                initializePresetMenu();
            }
            mViewBinding.presetButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hidePresetButton() {
        if (mViewBinding.presetButton.getVisibility() == VISIBLE) {
            mViewBinding.presetButton.setVisibility(INVISIBLE);
            // Hiding the button also closes an open preset menu and tells the presenter, so the
            // menu is never left open without its button.
            if (mViewBinding.presetMenuContainer.getVisibility() == VISIBLE) {
                mViewBinding.presetMenuContainer.setVisibility(INVISIBLE);
                mPresenter.onPresetMenuHide();
            }
        }
    }

    @Override
    public void updatePresetButton(boolean isOn) {
        updatePresetButtonBackground();
        mViewBinding.presetButton.setImageResource(isOn ? R.drawable.pro_preset_icon_on : R.drawable.pro_preset_icon_off);
    }

    @Override
    public void hideCameraPresetMenu() {
        // Uses GONE, and hidePresetButton uses INVISIBLE. Every check compares against VISIBLE, so
        // both count as closed.
        mViewBinding.presetMenuContainer.setVisibility(GONE);
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            showHistogram();
        }
        mPresenter.onPresetMenuHide();
    }

    @Override
    public void refreshPresetList() {
        // Nothing to refresh before initializePresetMenu has created the adapter.
        if (mProPresetAdapter == null) {
            return;
        }
        // Reloads every preset, then updates the header, the dividers and the adapter from the
        // same list, so they agree on the count.
        List<ProPresetItem> presetItems = loadPresetData();
        updatePresetHeader(presetItems.isEmpty());
        updatePresetDivider(presetItems.size());
        mProPresetAdapter.updateItems(presetItems);
        mViewBinding.presetMenuContainer.requestLayout();
    }

    @Override
    public void setSelectedPreset(String presetName) {
        if(mProPresetAdapter == null) {
            return;
        }
         // Ignored before the adapter exists, so a selection made earlier is not kept.
         mProPresetAdapter.setSelectedPresetId(presetName);
    }

    @Override
    public void setSliderEnabled(boolean isEnabled) {
        DebugLogger.logValue("setSliderEnabled - ", TAG, isEnabled);
        // Goes through the getter, so this call inflates the slider container if needed.
        getDralaTiaContainer().setSliderEnabled(isEnabled);
    }

    private List<ProPresetItem> loadPresetData() {
        // Presets that fail to load are skipped
        return CameraPresetHelper.getAllPresetIds(getContext()).stream()
                .map(presetId -> Optional.ofNullable(CameraPresetHelper.loadPreset(getContext(), presetId)))
                .flatMap(Optional::stream)
                .map(presetData -> new ProPresetItem(presetData.getId(), presetData.getPresetName(),
                        presetData.getThumbnail(), getLensName(presetData.getLensType())))
                .collect(Collectors.toList());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializePresetMenu() {
        // Set first, so a reentrant showPresetButton cannot build the menu a second time.
        mPresetInitialized = true;
        mViewBinding.presetRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<ProPresetItem> initialItems = loadPresetData();
        mProPresetAdapter = new ProPresetAdapter(
                initialItems, new ProPresetAdapter.OnPresetItemClickListener() {
                    @Override
                    public void onPresetClick(String presetName) {
                        // Choosing a preset applies it through the presenter and then closes the
                        // menu. Reset closes the menu before the presenter resets.
                        mPresenter.onPresetItemClick(presetName);
                        hideCameraPresetMenu();
                    }

                    @Override
                    public void onPresetReset() {
                        hideCameraPresetMenu();
                        mPresenter.onPresetResetClicked();
                    }
                });

        // The header and dividers are set from the same initial list the adapter received.
        updatePresetHeader(initialItems.isEmpty());
        updatePresetDivider(initialItems.size());
        mViewBinding.presetRecyclerView.setAdapter(mProPresetAdapter);

        mViewBinding.presetButton.setOnClickListener(view -> {
            // The button toggles the menu: it closes the menu when it is visible and opens it
            // otherwise.
            if (mViewBinding.presetMenuContainer.getVisibility() == VISIBLE) {
                hideCameraPresetMenu();
            } else {
                showCameraPresetDialog();
            }
        });

        mViewBinding.presetSettingsButton.setOnClickListener(view -> {
            mPresenter.onPresetSettingsRequested();
            SaLogUtil.sendSaLog(SaLogEventId.PRESET_MENU_GO_TO_SETTING);
        });

        // Consume touches so they do not pass through the preset menu
        mViewBinding.presetMenuContainer.setOnTouchListener((view, motionEvent) -> true);
    }

    private void showCameraPresetDialog() {
        // Opening an already visible menu does nothing, so listeners and the presenter callback
        // are not repeated.
        if (mViewBinding.presetMenuContainer.getVisibility() == VISIBLE) {
            return;
        }
        // In landscape the histogram is hidden while the menu is open, and hideCameraPresetMenu
        // shows it again.
        if (isLandscapeOrientation()) {
            hideHistogram();
        }
        mViewBinding.closeButton.setOnClickListener(v -> {
            hideCameraPresetMenu();
            SaLogUtil.sendSaLog(SaLogEventId.PRESET_MENU_CLOSE_BUTTON);
        });
        AnimationUtil.enablePartialBlur(mViewBinding.presetMenuContainer, getResources()
                .getDimension(R.dimen.filter_adding_filters_menu_radius));
        mViewBinding.presetMenuContainer.setVisibility(VISIBLE);
        // The container has no measured size until layout, and landscape placement needs its width
        // and height. The listener removes itself so positioning runs once per opening.
        mViewBinding.presetMenuContainer.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.presetMenuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updatePresetMenuContainerPosition();
            }
        });
        mPresenter.onPresetMenuShown();
    }

    private void updatePresetMenuContainerPosition() {
        // Portrait clears the translations so the layout position applies. Landscape rotates the
        // container and places it with absolute X and Y.
        mViewBinding.presetMenuContainer.setRotation(mOrientation);
        if(mOrientation == 0) {
            mViewBinding.presetMenuContainer.setTranslationX(0);
            mViewBinding.presetMenuContainer.setTranslationY(0);
        } else {
            mViewBinding.presetMenuContainer.setX(getPresetMenuLandscapePositionX());
            mViewBinding.presetMenuContainer.setY(getPresetMenuLandscapePositionY());
        }
    }

    private void updatePresetButtonBackground() {
        // Posted so the button's absolute Y is read after layout. A button above the preview
        // bottom sits on the preview and uses the light background. Otherwise the reduce
        // transparency setting picks the high contrast or dark background.
        mViewBinding.presetButton.post(() -> {
            if (Util.getViewAbsolutePositionY(mViewBinding.presetButton, mOrientation, getHeight())
                    < mPreviewRect.bottom) {
                mViewBinding.presetButton.setBackground(AppCompatResources.getDrawable(
                        getContext(), R.drawable.camera_scene_bg_light));
            } else {
                boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
                mViewBinding.presetButton.setBackground(AppCompatResources.getDrawable(
                        getContext(),isReduceTransparencyOn ?
                                R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_dark));
            }
        });
    }

    private float getPresetMenuLandscapePositionX() {
        // The menu sits beyond quataVik: bottom margin, plus the preset spacing, plus quataVik's
        // height from the edge. The same rotation correction for swapped width and height is
        // applied.
        float widthButtonSizeDiff = (mViewBinding.presetMenuContainer.getWidth() - mViewBinding.presetMenuContainer.getHeight()) / 2f;
        float bottomMargin = getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin);
        float quataVikHeight = mViewBinding.quataVik.getHeight();
        float bottomSpacing = getResources().getDimension(R.dimen.pro_preset_menu_container_margin_bottom);
        float positionX = mOrientation == 90 ?
                 bottomMargin + bottomSpacing + quataVikHeight  - widthButtonSizeDiff :
                 getWidth() - bottomMargin - bottomSpacing - quataVikHeight - mViewBinding.presetMenuContainer.getHeight() - widthButtonSizeDiff;
        return positionX;
    }

    private float getPresetMenuLandscapePositionY() {
        // Uses the same vertical centring rule as the help text and quataVik, applied to the
        // menu's height.
        float positionY = mPreviewRect.height() < mViewBinding.bottomGuideline.getY() ?
                (mPreviewRect.bottom + mPreviewRect.top - mViewBinding.presetMenuContainer.getHeight()) / 2f :
                (mViewBinding.shutterAreaGuideline.getY() + mViewBinding.topGuideline.getY()
                        - mViewBinding.presetMenuContainer.getHeight()) / 2f;
        return positionY;
    }

    private void updatePresetHeader(boolean isEmpty) {
        // An empty list shows the no-item text in place of the title.
        if (isEmpty) {
            mViewBinding.presetNoItem.setVisibility(VISIBLE);
            mViewBinding.presetTitle.setVisibility(GONE);
        } else {
            mViewBinding.presetTitle.setVisibility(VISIBLE);
            mViewBinding.presetNoItem.setVisibility(GONE);
        }
    }

    private void updatePresetDivider(int size) {
        // Dividers appear once the list reaches the scrollable count from resources and stay
        // hidden below it. Both dividers always share one visibility.
        int visibility = size >=
                getResources().getInteger(R.integer.pro_preset_scrollable_count) ?
                VISIBLE : GONE;
        mViewBinding.presetRecyclerViewTopDivider.setVisibility(visibility);
        mViewBinding.presetRecyclerViewBottomDivider.setVisibility(visibility);
    }
}
