/*
 * Runs the screen for a reduced manual ("pro lite") camera mode. It inflates a data-bound layout
 * with a control panel list, tips button, display-off button and low-performance toast, and passes
 * user actions to mPresenter while laying those views out itself. Tablets reposition views by
 * re-applying a ConstraintSet, and phones rotate them and set x and y directly. The slider
 * container comes lazily from a view stub through getProLiteSliderContainer, and mActiveSliderId
 * records which slider is open. inflateView must run before initialize, because initialize reads
 * mViewBinding.
 */
package com.sec.android.app.camera.shootingmode.pro;

import logging.DebugLogger;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import app.feature.ConfigHolder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaListener;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import app.camera.databinding.ProModeBinding;

import java.util.ArrayList;
import java.util.Optional;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

/**
 * Implements the contract view along with the callbacks for panel item clicks, touch, slider
 * buttons and the touch AE/AF restricted area, so the sliders, panel and host all call back into
 * this one object.
 */
public class ProLiteView extends AbstractShootingModeView<ProLiteContract.Presenter>
        implements ProLiteContract.View,
        AbstractPanelAdapter.ItemClickListener,
        View.OnTouchListener,
        DralaTiaListener.DralaTiaButtonClickedListener,
        TouchAeAfRestrictedAreaDelegate {
    private static final String TAG = "ProLiteView";
    /**
     * Sentinel for "no slider open". Integer.MIN_VALUE lies outside every item id this class
     * switches on (0, 1, 3, 5, 4, 6), so it cannot match a real slider.
     */
    private static final int NO_ACTIVE_SLIDER_ID = Integer.MIN_VALUE;
    /**
     * Bound to the looper of the thread that constructs the view. The post calls below run tablet
     * background updates as a later message on that looper instead of inline.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private int mActiveSliderId = NO_ACTIVE_SLIDER_ID;
    /**
     * Only the size of this list is read, by the two item decorations, so itemCount is always 4
     * there whatever the adapter holds.
     */
    private final ArrayList<Integer> mProItemIdsPositionList = new ArrayList<>() {{
        add(0);
        add(1);
        add(3);
        add(5);
    }
    };
    private ProModeBinding mViewBinding;
    private VerticalContentsItemDecoration verticalContentsItemDecoration;
    /**
     * Replaced by setPreviewRect. updateOrientation reads its bottom, and
     * getQuataVikLandscapePositionY uses it only when it is a non-empty square.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * Last value given to showTipsButton.
     */
    private int mTipsType;
    /**
     * Stays null until getProLiteSliderContainer inflates the stub. Methods that must not force
     * that inflation test this field directly rather than calling the getter.
     */
    private ProLiteSliderContainerView mProLiteSliderContainer;

    public ProLiteView(Context context) {
        super(context);
    }

    /**
     * Runs only on tablets, from updateOrientation and from the first getProLiteSliderContainer
     * call. The guideline is set first because the panel and tips constraints anchor to
     * shutter_area_center_guideline. Cloning from rootLayout keeps every other view's current
     * constraints, and applyTo writes the three edited views back in one step.
     */
    private void applyConstraint() {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.rootLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mViewBinding.rootLayout);

        applyProControlPanelConstraint(constraintSet, mOrientation);
        applyDralaTiaContainerConstraint(constraintSet, mOrientation);
        applyDisplayOffButtonConstraint(constraintSet, mOrientation);
        constraintSet.applyTo(mViewBinding.rootLayout);
    }

    /**
     * Pins the button to the parent bottom and then to one horizontal side. Both START and END are
     * cleared first so that an anchor left over from the previous orientation cannot stay, which
     * would hold the button between two sides.
     */
    private void applyDisplayOffButtonConstraint(ConstraintSet constraintSet, int orientation) {
        final int displayOffButtonId = mViewBinding.displayOffButton.getId();

        constraintSet.clear(displayOffButtonId, START);
        constraintSet.clear(displayOffButtonId, END);
        constraintSet.connect(displayOffButtonId, BOTTOM, PARENT_ID, BOTTOM);
        constraintSet.setMargin(displayOffButtonId, BOTTOM,getResources().getDimensionPixelSize(AppResources.dimen.pro_display_off_button_bottom_margin));
        // Outside reverse landscape the button hugs END; in reverse landscape it mirrors to START
        // with the same margin value.
        if (!Util.isLandscapeReverse(orientation)) {
            constraintSet.connect(displayOffButtonId, END, PARENT_ID, END);
            constraintSet.setMargin(displayOffButtonId, END,getResources().getDimensionPixelSize(AppResources.dimen.pro_display_off_button_left_margin));
        } else {
            constraintSet.connect(displayOffButtonId, START, PARENT_ID, START);
            constraintSet.setMargin(displayOffButtonId, START,getResources().getDimensionPixelSize(AppResources.dimen.pro_display_off_button_left_margin));
        }
    }

    /**
     * Fixes the panel width and pads it so each item sits centred in that column; for example, a
     * 100 px group width and 60 px items give 20 px padding on each side. The side margin is
     * chosen by device type and then moved to whichever edge faces the screen side. Outside
     * reverse landscape it becomes the START margin and END gets 0, while in reverse landscape it
     * stays on END and START gets 0.
     */
    private void applyProControlPanelConstraint(ConstraintSet constraintSet, int orientation) {
        int sliderMargin = 0;
        int panelMargin = 0;
        int padding = (getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_width_vertical)
                - getResources().getDimensionPixelSize(AppResources.dimen.pro_item_size)) / 2;
        mViewBinding.proControlPanel.setPadding(padding, 0, padding, 0);
        final int proControlPanelId = mViewBinding.proControlPanel.getId();

        if (ConfigHolder.getBooleanValue(CameraFeature.IS_DELTA_TABLET) && Util.isLandscape(mOrientation)) {
            sliderMargin = (getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_margin_side_delta));
        } else if (ConfigHolder.getBooleanValue(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape(mOrientation)) {
            // On a small landscape tablet the side margin shrinks by the preview shift dimension;
            // for example, 48 - 16 gives 32 px.
            sliderMargin = (getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_margin_side)
                    - getContext().getResources().getDimensionPixelSize(AppResources.dimen.preview_motivation_up_for_small_tablet));
        } else {
            sliderMargin = (getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_margin_side));
        }

        constraintSet.constrainWidth(proControlPanelId, getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_width_vertical));
        constraintSet.constrainHeight(proControlPanelId, ConstraintSet.WRAP_CONTENT);

        constraintSet.clear(proControlPanelId, ConstraintSet.TOP);
        constraintSet.clear(proControlPanelId, ConstraintSet.BOTTOM);
        // Tying both TOP and BOTTOM to the zero-height guideline centres the wrap-content panel
        // vertically on the shutter area centre line.
        constraintSet.connect(proControlPanelId, TOP, R.id.shutter_area_center_guideline, TOP);
        constraintSet.connect(proControlPanelId, BOTTOM, R.id.shutter_area_center_guideline, BOTTOM);

        // Worked case with a 40 px side margin outside reverse landscape: panelMargin becomes 40
        // and sliderMargin becomes 0, so START gets 40 and END gets 0.
        if (!Util.isLandscapeReverse(orientation)) {
            constraintSet.clear(proControlPanelId, END);
            constraintSet.connect(proControlPanelId, START, R.id.key_screen_start_guideline, START);
            panelMargin = sliderMargin;
            sliderMargin = 0;
        } else {
            constraintSet.clear(proControlPanelId, START);
            constraintSet.connect(proControlPanelId, END, R.id.key_screen_end_guideline, END);
        }

        constraintSet.setMargin(proControlPanelId, ConstraintSet.START, panelMargin);
        constraintSet.setMargin(proControlPanelId, ConstraintSet.END, sliderMargin);

    }

    /**
     * Returns early while the container is still uninflated, so applyConstraint never inflates the
     * stub itself. Otherwise the container is placed beside the panel, centred on it vertically,
     * with a fixed width and a height of pro_slider_width.
     */
    private void applyDralaTiaContainerConstraint(ConstraintSet constraintSet, int orientation) {
        if (mProLiteSliderContainer == null) {
            return;
        }
        final int proControlPanelId = mViewBinding.proControlPanel.getId();
        final int proViewId = mProLiteSliderContainer.getId();
        int margin = 0;
        // Delta tablets in landscape take their own gap between panel and slider; all other cases
        // use the regular tablet gap.
        if (ConfigHolder.getBooleanValue(CameraFeature.IS_DELTA_TABLET) && Util.isLandscape(mOrientation)) {
            margin = (getResources().getDimensionPixelSize(R.dimen.pro_slider_left_margin_tablet_delta));
        } else {
            margin = (getResources().getDimensionPixelSize(R.dimen.pro_slider_left_margin_tablet));
        }

        constraintSet.constrainWidth(proViewId, getResources().getDimensionPixelSize(R.dimen.pro_wheel_container_group_width_vertical));
        constraintSet.constrainHeight(proViewId, getResources().getDimensionPixelSize(R.dimen.pro_slider_width));

        // Matching TOP and BOTTOM to the panel's edges centres the fixed-height container on the
        // panel.
        constraintSet.connect(proViewId, TOP, proControlPanelId, TOP);
        constraintSet.connect(proViewId, BOTTOM, proControlPanelId, BOTTOM);


        // Outside reverse landscape the container starts at the panel's END; in reverse landscape
        // it ends at the panel's START. The unused side's margin is zeroed so that a value from
        // the previous orientation does not remain.
        if (!Util.isLandscapeReverse(orientation)) {
            constraintSet.connect(proViewId, START, proControlPanelId, END);
            constraintSet.clear(proViewId, END);
            constraintSet.setMargin(proViewId, START, margin);
            constraintSet.setMargin(proViewId, END, 0);
        } else {
            constraintSet.connect(proViewId, END, proControlPanelId, START);
            constraintSet.clear(proViewId, START);
            constraintSet.setMargin(proViewId, START, 0);
            constraintSet.setMargin(proViewId, END, margin);
        }

        // The slider container's height is the slider width
        ViewGroup.MarginLayoutParams proLiteSliderContainerLayoutParams = ((ViewGroup.MarginLayoutParams) getProLiteSliderContainer().getLayoutParams());
        // The height is written into the layout params as well as the constraint set, so both hold
        // pro_slider_width.
        proLiteSliderContainerLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.pro_slider_width);
        getProLiteSliderContainer().setLayoutParams(proLiteSliderContainerLayoutParams);
    }

    /**
     * Places the tips button below the shutter centre guideline by topMargin, at the parent START,
     * or at END in reverse landscape. Delta tablets replace the side margin in every orientation,
     * while small tablets subtract the preview shift only in landscape.
     */
    private void applyProTipButtonConstraint(ConstraintSet constraintSet, int orientation) {
        final int proTipsButtonId = mViewBinding.proTipsButton.getId();
        final int topMargin = getResources().getDimensionPixelOffset(R.dimen.pro_tips_button_top_margin);
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.pro_tips_button_start_margin);
        if (ConfigHolder.getBooleanValue(CameraFeature.IS_DELTA_TABLET)) {
            sideMargin = (getResources().getDimensionPixelSize(R.dimen.pro_tips_button_start_margin_delta));
        } else if (ConfigHolder.getBooleanValue(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape(orientation)) {
            sideMargin -= getResources().getDimensionPixelSize(AppResources.dimen.preview_motivation_up_for_small_tablet);
        }

        constraintSet.clear(proTipsButtonId, BOTTOM);
        if (Util.isLandscapeReverse(orientation)) {
            constraintSet.clear(proTipsButtonId, START);
            constraintSet.connect(proTipsButtonId, TOP, R.id.shutter_area_center_guideline, BOTTOM, topMargin);
            constraintSet.connect(proTipsButtonId, END, PARENT_ID, END, sideMargin);
        } else {
            constraintSet.clear(proTipsButtonId, END);
            constraintSet.connect(proTipsButtonId, TOP, R.id.shutter_area_center_guideline, BOTTOM, topMargin);
            constraintSet.connect(proTipsButtonId, START, PARENT_ID, START, sideMargin);
        }
    }

    /**
     * X for the phone panel rotated by ±90. setX places the unrotated bounds, so the value is
     * shifted by half the width/height difference. Example: a 400x100 panel gives translationX
     * 150; at 90 with a 30 px margin, x is -120 and the rotated panel's visible left edge lands at
     * 30. At -90 on a 1080 px wide view, x is 1080 - 30 - 100 - 150 = 800, putting the visible
     * right edge at 1050.
     */
    private float getQuataVikLandscapePositionX() {
        float translationX = (mViewBinding.proControlPanel.getWidth() - mViewBinding.proControlPanel.getHeight()) / (float) 2;
        float margin = getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin);
        if (mOrientation == 90) {
            return margin - translationX;
        } else {
            return getWidth() - margin - mViewBinding.proControlPanel.getHeight() - translationX;
        }
    }

    /**
     * Y centring the panel. A null, empty or non-square preview falls back to the midpoint of the
     * two guidelines: guidelines at 200 and 1800 with a 100 px panel give (2000 - 100) / 2 = 950,
     * so the panel's centre sits at 1000. Rotation keeps the centre, so centring the unrotated
     * bounds also centres the rotated panel.
     */
    private float getQuataVikLandscapePositionY() {
        if (mPreviewRect == null || mPreviewRect.width() == 0
                || mPreviewRect.width() != mPreviewRect.height()) {
            float bottomGuideline = mViewBinding.bottomGuideline.getY();
            float topGuideline = mViewBinding.topGuideline.getY();
            return (bottomGuideline + topGuideline - mViewBinding.proControlPanel.getHeight()) / 2.0f;

        } else {
            return (mPreviewRect.bottom + mPreviewRect.top - mViewBinding.proControlPanel.getHeight()) / 2.0f;
        }
    }

    @Override
    public void enableColorCorrectionModeCCT(boolean enable) {

    }

    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        return new Rect();
    }

    /**
     * The visibility flag is ignored, and the click takes the same path as a control panel tap.
     */
    @Override
    public void handleQuataVikItemClick(int itemId, boolean visibility) {
        onProControlPanelItemClicked(itemId);
    }

    /**
     * The container is asked to hide only if it was already inflated. The presenter hears that the
     * current item is deselected, and then setActiveSliderId moves to "none" and reports that
     * change too. panelType is passed to the container's hide unchanged.
     */
    @Override
    public void hideActiveSlider(boolean withAnimation, int panelType) {
        Optional.ofNullable(mProLiteSliderContainer).ifPresent(proLiteSliderContainerView -> proLiteSliderContainerView.hide(mActiveSliderId, withAnimation, panelType));
        mPresenter.onItemSelected(mActiveSliderId, false);
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
    }

    @Override
    public void hideQuataVik() {
        mViewBinding.proControlPanel.hide();
        mPresenter.onQuataVikHide();
    }

    @Override
    public void hideDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideFocusControlPanel(int panelType) {

    }

    @Override
    public void hideHistogram() {

    }

    @Override
    public void hideLowPerformanceSavingToast() {
        mViewBinding.lowPerformanceSavingToast.setVisibility(View.GONE);
    }

    @Override
    public void hidePresetButton() {

    }

    @Override
    public void hideTipsButton() {
        mViewBinding.proTipsButton.hide();
    }

    @Override
    public void hideWhiteBalanceTintPanel() {

    }

    @Override
    public void inflateView() {
        initView();
    }

    /**
     * Inflates the pro lite layout with attachToRoot true, so the binding's root becomes a child
     * of this view. The bottom guideline is adjusted for smart view before the top guideline takes
     * its configured percent.
     */
    private void initView() {
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_pro_lite, this, true);

        // Adjusts the bottom guideline when running in smart view
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);

        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        setOnTouchListener(this);
    }

    @Override
    public void initialize() {
        mPresenter.createQuataVikPresenter(mViewBinding.proControlPanel);
        ProTipsButton.ProTipsButtonEventListener proTipsButtonEventListener = eventId -> ProLiteView.this.handleProTipsEvent(eventId);
        mViewBinding.proTipsButton.setEventListener(proTipsButtonEventListener);
        verticalContentsItemDecoration = new VerticalContentsItemDecoration();
        mViewBinding.proControlPanel.initialize();
        mViewBinding.proControlPanel.setItemClickListener(this);
        // The panel's item list comes from ProConstants, while the decorations in this class size
        // themselves from mProItemIdsPositionList.
        mViewBinding.proControlPanel.setProItemIdsPositionList(ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS);

        mViewBinding.displayOffButton.setDisplayOffButtonClickListener(this::handleDisplayOffButtonClick);
        super.initialize();
    }

    private void handleProTipsEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        mPresenter.onProTipsButtonEvent(eventId);
    }

    private void handleDisplayOffButtonClick(boolean isSelected) {
        mPresenter.onDisplayOffButtonClicked(isSelected);
    }

    @Override
    public boolean isDisplayOffButtonSelected() {
        return mViewBinding.displayOffButton.isButtonSelected();
    }

    @Override
    public boolean isFocusControlPanelVisible() {
        return false;
    }

    @Override
    public boolean isHistogramIndicatorVisible() {
        return false;
    }

    @Override
    public boolean isHistogramVisible() {
        return false;
    }

    /**
     * Reports whether the stub has been inflated without triggering the inflation.
     */
    @Override
    public boolean isSliderInitialized() {
        return mProLiteSliderContainer != null;
    }

    /**
     * Tests the field first so that a scroll query never inflates the container; once the field is
     * set, the getter just returns it.
     */
    @Override
    public boolean isSliderScrolling() {
        if (mProLiteSliderContainer == null) {
            return false;
        }
        return getProLiteSliderContainer().isScrolling();
    }

    /**
     * Asks the container about mActiveSliderId, which may be NO_ACTIVE_SLIDER_ID.
     */
    @Override
    public boolean isSliderVisible() {
        if (mProLiteSliderContainer == null) {
            return false;
        }
        return getProLiteSliderContainer().isSliderVisible(mActiveSliderId);
    }

    @Override
    public boolean isWhiteBalanceTintPanelVisible() {
        return false;
    }

    /**
     * Taps on the main menu panel go straight to the presenter, and taps in any other panel state
     * take the local slider logic. isSelected is not read.
     */
    @Override
    public void onItemClick(AbstractPanelAdapter.ItemClickListener.PanelState panelType, int itemId, boolean isSelected) {
        if (AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL.equals(panelType)) {
            mPresenter.onPanelItemClicked(itemId);
        } else {
            onProControlPanelItemClicked(itemId);
        }
    }

    /**
     * Logs the tap and notifies the presenter before the duplicate check, so tapping the
     * already-open item still reaches both but changes nothing locally. Example: with slider 3
     * open, tapping 5 makes the container show 5, and setActiveSliderId then deselects 3 and
     * selects 5.
     */
    private void onProControlPanelItemClicked(int itemId) {
        ProUtil.sendSaLogProItem(itemId);
        mPresenter.onProControlPanelItemClicked(itemId);

        if (mActiveSliderId == itemId) {
            Log.d(TAG, "onProControlPanelItemClicked : return because selected item is current active item");
            return;
        }

        switch (itemId) {
            // Item 0 closes any open slider with animation (panel type 4) and resets the settings.
            // On tablets it also moves accessibility focus to the item at position 1.
            case 0:
                hideActiveSlider(true, 4);
                mPresenter.resetProSetting();
                if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                    requestFocusProIsoItem((CameraContext) getContext());
                }
                break;
            // Items 1, 3 and 5 open their slider. The getter inflates the container on the first
            // such tap, the active id is updated after the container has switched, and the
            // display-off button is hidden while a slider is up.
            case 1:
            case 3:
            case 5:
                getProLiteSliderContainer().onProControlPanelItemClicked(itemId);
                setItemSelected(itemId);
                setActiveSliderId(itemId);
                hideDisplayOffButton();
                break;

            // Any other id leaves no slider marked active.
            default:
                setActiveSliderId(NO_ACTIVE_SLIDER_ID);
                break;
        }
    }

    private void onSliderValueChanged(final int panelType, int value) {
        mPresenter.onSliderValueChanged(panelType, value);
    }

    /**
     * The presenter gets the old and new ids while the field still holds the old one. Then the old
     * item is deselected, the field is updated and the new item is selected. Trace from 3 to none:
     * onActiveSliderIdChanged(3, MIN_VALUE), onItemSelected(3, false), field set to MIN_VALUE,
     * onItemSelected(MIN_VALUE, true).
     */
    private void setActiveSliderId(int nextId) {
        mPresenter.onActiveSliderIdChanged(mActiveSliderId, nextId);
        mPresenter.onItemSelected(mActiveSliderId, false);
        mActiveSliderId = nextId;
        mPresenter.onItemSelected(nextId, true);
    }

    private void setItemSelected(int itemId) {
        mPresenter.onItemSelected(itemId, true);
    }

    @Override
    public void onSliderAutoButtonClicked(int SliderId, boolean isAutoButtonSelected) {
        mPresenter.onSliderAutoButtonClicked(SliderId, isAutoButtonSelected);
    }

    /**
     * Clears the active id and hides the tips button. For slider ids 5 and 6 it also hides the
     * tint panel, which does nothing in this class, and shows the panel again.
     */
    @Override
    public void onSliderCloseButtonClicked(int sliderId, boolean isAutoButtonSelected) {
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
        hideTipsButton();
        if (sliderId == 5 ||
                sliderId == 6) {
            hideWhiteBalanceTintPanel();
            showQuataVik();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * On tablets the update is posted as a later message, and mOrientation is read when the
     * runnable runs rather than when it is posted. On phones it runs at once.
     */
    @Override
    public void postUpdateDisplayOffButtonBackground(int previewRectBottom) {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mHandler.post(()->{
                    mViewBinding.displayOffButton.updateButtonBackground(previewRectBottom, mOrientation);
            });
        } else
            mViewBinding.displayOffButton.updateButtonBackground(previewRectBottom, mOrientation);
    }

    /**
     * Same deferral as the display-off button. The Rect object is captured, so on tablets the
     * values read are the ones it holds when the message runs.
     */
    @Override
    public void postUpdateProTipButtonBackground(Rect previewRect) {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mHandler.post(() -> updateProTipButtonBackground(previewRect));
        } else {
            updateProTipButtonBackground(previewRect);
        }
    }

    @Override
    public void refreshFocusMenu() {

    }

    @Override
    public void refreshIsoSliderRange() {
        getProLiteSliderContainer().refreshIsoSliderRange();
    }

    @Override
    public void refreshShutterSpeedSliderRange() {
        getProLiteSliderContainer().refreshShutterSpeedSliderRange();
    }

    /**
     * Moves accessibility focus to the item view at adapter position 1 of the control panel. The
     * cameraContext argument is not read.
     */
    @Override
    public void requestFocusProIsoItem(CameraContext cameraContext) {
        mViewBinding.proControlPanel.findViewHolderForAdapterPosition(1).itemView.semRequestAccessibilityFocus();
    }

    @Override
    public void resetProView() {
        if (mProLiteSliderContainer != null) {
            setSliderEnabled(true);
        }

        hideQuataVik();
        hideActiveSlider(false, 4);
    }

    @Override
    public void setHistogramListeners() {

    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
    }

    @Override
    public void setSliderEnabled(boolean enable) {
        DebugLogger.logValue("setSliderEnabled - ", TAG, enable);
        getProLiteSliderContainer().setSliderEnabled(enable);
    }

    @Override
    public void showQuataVik() {
        // The guard keeps onQuataVikShown from being sent twice for a panel that is already
        // visible.
        if (mViewBinding.proControlPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        mViewBinding.proControlPanel.show();
        mPresenter.onQuataVikShown();
    }

    @Override
    public void showDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFocusControlPanel() {

    }

    @Override
    public void showHistogram() {

    }

    @Override
    public void showLowPerformanceSavingToast() {
        mViewBinding.lowPerformanceSavingToast.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPresetButton() {

    }

    @Override
    public void showProPanel(int panelType) {
        hideActiveSlider(true, panelType);
        showQuataVik();
    }

    @Override
    public void showTipsButton(int tipsType) {
        mTipsType = tipsType;
        postUpdateProTipButtonBackground(mPreviewRect);
        mViewBinding.proTipsButton.show();
    }

    @Override
    public void showWhiteBalanceTintPanel() {

    }

    @Override
    public void updateDisplayOffButtonBackground(int previewRectBottom) {
        mViewBinding.displayOffButton.updateButtonBackground(previewRectBottom, mOrientation);
    }

    @Override
    public void updateDisplayOffButtonState(boolean isSelected) {
        mViewBinding.displayOffButton.updateButtonState(isSelected);
    }

    @Override
    public void updateHistogram(int[] mHistogramArray, int colorType) {

    }

    @Override
    public void updateOrientation() {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            applyConstraint();
            mViewBinding.proControlPanel.invalidateItemDecorations();
            Optional.ofNullable(mProLiteSliderContainer).ifPresent(proLiteSliderContainerView -> proLiteSliderContainerView.onOrientationChanged(mOrientation));
            // Re-reads the vertical padding and stores it in the decoration. Offsets are computed
            // in a later layout pass, so this value applies even though invalidation was requested
            // on the line above.
            verticalContentsItemDecoration.setBottomMargin((int) getResources().getDimension(AppResources.dimen.pro_control_panel_padding_vertical));
            mViewBinding.proControlPanel.updateButtonBackground(mPreviewRect.bottom);
            postUpdateDisplayOffButtonBackground(mPreviewRect.bottom);
            updateLowPerformanceSavingToastOrientation(mOrientation);
        } else {
            updateLowPerformanceSavingToastOrientation(mOrientation);
            updateProManualSettingPosition();
            mViewBinding.proControlPanel.updateBackground(mPreviewRect.bottom);
            mViewBinding.proControlPanel.updateButtonBackground(mPreviewRect.bottom);
            Optional.ofNullable(mProLiteSliderContainer).ifPresent(proLiteSliderContainerView -> proLiteSliderContainerView.onOrientationChanged(mOrientation));
            AnimationUtil.rotationAnimation(mViewBinding.proTipsButton, mOrientation);
        }
    }

    /**
     * On tablets, only orientations 90 and -90 change the toast, setting horizontal bias 0.5 to
     * centre it between its horizontal constraints. On phones the toast is rotated and then
     * placed. Example: a 300x60 toast gives translationX 120; with a 40 px margin, 90 puts x at
     * -80, so the visible left edge is at 40. At -90 on a 1080 px view, x is 860, so the visible
     * right edge is at 1040.
     */
    private void updateLowPerformanceSavingToastOrientation(int orientation) {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            if (mOrientation == 90 || mOrientation == -90) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                        mViewBinding.lowPerformanceSavingToast.getLayoutParams();
                layoutParams.horizontalBias = 0.5f;
                mViewBinding.lowPerformanceSavingToast.setLayoutParams(layoutParams);
            }
        } else {
            mViewBinding.lowPerformanceSavingToast.setRotation(orientation);
            // This is the same compensation as getQuataVikLandscapePositionX: setX positions
            // the unrotated bounds, while the rotated toast is height wide.
            float translationX = (mViewBinding.lowPerformanceSavingToast.getWidth() - mViewBinding.lowPerformanceSavingToast.getHeight()) / (float) 2;
            // Portrait clears the translations so the layout position applies again. Orientations
            // other than 0 and ±90 keep the rotation but leave the position as it was.
            if (orientation == 0) {
                mViewBinding.lowPerformanceSavingToast.setTranslationX(0);
                mViewBinding.lowPerformanceSavingToast.setTranslationY(0);
            } else if (orientation == 90) {
                mViewBinding.lowPerformanceSavingToast.setX(getResources().getDimension(AppResources.dimen.scene_optimizer_toast_land_margin) - translationX);

                float bottomGuideline = mViewBinding.bottomGuideline.getY();
                float topGuideline = mViewBinding.topGuideline.getY();
                mViewBinding.lowPerformanceSavingToast.setY((bottomGuideline + topGuideline - mViewBinding.lowPerformanceSavingToast.getHeight()) / 2.0f);
            } else if (orientation == -90) {
                mViewBinding.lowPerformanceSavingToast.setX(getWidth() - mViewBinding.lowPerformanceSavingToast.getWidth() - getResources().getDimension(AppResources.dimen.scene_optimizer_toast_land_margin) + translationX);

                float bottomGuideline = mViewBinding.bottomGuideline.getY();
                float topGuideline = mViewBinding.topGuideline.getY();
                mViewBinding.lowPerformanceSavingToast.setY((bottomGuideline + topGuideline - mViewBinding.lowPerformanceSavingToast.getHeight()) / 2.0f);
            }
        }
    }

    /**
     * Rotation is set before the position so the landscape helpers' half-size compensation matches
     * the rotated panel. Every nonzero orientation uses those helpers.
     */
    private void updateProManualSettingPosition() {
        mViewBinding.proControlPanel.setRotation(mOrientation);
        if (mOrientation == 0) {
            mViewBinding.proControlPanel.setTranslationX(0);
            mViewBinding.proControlPanel.setTranslationY(0);
        } else {
            mViewBinding.proControlPanel.setX(getQuataVikLandscapePositionX());
            mViewBinding.proControlPanel.setY(getQuataVikLandscapePositionY());
        }
    }

    @Override
    public void updateProTipButtonBackground(Rect previewRect) {
        if (LayoutUtil.isInTabletBlackArea(mViewBinding.proTipsButton, previewRect.bottom)) {
            mViewBinding.proTipsButton.setBackgroundResource(AppResources.drawable.pro_tips_icon_dark);
        } else {
            boolean isHighContrast = SystemSettingsUtil.isReduceTransparencyOn(getContext());
            if (isHighContrast) {
                mViewBinding.proTipsButton.setBackgroundResource(AppResources.drawable.camera_pro_ic_tips_high_contrast);
            } else {
                mViewBinding.proTipsButton.setBackgroundResource(AppResources.drawable.camera_pro_ic_tips_light);
            }
        }
    }

    @Override
    public void updateTipsPosition(int previewRectBottom) {

    }

    /**
     * Lazily builds the slider container. The steps run in order: inflate the stub, create its
     * presenter, initialize, attach the value and button listeners, apply the current orientation,
     * and on tablets re-run applyConstraint. mViewBinding and mPresenter must exist before the
     * first call.
     */
    private ProLiteSliderContainerView getProLiteSliderContainer() {
        if (mProLiteSliderContainer == null) {
            // The stub is inflated only once, on first use. The field is assigned before the
            // presenter is created and before applyConstraint runs, so the getter call nested
            // inside applyDralaTiaContainerConstraint returns this instance instead of inflating
            // again.
            mProLiteSliderContainer = (ProLiteSliderContainerView) mViewBinding.dralaTiaContainerStub.getViewStub().inflate();
            mPresenter.createDralaTiaContainerPresenter(mProLiteSliderContainer);
            mProLiteSliderContainer.initialize();
            // Every value goes to the presenter first and is then mirrored onto the matching panel
            // item. Type 4 is never mirrored. With tint support, types 5 and 6 are skipped too.
            // Without it, ISO (type 1) shows the array entry instead of the raw value, so value 2
            // displays iso_lite_index_array[2], and the value must be a valid index.
            mProLiteSliderContainer.setDralaTiaValueChangedListener(new DralaTiaListener.DralaTiaValueChangedListener() {
                @Override
                public void onSliderValueChanged(int type, int value) {
                    mPresenter.onSliderValueChanged(type, value);
                    if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
                        if (type != 5
                                && type != 6
                                && type != 4) {
                            mViewBinding.proControlPanel.setItemData(type, value);
                        }
                    } else {
                        if (type != 4) {
                            if (type == 1) {
                                // The ISO slider value is an index into the lite ISO table
                                mViewBinding.proControlPanel.setItemData(type, getResources().getIntArray(AppResources.array.iso_lite_index_array)[value]);
                            } else {
                                mViewBinding.proControlPanel.setItemData(type, value);
                            }
                        }
                    }
                }

                // Scroll start and end are not acted on here.
                @Override
                public void onScrollStarted(int type, int value) {
                }

                @Override
                public void onScrollEnded(int type, int value) {
                }
            });
            mProLiteSliderContainer.setDralaTiaButtonClickedListener(this);
            mProLiteSliderContainer.onOrientationChanged(mOrientation);
            if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                applyConstraint();
            }
        }
        return mProLiteSliderContainer;
    }

    /**
     * A non-static inner class, so it reads this view's resources and list. In normal order, index
     * 0 gets the panel padding above plus the item gap below, the last index gets the padding
     * below, and the rest get only the gap below. With reverseLayout the top and bottom roles
     * swap, because index 0 is drawn at the bottom. itemCount is 4 from mProItemIdsPositionList.
     */
    public class VerticalContentsItemDecoration extends RecyclerView.ItemDecoration {
        private final int ITEM_BOTTOM_MARGIN = getResources().getDimensionPixelSize(AppResources.dimen.pro_item_margin_bottom_vertical);
        private int proControlPanelPadding = (int) getResources().getDimension(AppResources.dimen.pro_control_panel_padding_vertical);

        private VerticalContentsItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final int itemCount = mProItemIdsPositionList.size();
            final int index = parent.getChildAdapterPosition(view);

            // Views without an adapter position, such as ones being removed, keep the rect as
            // RecyclerView supplied it.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }

            if (parent.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout()) {
                if (index == 0) {
                    outRect.set(0, 0, 0, proControlPanelPadding);
                } else if (index == itemCount - 1) {
                    outRect.set(0, proControlPanelPadding, 0, ITEM_BOTTOM_MARGIN);
                } else {
                    outRect.set(0, 0, 0, ITEM_BOTTOM_MARGIN);
                }

            } else {
                if (index == 0) {
                    outRect.set(0, proControlPanelPadding, 0, ITEM_BOTTOM_MARGIN);
                } else if (index == itemCount - 1) {
                    outRect.set(0, 0, 0, proControlPanelPadding);
                } else {
                    outRect.set(0, 0, 0, ITEM_BOTTOM_MARGIN);
                }
            }
        }

        /**
         * Replaces the outer-edge padding used for the first and last items; ITEM_BOTTOM_MARGIN is
         * final and stays as it is.
         */
        public void setBottomMargin(int margin) {
            proControlPanelPadding = margin;
        }
    }

    /**
     * Spreads the leftover width of this ProLiteView evenly between items, and the last item gets
     * no end gap. Example: width 1000, side padding 50, item size 150 and 4 items give 1000 - 100
     * - 600 = 300 spare, so 300 / 3 = 100 px between items. Integer division drops any remainder,
     * and itemCount must be above 1 to avoid dividing by zero.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {

        private final int ITEM_SIZE = (int) getResources().getDimension(AppResources.dimen.pro_item_size);
        private final int SIDE_PADDING = (int) getResources().getDimension(AppResources.dimen.pro_lite_item_side_margin);
        private final int VERTICAL_MARGIN = (int) getResources().getDimension(AppResources.dimen.pro_item_top_margin);
        /**
         * The bottom offset is the top margin less the sub-text margin; for example, 20 - 8 gives
         * 12 px.
         */
        private final int BOTTOM_MARGIN = (int) (getResources().getDimension(AppResources.dimen.pro_item_top_margin) - getResources().getDimension(AppResources.dimen.pro_item_sub_text_margin));

        private ContentsItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final int itemCount = mProItemIdsPositionList.size();
            final int horizontalSpace = getMeasuredWidth() - (SIDE_PADDING * 2) - ITEM_SIZE * itemCount;
            final int itemInBetweenMargin = horizontalSpace / (itemCount - 1);

            final int index = parent.getChildAdapterPosition(view);

            if (index == RecyclerView.NO_POSITION) {
                return;
            }

            final int itemMargin = index == itemCount - 1 ? 0 : itemInBetweenMargin;
            outRect.set(0, VERTICAL_MARGIN, itemMargin, BOTTOM_MARGIN);
        }
    }

}
