/*
 * Builds and drives the key-screen layer of a lite manual video mode: it inflates a bound layout
 * and wires a collapsible item panel (quataVik), a lazily inflated slider container, a tips
 * button, a display-off button and a recording time indicator, while user events go to the
 * presenter and the presenter calls back through the contract view methods. A panel tap is mapped
 * to an item id, which either resets settings or opens one slider and becomes mActiveSliderId;
 * slider moves go to the presenter and are echoed on the panel. Tablet builds rebuild
 * ConstraintSets on orientation changes and defer background updates through a handler, while
 * phones rotate and translate views instead. mIsRecordingLayout, set by the start and stop
 * recording callbacks, shifts the panel and keeps the tips button hidden while recording.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature2.CameraFeature;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.ConfigHolder;
import app.camera.databinding.ProKeyScreenBinding;
import app.camera.databinding.ProShootingModeBinding2;
import app.feature2.CameraLayoutParam;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaListener;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Serves at once as contract view, panel item click listener, touch listener, slider button
 * listener and restricted-area delegate, so the panel, the slider container and the base class all
 * call back into this one object.
 */
public class ProLiteVideoView
        extends AbstractRecordingModeView<ProLiteVideoContract.Presenter>
        implements ProLiteVideoContract.View,
        AbstractPanelAdapter.ItemClickListener,
        View.OnTouchListener,
        DralaTiaListener.DralaTiaButtonClickedListener,
        TouchAeAfRestrictedAreaDelegate {

    private static final String TAG = "ProLiteVideoView";
    /**
     * Bound to the looper of the thread that constructs the view; runnables posted through it run
     * in a later message, which the tablet paths use to defer background updates.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private ProShootingModeBinding2 mViewBinding;
    private ProLiteSliderContainerView mProLiteVideoSliderContainer;
    /**
     * Last type passed to showTipsButton, stored even when the button is not shown because a
     * recording is in progress.
     */
    private int mTipsType;
    /**
     * Sentinel meaning no slider is open; Integer.MIN_VALUE cannot match any of the small
     * non-negative item ids used in this class.
     */
    private static final int NO_ACTIVE_SLIDER_ID = Integer.MIN_VALUE;
    private int mActiveSliderId = NO_ACTIVE_SLIDER_ID;
    /**
     * Maps a phone panel index to an item id: index 0 gives 0, 1 gives 1, 2 gives 3 and 3 gives 5,
     * so ids 2 and 4 are never produced this way. It is built as an anonymous ArrayList subclass
     * whose initializer block adds the four entries, and its size also drives both item
     * decorations.
     */
    private final ArrayList<Integer> mProItemIdsPositionList = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(3);
            add(5);
        }
    };

    /**
     * True between updateStartRecordingLayout and updateStopRecordingLayout; while set, the tips
     * button stays hidden and tapping the active item slides the panel back down to its recording
     * offset.
     */
    private boolean mIsRecordingLayout = false;

    /**
     * Replaced by setPreviewRect, which stores the caller's rectangle; its bottom edge drives the
     * tips and display-off background choices.
     */
    private Rect mPreviewRect = RectFactory.create();

    public ProLiteVideoView(Context context) {
        super(context);
    }

    /**
     * Places the center guideline first because the panel and slider attach to it, clones the
     * current constraints so untouched views keep theirs, adjusts the panel, the slider and the
     * display-off button for mOrientation, then applies everything in one step.
     */
    private void applyConstraint() {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.shutterArea);

        ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.shutterArea);

        applyProControlPanelConstraint(set, mOrientation);
        applyDralaTiaContainerConstraint(set, mOrientation);
        applyDisplayOffButtonConstraint(set, mOrientation);

        set.applyTo(mViewBinding.shutterArea);
    }

    /**
     * Pins the button to the parent bottom and to one side: the end side normally, the start side
     * when landscape-reverse. Both horizontal anchors are cleared first so the set never holds
     * start and end connections together, which would center the button between them.
     */
    private void applyDisplayOffButtonConstraint(ConstraintSet set, int orientation) {
        final int id = mViewBinding.displayOffButton.getId();
        set.clear(id, ConstraintSet.START);
        set.clear(id, ConstraintSet.END);
        set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.setMargin(id, ConstraintSet.BOTTOM, getResources().getDimensionPixelSize(R.dimen.pro_display_off_button_bottom_margin));

        if (!Util.isLandscapeReverse(orientation)) {
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.setMargin(id, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.pro_display_off_button_left_margin));
        } else {
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.setMargin(id, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.pro_display_off_button_left_margin));
        }
    }

    private void applyProControlPanelConstraint(ConstraintSet set, int orientation) {
        // Horizontal padding that centers an item inside the wider group: with a group width of
        // 100 px and an item size of 60 px, each side gets (100 - 60) / 2 = 20 px.
        final int side_margin = (getResources().getDimensionPixelSize(R.dimen.pro_item_group_width_vertical) - getResources().getDimensionPixelSize(R.dimen.pro_item_size)) / 2;
        mViewBinding.quataVik.setPadding(side_margin, 0, side_margin, 0);

        final int id = mViewBinding.quataVik.getId();
        set.constrainWidth(id, getResources().getDimensionPixelSize(R.dimen.pro_item_group_width_vertical));
        set.constrainHeight(id, ConstraintSet.WRAP_CONTENT);
        set.clear(id, ConstraintSet.TOP);
        set.clear(id, ConstraintSet.BOTTOM);

        // Linking top and bottom to the guideline's own edges centers the panel vertically on that
        // guideline.
        set.connect(id, ConstraintSet.TOP, R.id.shutter_area_center_guideline, ConstraintSet.TOP);
        set.connect(id, ConstraintSet.BOTTOM, R.id.shutter_area_center_guideline, ConstraintSet.BOTTOM);

        // The value held in rightMargin goes to the START side and leftMargin to the END side;
        // only the one on the side being connected is non-zero, so a margin from the other
        // orientation does not carry over.
        int rightMargin = 0;
        int leftMargin = 0;
        if (!Util.isLandscapeReverse(orientation)) {
            set.clear(id, ConstraintSet.END);
            set.connect(id, ConstraintSet.START, R.id.key_screen_start_guideline, ConstraintSet.START);
            rightMargin = getResources().getDimensionPixelSize(R.dimen.pro_item_group_margin_side);
        } else {
            set.clear(id, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, R.id.key_screen_end_guideline, ConstraintSet.END);
            leftMargin = getResources().getDimensionPixelSize(R.dimen.pro_item_group_margin_side);
        }

        set.setMargin(id, ConstraintSet.START, rightMargin);
        set.setMargin(id, ConstraintSet.END, leftMargin);
    }

    private void applyDralaTiaContainerConstraint(ConstraintSet set, int orientation) {
        ProLiteSliderContainerView sliderContainerView = mProLiteVideoSliderContainer;
        // Nothing to place until the slider stub has been inflated; returning here keeps a layout
        // pass from inflating it.
        if (sliderContainerView == null) {
            return;
        }

        final int id = mViewBinding.quataVik.getId();
        // The null case already returned above, so this getter only returns the existing container
        // and inflates nothing.
        final int sliderId = getProLiteVideoSliderContainer().getId();

        final int sliderLeftMarginForTablet =
                getResources().getDimensionPixelSize(R.dimen.pro_slider_left_margin_tablet);

        set.constrainWidth(sliderId,
                getResources().getDimensionPixelSize(R.dimen.pro_wheel_container_group_width_vertical));
        set.constrainHeight(sliderId,
                getResources().getDimensionPixelSize(R.dimen.pro_slider_width));

        // Tying top and bottom to the panel's edges centers the slider on the panel vertically; it
        // then sits just past the panel's end, or before its start when landscape-reverse, with
        // the tablet margin between them.
        set.connect(sliderId, ConstraintSet.TOP, id, ConstraintSet.TOP);
        set.connect(sliderId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM);

        if (!Util.isLandscapeReverse(orientation)) {
            set.connect(sliderId, ConstraintSet.START, id, ConstraintSet.END);
            set.clear(sliderId, ConstraintSet.END);

            set.setMargin(sliderId, ConstraintSet.START, sliderLeftMarginForTablet);
            set.setMargin(sliderId, ConstraintSet.END, 0);
        } else {
            set.connect(sliderId, ConstraintSet.END, id, ConstraintSet.START);
            set.clear(sliderId, ConstraintSet.START);

            set.setMargin(sliderId, ConstraintSet.START, 0);
            set.setMargin(sliderId, ConstraintSet.END, sliderLeftMarginForTablet);
        }
    }

    /**
     * Places the tips button below the shutter-area center guideline, on the parent's start side
     * normally and on its end side when landscape-reverse, with the same margin constants either
     * way; the bottom and the unused horizontal anchor are cleared first.
     */
    private void applyProTipButtonConstraint() {
        ConstraintSet set = new ConstraintSet();
        set.clone(getMainLayout());
        int id = mViewBinding.tipsButton.getId();

        int topMarginForTablet =
                getResources().getDimensionPixelOffset(R.dimen.pro_tips_button_top_margin);
        int startMarginForTablet =
                getResources().getDimensionPixelOffset(R.dimen.pro_tips_button_start_margin);

        set.clear(id, ConstraintSet.BOTTOM);

        if (Util.isLandscapeReverse(mOrientation)) {
            set.clear(id, ConstraintSet.START);
            set.connect(
                    id,
                    ConstraintSet.TOP,
                    R.id.shutter_area_center_guideline,
                    ConstraintSet.BOTTOM,
                    topMarginForTablet
            );
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, startMarginForTablet);
        } else {
            set.clear(id, ConstraintSet.END);
            set.connect(
                    id,
                    ConstraintSet.TOP,
                    R.id.shutter_area_center_guideline,
                    ConstraintSet.BOTTOM,
                    topMarginForTablet
            );
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startMarginForTablet);
        }
        set.applyTo(getMainLayout());
    }

    /**
     * The key screen and recording time indicator constraints are applied before the shutter area
     * constraints of this class, which read mOrientation.
     */
    private void applyTabletConstraintSet(int orientation) {
        applyTabletKeyScreenConstraint();
        applyTabletRecordingTimeIndicatorConstraint();
        applyConstraint();
    }

    /**
     * Inflates the slider container from its ViewStub on first use and caches it, so later calls
     * return the same instance. The field is assigned before the setup calls, so applyConstraint,
     * reached at the end on tablets, finds it non-null and does not recurse. The container's
     * presenter is created before initialize; then listeners are attached and orientation and
     * shutter-speed range are synced.
     */
    private ProLiteSliderContainerView getProLiteVideoSliderContainer() {
        if (mProLiteVideoSliderContainer == null) {
            final ProLiteSliderContainerView sliderContainerView =
                    mProLiteVideoSliderContainer = (ProLiteSliderContainerView) mViewBinding.proLiteSliderStub.getViewStub().inflate();

            mPresenter.createDralaTiaContainerPresenter(sliderContainerView);

            mProLiteVideoSliderContainer.initialize();
            mProLiteVideoSliderContainer.setDralaTiaValueChangedListener(
                    new DralaTiaListener.DralaTiaValueChangedListener() {
                        @Override
                        public void onScrollStarted(int itemId, int value) {
                        }

                        @Override
                        public void onSliderValueChanged(int itemId, int value) {
                            ProLiteVideoView.this.mPresenter.onSliderValueChanged(itemId, value);

                            // Echoes the value onto the panel. With white balance tint support,
                            // items 4, 5 and 6 are not echoed; without it, only item 4 is skipped,
                            // and item 1's value is an index into iso_lite_index_array (value 2
                            // shows the third entry), so it must be a valid index.
                            if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
                                if (itemId != 5 && itemId != 6 && itemId != 4) {
                                    ProLiteVideoView.getViewBinding(ProLiteVideoView.this).quataVik.setItemData(itemId, value);
                                }
                            } else if (itemId != 4) {
                                if (itemId == 1) {
                                    ProLiteVideoView.getViewBinding(ProLiteVideoView.this).quataVik.setItemData(itemId, getResources().getIntArray(R.array.iso_lite_index_array)[value]);
                                } else {
                                    ProLiteVideoView.getViewBinding(ProLiteVideoView.this).quataVik.setItemData(itemId, value);
                                }
                            }
                        }

                        @Override
                        public void onScrollEnded(int itemId, int value) {
                        }
                    });

            mProLiteVideoSliderContainer.setDralaTiaButtonClickedListener(this);
            mProLiteVideoSliderContainer.onOrientationChanged(mOrientation);

            mProLiteVideoSliderContainer.refreshShutterSpeedSliderRange();

            if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                applyConstraint();
            }
        }
        return mProLiteVideoSliderContainer;
    }

    /**
     * Inflates the layout attached to this view, sets the top guideline from the configured layout
     * parameter, adjusts the bottom guideline for smart view and registers the touch listener. On
     * tablets the key screen constraint is posted so it runs in a later message, after the
     * inflated views are attached.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mViewBinding = ProKeyScreenBinding.inflate(layoutInflater, this, true);

        mViewBinding.shutterAreaCenterGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE)
        );
        Util.updateBottomGuideLineIfSmartView(
                getContext(),
                mViewBinding.quickSettingIndicatorGuideline
        );

        setOnTouchListener(this);

        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            post(() -> applyTabletKeyScreenConstraint());
        }
    }

    @Override
    public void inflateView() {
        initView();
    }

    /**
     * Must run after inflateView because it reads mViewBinding. The panel's presenter is created
     * before the panel is initialized, its item ids come from the collapsed list, and the base
     * class initialization runs last.
     */
    @Override
    public void initialize() {
        mPresenter.createQuataVikPresenter(mViewBinding.quataVik);

        mViewBinding.tipsButton.setEventListener(event -> mPresenter.onProTipsButtonEvent(event));

        mViewBinding.quataVik.initialize();
        mViewBinding.quataVik.setItemClickListener(this);
        mViewBinding.quataVik.setProItemIdsPositionList(ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS);

        mViewBinding.displayOffButton.setDisplayOffButtonClickListener(
                selected -> mPresenter.onDisplayOffButtonClicked(selected));

        super.initialize();
    }

    @Override
    public void updateOrientation() {
        // Uses the field directly so an orientation change never forces slider inflation. Tablets
        // rebuild constraints and refresh the display-off background from the preview bottom;
        // phones rotate the indicator and animate the tips button instead.
        Optional.ofNullable(mProLiteVideoSliderContainer)
                .ifPresent(container -> container.onOrientationChanged(mOrientation));

        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraintSet(mOrientation);
            postUpdateDisplayOffButtonBackground(mPreviewRect.bottom);
        } else {
            updateRecordingTimeIndicatorOrientation(mOrientation);
            AnimationUtil.rotationAnimation(mViewBinding.tipsButton, mOrientation);
        }
    }

    @Override
    public void refreshIsoSliderRange() {
        getProLiteVideoSliderContainer().refreshIsoSliderRange();
    }

    @Override
    public void refreshShutterSpeedSliderRange() {
        getProLiteVideoSliderContainer().refreshShutterSpeedSliderRange();
    }

    @Override
    public void requestFocusProIsoItem(CameraContext context) {
        // Moves accessibility focus to the panel item at adapter position 1; that view holder must
        // exist, so the panel has to be laid out.
        mViewBinding.quataVik.findViewHolderForAdapterPosition(1).itemView.semRequestAccessibilityFocus();
    }

    @Override
    public void enableColorCorrectionModeCCT(boolean enable) {

    }

    private ArrayList getProItemIdsPositionList() {
        return mProItemIdsPositionList;
    }

    /**
     * Ignored while the panel is hidden, and phones close the panel on a tap. The +1 is used
     * differently per device: phones use position + 1 as an index into mProItemIdsPositionList,
     * while tablets subtract 1 again. So tablet position 2 becomes item 2, and phone position 2
     * becomes index 3, item 5.
     */
    private void onQuataVikItemClick(int position, boolean isSupport) {
        if (mViewBinding.quataVik.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.quataVik.hide();
        }
        onProControlPanelItemClicked(position + 1);
    }

    /**
     * Turns the incoming value into an item id, logs and reports it, then acts on it. Phone
     * example: 2 gives list entry 3; tablet example: 2 gives 1. Item 0 closes any slider and
     * resets settings, items 1, 3 and 5 open their slider and become active, and any other id only
     * clears the active slider.
     */
    private void onProControlPanelItemClicked(int itemId) {
        if (!ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            itemId = (int) getProItemIdsPositionList().get(itemId);
        } else {
            itemId--;
        }
        ProUtil.sendSaLogProItem(itemId);

        mPresenter.onProControlPanelItemClicked(itemId);

        // Tapping the already active item changes nothing, except that during recording the panel
        // slides back down to its recording offset.
        if (mActiveSliderId == itemId) {
            Log.d(TAG, "onProControlPanelItemClicked : return because selected item is current active item");
            if (mIsRecordingLayout) {
                startProControlPanelAnimation(getResources().getDimension(R.dimen.pro_button_group_moving_height));
            }
            return;
        }

        // When a different item is picked during recording, the panel returns to its resting
        // position before the new slider opens.
        if (mIsRecordingLayout) {
            startProControlPanelAnimation(0F);
        }

        switch (itemId) {
            case 0:
                hideActiveSlider(true, 4);
                mPresenter.resetProSetting();

                // After a reset on tablets, accessibility focus is put back on the panel item at
                // position 1.
                if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                    requestFocusProIsoItem((CameraContext) getContext());
                }
                break;
            case 1:
            case 3:
            case 5:
                getProLiteVideoSliderContainer().onProControlPanelItemClicked(itemId);
                setItemSelected(itemId);
                setActiveSliderId(itemId);
                hideDisplayOffButton();
                break;
            default:
                setActiveSliderId(NO_ACTIVE_SLIDER_ID);
                break;
        }
    }

    /**
     * Same forwarding as the slider listener in getProLiteVideoSliderContainer, but without its
     * per-item filtering or ISO index lookup.
     */
    private void onSliderValueChanged(int itemId, int value) {
        mPresenter.onSliderValueChanged(itemId, value);
        mViewBinding.quataVik.setItemData(itemId, value);
    }

    /**
     * Static accessor the anonymous slider listener uses to reach the enclosing view's binding.
     */
    static ProShootingModeBinding2 getViewBinding(ProLiteVideoView proLiteVideoView) {
        return proLiteVideoView.mViewBinding;
    }

    /**
     * Order of presenter calls: report the old and new ids, deselect the old id, store the new
     * one, then select it. When clearing, the presenter receives NO_ACTIVE_SLIDER_ID as the
     * selected id.
     */
    private void setActiveSliderId(int newSliderId) {
        mPresenter.onActiveSliderIdChanged(mActiveSliderId, newSliderId);
        mPresenter.onItemSelected(mActiveSliderId, false);

        mActiveSliderId = newSliderId;

        mPresenter.onItemSelected(mActiveSliderId, true);
    }

    private void setItemSelected(int itemId) {
        mPresenter.onItemSelected(itemId, true);
    }

    @Override
    public void setHistogramListeners() {

    }

    /**
     * Closes any open slider with the given animation type, then shows the panel.
     */
    @Override
    public void showProPanel(int hideAnimationType) {
        hideActiveSlider(true, hideAnimationType);
        showQuataVik();
    }

    @Override
    public void resetProView() {
        hideQuataVik();
    }

    @Override
    public void showQuataVik() {
        // Returning while the panel is already visible means onQuataVikShown reaches the presenter
        // only when the panel actually goes from hidden to shown.
        if (mViewBinding.quataVik.getVisibility() == View.VISIBLE) {
            return;
        }

        mViewBinding.quataVik.show();
        mPresenter.onQuataVikShown();
    }

    @Override
    public void hideQuataVik() {
        mViewBinding.quataVik.hide();
    }

    @Override
    public void showWhiteBalanceTintPanel() {

    }

    @Override
    public void hideWhiteBalanceTintPanel() {

    }

    @Override
    public boolean isWhiteBalanceTintPanelVisible() {
        return false;
    }

    @Override
    public void showFocusControlPanel() {

    }

    @Override
    public void hideFocusControlPanel(int hideAnimationType) {

    }

    @Override
    public boolean isFocusControlPanelVisible() {
        return false;
    }

    /**
     * Phones only: slides the panel vertically to translationY over the normal duration with
     * linear timing, drawing through a hardware layer while it runs; the animator starts by
     * itself, so no start call is needed.
     */
    private void startProControlPanelAnimation(float translationY) {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            return;
        }

        mViewBinding.quataVik.animate()
                .translationY(translationY)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new LinearInterpolator())
                .withLayer();
    }

    @Override
    public void showPresetButton() {

    }

    @Override
    public void hidePresetButton() {

    }

    @Override
    public void updateHistogram(int[] dataBuffer, int bayerPortion) {

    }

    @Override
    public void showHistogram() {

    }

    @Override
    public void hideHistogram() {

    }

    /**
     * The type is saved first. While recording, the button stays hidden; otherwise its background
     * is matched to the preview rect before it is shown.
     */
    @Override
    public void showTipsButton(int type) {
        mTipsType = type;

        if (mIsRecordingLayout) {
            return;
        }

        postUpdateProTipButtonBackground(mPreviewRect);

        mViewBinding.tipsButton.show();
    }

    @Override
    public void hideTipsButton() {
        mViewBinding.tipsButton.hide();
    }

    @Override
    public void updateTipsPosition(int recordingTimeIndicatorPosition) {
    }

    @Override
    public boolean isHistogramVisible() {
        return false;
    }

    @Override
    public boolean isHistogramIndicatorVisible() {
        return false;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    @Override
    public void updateRecordingTime(long msec) {
        // A value of 0 shows the indicator before the time is written; any other value only
        // updates the time.
        if (msec == 0) {
            mViewBinding.recordingTimeIndicator.show(1.0f);
        }
        mViewBinding.recordingTimeIndicator.updateRecordingTime(msec);
    }

    /**
     * Uses the orientation value as the rotation in degrees. At 0 the translations are reset;
     * otherwise the view is placed by its unrotated box. Example: width 200 and height 40 give X =
     * (40 - 200) / 2 = -80, so the view, centered at X + 100 = 20 and turned a quarter turn, spans
     * 0 to 40 horizontally. Y centers it between the quick setting guideline and the shutter area
     * guideline.
     */
    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        mViewBinding.recordingTimeIndicator.setRotation(orientation);

        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0);
            mViewBinding.recordingTimeIndicator.setTranslationY(0);
        } else {
            mViewBinding.recordingTimeIndicator.setX((mViewBinding.recordingTimeIndicator.getHeight() - mViewBinding.recordingTimeIndicator.getWidth()) / 2f);
            mViewBinding.recordingTimeIndicator.setY((mViewBinding.quickSettingIndicatorGuideline.getY() + mViewBinding.shutterAreaCenterGuideline.getY() - mViewBinding.recordingTimeIndicator.getHeight()) / 2f);
        }
    }

    /**
     * Picks the paused background color by where the indicator sits: an absolute Y greater than
     * guidelinePosition, meaning lower on screen, selects the full-ratio color; otherwise the
     * default paused color is used.
     */
    @Override
    public void updatePauseRecordingLayout(int guidelinePosition, boolean animation) {
        int recordingTimeIndicatorY = Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation, getHeight());
        mViewBinding.recordingTimeIndicator.updateBackgroundColor(recordingTimeIndicatorY > guidelinePosition ? R.color.recording_time_paused_background_color_for_full_ratio : R.color.recording_time_paused_background_color, animation);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
    }

    @Override
    public void updateDisplayOffButtonBackground(int type) {
        ProUtil.updateDisplayOffButtonBackground(mViewBinding.displayOffButton, type, mOrientation);
    }

    /**
     * Tablets defer the update to a later message on mHandler, while phones apply it at once;
     * updateOrientation passes the preview bottom as the value.
     */
    @Override
    public void postUpdateDisplayOffButtonBackground(int type) {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mHandler.post(() -> runDisplayOffBackgroundUpdate(type));
        } else {
            updateDisplayOffButtonBackground(type);
        }
    }

    /**
     * Does the same work as updateDisplayOffButtonBackground and is the body posted from
     * postUpdateDisplayOffButtonBackground.
     */
    private void runDisplayOffBackgroundUpdate(int type) {
        // Called with runnable
        ProUtil.updateDisplayOffButtonBackground(mViewBinding.displayOffButton, type, mOrientation);
    }

    @Override
    public void updateDisplayOffButtonState(boolean isSelected) {
        mViewBinding.displayOffButton.updateButtonState(isSelected);
    }

    @Override
    public void showDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space.
     */
    @Override
    public void hideDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isDisplayOffButtonSelected() {
        return mViewBinding.displayOffButton.isButtonSelected();
    }

    /**
     * Same deferral rule as the display-off button: posted on tablets, applied at once on phones.
     */
    @Override
    public void postUpdateProTipButtonBackground(Rect rect) {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mHandler.post(() -> updateProTipButtonBackground(rect));
        } else {
            updateProTipButtonBackground(rect);
        }
    }

    /**
     * Uses the dark icon when LayoutUtil reports the button in the tablet black area for
     * rect.bottom; otherwise it uses the high contrast icon if reduce transparency is on, and the
     * light one if not.
     */
    @Override
    public void updateProTipButtonBackground(Rect rect) {
        if (LayoutUtil.isInTabletBlackArea(mViewBinding.tipsButton, rect.bottom)) {
            mViewBinding.tipsButton.setBackgroundResource(R.drawable.pro_tips_icon_dark);
        } else {
            mViewBinding.tipsButton.setBackgroundResource(SystemSettingsUtil.isReduceTransparencyOn(getContext()) ? R.drawable.camera_pro_ic_tips_high_contrast : R.drawable.camera_pro_ic_tips_light);
        }
    }

    @Override
    public void refreshFocusMenu() {

    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.shutterArea;
    }

    @Override
    public void handleQuataVikItemClick(int position, boolean isSupport) {
        onQuataVikItemClick(position, isSupport);
    }

    /**
     * Main menu clicks go to the presenter unchanged; any other panel state passes position
     * straight to onProControlPanelItemClicked, without the +1 added by onQuataVikItemClick.
     */
    @Override
    public void onItemClick(AbstractPanelAdapter.ItemClickListener.PanelState state, int position, boolean isSupport) {
        if (AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL.equals(state)) {
            mPresenter.onPanelItemClicked(position);
        } else {
            onProControlPanelItemClicked(position);
        }
    }

    /**
     * Returns a new empty rectangle on every call.
     */
    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        return new Rect();
    }

    /**
     * Clears the active slider and hides the tips button; for items 5 and 6 the panel is shown
     * again, since the tint panel hide does nothing in this view.
     */
    @Override
    public void onSliderCloseButtonClicked(int itemId, boolean isUserInteraction) {
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
        hideTipsButton();
        switch (itemId) {
            case 5:
            case 6:
                hideWhiteBalanceTintPanel();
                showQuataVik();
                break;
        }
    }

    @Override
    public void onSliderAutoButtonClicked(int itemId, boolean isUserInteraction) {
        mPresenter.onSliderAutoButtonClicked(itemId, isUserInteraction);
    }

    /**
     * Reads the field rather than the lazy getter, so asking never inflates the slider; the answer
     * is false before inflation.
     */
    @Override
    public boolean isSliderVisible() {
        final ProLiteSliderContainerView sliderContainerView =
                mProLiteVideoSliderContainer;

        return sliderContainerView == null ? false : sliderContainerView.isSliderVisible(mActiveSliderId);
    }

    @Override
    public boolean isSliderInitialized() {
        return mProLiteVideoSliderContainer != null;
    }

    /**
     * Hides the current slider only if it is inflated, deselects it, then clears the active id;
     * setActiveSliderId deselects the old id again, so the presenter gets two deselect calls for
     * it.
     */
    @Override
    public void hideActiveSlider(boolean animation, int hideAnimationType) {
        Optional.ofNullable(mProLiteVideoSliderContainer)
                .ifPresent(sliderContainerView ->
                        mProLiteVideoSliderContainer.hide(mActiveSliderId, animation, hideAnimationType));
        mPresenter.onItemSelected(mActiveSliderId, false);
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Hides tips, resets the indicator tint, closes the slider, slides the panel down by the
     * moving height, and only then sets the recording flag that later calls check.
     */
    @Override
    public void updateStartRecordingLayout() {
        hideTipsButton();
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
        hideActiveSlider(true, 4);
        startProControlPanelAnimation(getResources().getDimension(R.dimen.pro_button_group_moving_height));

        mIsRecordingLayout = true;
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    /**
     * Mirror of the start: hides the indicator, closes the slider, returns the panel to 0 and
     * clears the recording flag.
     */
    @Override
    public void updateStopRecordingLayout(boolean animation) {
        mViewBinding.recordingTimeIndicator.hide(animation);
        hideActiveSlider(true, 4);
        startProControlPanelAnimation(0F);

        mIsRecordingLayout = false;
    }

    /**
     * Spaces a horizontal row of panel items evenly across this view's measured width, reading
     * resource sizes once when created. Example: width 1000, side padding 50, item size 150 and 4
     * ids give a gap of (1000 - 100 - 600) / 3 = 100.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        private final int ITEM_SIZE = (int) getResources().getDimension(R.dimen.pro_item_size);
        private final int SIDE_PADDING = (int) (getResources().getDimension(R.dimen.pro_item_side_margin));
        private final int VERTICAL_MARGIN = (int) (getResources().getDimension(R.dimen.pro_item_top_margin));
        /**
         * The top margin reduced by the sub text margin.
         */
        private final int BOTTOM_MARGIN = (int) (getResources().getDimension(R.dimen.pro_item_top_margin) - getResources().getDimension(R.dimen.pro_item_sub_text_margin));

        private ContentsItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = getProItemIdsPositionList().size();
            // Divides by itemCount - 1, which is 3 because the id list holds four entries.
            int gapBetweenItems = (getMeasuredWidth() - (SIDE_PADDING * 2) - (ITEM_SIZE * itemCount)) / (itemCount - 1);

            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The gap goes into outRect's right edge, the third argument, for every item except
            // the last, so no gap trails the row.
            int leftMargin = position == itemCount - 1 ? 0 : gapBetweenItems;

            outRect.set(0, VERTICAL_MARGIN, leftMargin, BOTTOM_MARGIN);
        }
    }

    /**
     * Vertical spacing that adds panel padding at both ends of the column and a bottom margin
     * between items.
     */
    public class VerticalContentsItemDecoration extends RecyclerView.ItemDecoration {
        private final int PRO_CONTROL_PANEL_PADDING = (int) getResources().getDimension(R.dimen.pro_control_panel_padding_vertical);
        private final int ITEM_BOTTOM_MARGIN = getResources().getDimensionPixelSize(R.dimen.pro_item_margin_bottom_vertical);

        private VerticalContentsItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The last position is taken from the four-entry id list size, not from the adapter's
            // item count.
            int itemCount = getProItemIdsPositionList().size();

            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // With a reversed LinearLayoutManager, position 0 is drawn at the bottom, so its
            // padding goes below it and the last position gets padding above it; otherwise the
            // first position gets padding above and the last gets padding below.
            if (parent.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout()) {
                if (position == 0) {
                    outRect.set(0, 0, 0, PRO_CONTROL_PANEL_PADDING);
                } else if (position == itemCount - 1) {
                    outRect.set(0, PRO_CONTROL_PANEL_PADDING, 0, ITEM_BOTTOM_MARGIN);
                } else {
                    outRect.set(0, 0, 0, ITEM_BOTTOM_MARGIN);
                }
            } else {
                if (position == 0) {
                    outRect.set(0, PRO_CONTROL_PANEL_PADDING, 0, ITEM_BOTTOM_MARGIN);
                } else if (position == itemCount - 1) {
                    outRect.set(0, 0, 0, PRO_CONTROL_PANEL_PADDING);
                } else {
                    outRect.set(0, 0, 0, ITEM_BOTTOM_MARGIN);
                }
            }
        }
    }
}
