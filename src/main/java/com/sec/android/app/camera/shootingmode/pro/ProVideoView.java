/*
 * Drives the Pro video shooting-mode screen. It inflates a data-bound layout and creates
 * presenters for the quataVik panel and for each child panel whose feature is on: the white
 * balance tint panel, zoom rocker, audio control panel and histogram. Clicks from these panels go
 * to the presenter. The slider container and the focus control panel are inflated lazily from view
 * stubs on first use, so every path that touches them directly null-checks the field.
 * mActiveSliderId records which pro item's slider is open, and setActiveSliderId reports each
 * change to the presenter. Orientation and preview-rect changes move and rotate the overlays; the
 * quataVik panel moves behind a fade-out/fade-in animation. enableColorCorrectionModeCCT(true)
 * must come before initialize for the tint panel to get a presenter and listener.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.ProPanelBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaListener;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Serves as the ProVideo contract view and as the listener for panel item clicks, touches on
 * itself, slider button clicks, focus panel clicks and histogram animation callbacks.
 */
public class ProVideoView extends AbstractRecordingModeView<ProVideoContract.Presenter> implements ProVideoContract.View,
        AbstractPanelAdapter.ItemClickListener, View.OnTouchListener, DralaTiaListener.DralaTiaButtonClickedListener,
        TouchAeAfRestrictedAreaDelegate, FocusControlPanelAdapter.ItemClickListener,
        HistogramView.HistogramVisibilityChangeListener {
    private static final String TAG = "ProVideoView";
    /**
     * Integer.MIN_VALUE is the "nothing open" sentinel; it cannot equal any item id handled in
     * onProControlPanelItemClicked (0 to 6).
     */
    private static final int NO_ACTIVE_SLIDER_ID = Integer.MIN_VALUE;
    /**
     * Child views that have presenters. initialize() calls initialize on the entries present at
     * that moment; the lazily inflated focus panel and slider container are added later and
     * initialized in their getters.
     */
    protected List<BaseContract.View> mBaseContractViews = new ArrayList<>();
    private ProPanelBinding mViewBinding;
    private FocusControlPanelView mFocusControlPanel;
    private DralaTiaContainerView mDralaTiaContainer;
    /**
     * Kept so that a new orientation move can cancel a move that is still animating.
     */
    private AnimatorSet mPositionUpdateAnimatorSet;
    /**
     * Id of the item whose slider or panel is currently open, or NO_ACTIVE_SLIDER_ID; change it
     * through setActiveSliderId so the presenter sees both the old and the new id.
     */
    private int mActiveSliderId = NO_ACTIVE_SLIDER_ID;
    /**
     * Fraction of the view height, starting at the configured top guide line;
     * setVideoItemGuideLine never lets it go above that value.
     */
    private float mVideoItemGuideLinePosition = ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
    /**
     * Set true when showVelsaNixMenu opens the audio panel and false on each path that closes it.
     */
    private boolean mIsAudioControlPanelSelected = false;
    /**
     * True between updateStartRecordingLayout and updateStopRecordingLayout; showTipsButton does
     * nothing while it is set.
     */
    private boolean mIsRecordingLayout = false;
    /**
     * Empty until setPreviewRect is called; updateProManualSettingPosition does nothing while it
     * is empty.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * Read by initialize and the click paths together with the tint feature flag; both must be on
     * for the tint panel to be used.
     */
    private boolean mIsTintEnabled = false;

    public ProVideoView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot true, so the layout becomes a child of this view and
        // mViewBinding.rootLayout is reachable from getMainLayout.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_pro_video,
                this, true, DataBindingUtil.getDefaultComponent());
        // Guideline percentages come from config values, so the layout adapts to the device's
        // configured top and shutter areas.
        mViewBinding.videoItemGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.topGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        mViewBinding.videoItemGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideLine);

        // The view handles its own touches so that a tap on the preview area can close the audio
        // control panel (see onTouch).
        setOnTouchListener(this);
    }

    @Override
    public void initialize() {
        // The quataVik panel always gets a presenter. The other panels get one only when their
        // feature is on, and the tint panel also needs mIsTintEnabled.
        mPresenter.createQuataVikPresenter(mViewBinding.quataVik);
        mBaseContractViews.add(mViewBinding.quataVik);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
            mPresenter.createWhiteBalanceTintPanelPresenter(mViewBinding.whiteBalanceTintPanel);
            mBaseContractViews.add(mViewBinding.whiteBalanceTintPanel);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            mPresenter.createZoomRockerPresenter(mViewBinding.zoomRocker);
            mBaseContractViews.add(mViewBinding.zoomRocker);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mPresenter.createAudioControlPanelPresenter(mViewBinding.audioControlPanel);
            mBaseContractViews.add(mViewBinding.audioControlPanel);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mPresenter.createHistogramPresenter(mViewBinding.histogramView);
            mBaseContractViews.add(mViewBinding.histogramView);
        }

        // Runs only after all presenters above exist, so each child's initialize can rely on its
        // presenter.
        mBaseContractViews.forEach(BaseContract.View::initialize);

        mViewBinding.quataVik.setItemClickListener(this);
        // This list maps click positions to item ids; onProControlPanelItemClicked and
        // handleQuataVikItemClick read the same list, so it must stay in sync with what the panel
        // shows.
        mViewBinding.quataVik.setProItemIdsPositionList(ProConstants.PRO_COLLAPSED_PANEL_ITEMS);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
            mViewBinding.whiteBalanceTintPanel.setItemClickListener(this);
            mViewBinding.whiteBalanceTintPanel.setProItemIdsPositionList(ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS);
        }
        mViewBinding.tipsButton.setEventListener(eventId -> mPresenter.onProTipsButtonEvent(eventId));
        mViewBinding.displayOffButton.setDisplayOffButtonClickListener(
                isSelected -> mPresenter.onDisplayOffButtonClicked(isSelected));

        // The superclass runs its initialization last, after the children are wired.
        super.initialize();
    }

    @Override
    public void updateStartRecordingLayout() {
        hideTipsButton();
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
        // Blocks showTipsButton until updateStopRecordingLayout clears the flag.
        mIsRecordingLayout = true;
    }

    @Override
    public void updateStopRecordingLayout(boolean saveFile) {
        // Closes the panels that can be open during recording, each with close method 4, before
        // the recording indicator hides.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL) && isAudioControlPanelVisible()) {
            hideAudioControlPanel();
        }
        if (isFocusControlPanelVisible()) {
            // The active slider is hidden before its panel, so the slider closes first and the
            // active id is cleared.
            hideActiveSlider(true, 4);
            hideFocusControlPanel(4);
        }
        if (isWhiteBalanceTintPanelVisible()) {
            hideActiveSlider(true, 4);
            hideWhiteBalanceTintPanel();
        }
        mViewBinding.recordingTimeIndicator.hide(saveFile);
        // Also runs when no panel is open, which covers a slider opened straight from the quataVik
        // panel.
        hideActiveSlider(true, 4);
        // The quataVik panel returns only if the display-off button is not selected.
        if (!mViewBinding.displayOffButton.isButtonSelected()) {
            showQuataVik();
        }
        mIsRecordingLayout = false;
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
        // Moving the panel needs the preview bounds, so it runs again whenever they change.
        updateProManualSettingPosition();
    }

    @Override
    public void setVideoItemGuideLine(float topLineGuidelinePercent) {
        // The requested line is clamped so it never sits above the configured top line; for
        // example, with a config value of 0.1, a request of 0.05 gives 0.1 and a request of 0.2
        // gives 0.2.
        final float videoItemguideLinePercent = Math.max(topLineGuidelinePercent, ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        // When the value is unchanged, the method returns early and skips the guideline relayout
        // and the indicator move.
        if (Util.floatEquals(videoItemguideLinePercent, mVideoItemGuideLinePosition)) {
            return;
        }
        mVideoItemGuideLinePosition = videoItemguideLinePercent;
        mViewBinding.videoItemGuideLine.setGuidelinePercent(videoItemguideLinePercent);
        updateAudioIndicatorPosition();
    }

    @Override
    public void updatePauseRecordingLayout(int infoMsgPosition, boolean isPreviewSmartView) {
        // If the info message sits above the indicator (a smaller absolute Y), the full-ratio
        // paused color is used; otherwise the normal paused color is used.
        int movingRecordingTimePosition = Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation, getHeight());
        mViewBinding.recordingTimeIndicator.updateBackgroundColor(infoMsgPosition < movingRecordingTimePosition ?
                AppResources.color.recording_time_paused_background_color_for_full_ratio : AppResources.color.recording_time_paused_background_color, isPreviewSmartView);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void updateOrientation() {
        // Both are lazily inflated and may be null; they are not created here, and their getters
        // apply the current orientation when they are created.
        Optional.ofNullable(mDralaTiaContainer).ifPresent(
                sliderContainer -> sliderContainer.onOrientationChanged(mOrientation));
        Optional.ofNullable(mFocusControlPanel).ifPresent(
                focusControlPanel -> focusControlPanel.onOrientationChanged(mOrientation));
        mViewBinding.quataVik.onOrientationChanged(mOrientation);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            mViewBinding.zoomRocker.onOrientationChanged(mOrientation);
        }
        AnimationUtil.rotationAnimation(mViewBinding.displayOffButton, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.tipsButton, mOrientation);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mViewBinding.audioControlPanel.onOrientationChanged(mOrientation);
            updateAudioIndicatorPosition();
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mViewBinding.histogramView.onOrientationChanged(mOrientation);
        }
        // The panel move runs after the child rotations; the quataVik backgrounds are then
        // recomputed from the preview bottom for the new orientation.
        updateProManualSettingPosition();
        updateFalseColorBarPosition();
        mPresenter.refreshProTipsButton();
        mViewBinding.quataVik.updateBackground(mPreviewRect.bottom);
        mViewBinding.quataVik.updateButtonBackground(mPreviewRect.bottom);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The presenter can veto touches; returning false lets the event pass through untouched.
        if (mPresenter.onTouchRequested() == false) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is claimed only while the audio panel is open, so that the matching UP
                // reaches this listener; otherwise the gesture is left to others.
                return (mViewBinding.audioControlPanel.getVisibility() == View.VISIBLE);
            // Tapping the preview while the audio panel is open closes it, clears the selection
            // flag, asks the presenter to hide the quick setting list and logs the close as a
            // preview tap.
            case MotionEvent.ACTION_UP:
                if (mViewBinding.audioControlPanel.getVisibility() == View.VISIBLE) {
                    mViewBinding.audioControlPanel.hide();
                    mIsAudioControlPanelSelected = false;
                    mPresenter.onHideQuickSettingListRequested();
                    SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_MIC_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
                    return true;
                }
        }
        // Every other action, and an UP with the panel closed, falls through and is not consumed.
        return false;
    }

    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        // An empty rect means this mode reserves no left area against touch AE/AF.
        return new Rect();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.rootLayout;
    }

    @Override
    public void enableColorCorrectionModeCCT(boolean isTintSupported) {
        // Stores the flag only; it takes effect the next time initialize or a click path reads it.
        mIsTintEnabled = isTintSupported;
    }

    private void onProControlPanelItemClicked(AbstractPanelAdapter.ItemClickListener.PanelState panelState, int positionInPanel) {
        // Position is translated to an item id through the list for the panel that was clicked;
        // for example, MAIN_MENU_PANEL at position 2 gives PRO_COLLAPSED_PANEL_ITEMS.get(2).
        int itemId = (panelState == AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL) ?
                ProConstants.PRO_COLLAPSED_PANEL_ITEMS.get(positionInPanel) : ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS.get(positionInPanel);
        // The presenter and the log are told before the same-item check, so a repeated click is
        // still reported.
        mPresenter.onProControlPanelItemClicked(itemId);
        ProUtil.sendSaLogProItem(itemId);

        // Clicking the item that is already open leaves the slider state unchanged.
        if (mActiveSliderId == itemId) {
            Log.d(TAG, "onProControlPanelItemClicked : return because selected item is current active item");
            return;
        }

        if (isFocusControlPanelVisible()) {
            // The focus panel is closed with method 2 when another item is chosen and with method
            // 4 for the reset item 0.
            hideFocusControlPanel(itemId != 0 ? 2 : 4);
        }

        switch (itemId) {
            case 0:
                // Reset item: close everything and restore the default pro settings
                hideActiveSlider(true, 4);
                // getFocusControlPanel inflates the panel if needed, so reset works even before
                // the focus panel was ever opened.
                getFocusControlPanel().resetView();
                mPresenter.resetProSetting();
                mActiveSliderId = NO_ACTIVE_SLIDER_ID;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // Items 1 to 4 open their slider in the container (inflating it on the first
                // click), mark the item selected and make it the active id.
                getDralaTiaContainer().onProControlPanelItemClicked(itemId);
                setItemSelected(itemId);
                setActiveSliderId(itemId);
                break;
            case 5:
                // With tint support, item 5 swaps the quataVik panel for the tint panel before
                // opening its slider; without it, item 5 behaves like a plain slider item.
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
                    hideQuataVik();
                    if (!isWhiteBalanceTintPanelVisible()) {
                        showWhiteBalanceTintPanel();
                    }
                }
                getDralaTiaContainer().onProControlPanelItemClicked(itemId);
                setItemSelected(itemId);
                setActiveSliderId(itemId);
                break;
            // Item 6 opens its slider with no panel swap. Ids that match no case only get the
            // presenter call and the log above.
            case 6:
                getDralaTiaContainer().onProControlPanelItemClicked(itemId);
                setItemSelected(itemId);
                setActiveSliderId(itemId);
                break;
        }
    }

    private void setActiveSliderId(int newItemId) {
        // Order matters: the presenter first gets the old and new ids, then the old item is
        // deselected, the field updated and the new item selected. When nothing was active, the
        // sentinel itself is passed as the old id.
        mPresenter.onActiveSliderIdChanged(mActiveSliderId, newItemId);
        mPresenter.onItemSelected(mActiveSliderId, false);
        mActiveSliderId = newItemId;
        mPresenter.onItemSelected(newItemId, true);
    }

    private void setItemSelected(int itemId) {
        mPresenter.onItemSelected(itemId, true);
    }

    private boolean isLandscapeOrientation() {
        // Only ±90 counts as landscape; 0 and 180 take the portrait paths.
        return mOrientation == 90 || mOrientation == -90;
    }

    private float getQuataVikLandscapePositionX() {
        // The panel rotates about its center, so its rotated box is offset from its layout box by
        // half of (width − height). For example, with width 600 and height 200, the difference is
        // 200.
        float heightWidthDiff = (mViewBinding.quataVik.getWidth() - mViewBinding.quataVik.getHeight()) / 2f;
        float bottomMargin = getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin);
        // At 90 the rotated box sits bottomMargin from the left: with margin 40 and the numbers
        // above, x = −160 and the visible left edge is at −160+200 = 40. At −90 it sits
        // bottomMargin from the right: with view width 1080, x = 1080−40−200−200 = 640 and the
        // visible right edge is at 1040.
        return mOrientation == 90 ? bottomMargin - heightWidthDiff :
                getWidth() - bottomMargin - mViewBinding.quataVik.getHeight() - heightWidthDiff;
    }

    private float getQuataVikLandscapePositionY() {
        // When the preview is shorter than the bottom guide line's Y, the panel centers on the
        // preview: top 100 and bottom 900 with panel height 200 give (1000−200)/2 = 400. Otherwise
        // it centers between the top guide line and the shutter area guide line.
        return mPreviewRect.height() < mViewBinding.bottomGuideLine.getY() ?
                (mPreviewRect.bottom + mPreviewRect.top - (mViewBinding.quataVik.getHeight())) / 2f :
                (mViewBinding.shutterAreaGuideLine.getY() + mViewBinding.topGuideLine.getY() - (mViewBinding.quataVik.getHeight())) / 2f;
    }

    private float getTimeIndicatorLandscapePosY() {
        // A square preview centers the indicator on the preview; any other shape centers it
        // between the top and shutter area guide lines.
        return mPreviewRect.width() == mPreviewRect.height() ?
                (mPreviewRect.bottom + mPreviewRect.top - (mViewBinding.recordingTimeIndicator.getHeight())) / 2f :
                (mViewBinding.shutterAreaGuideLine.getY() + mViewBinding.topGuideLine.getY() - (mViewBinding.recordingTimeIndicator.getHeight())) / 2f;
    }

    private void updateAudioIndicatorPosition() {
        // The indicator always rotates with the device; only the position rules differ between
        // portrait and landscape.
        mViewBinding.audioInputLevelIndicator.setRotation(mOrientation);
        if (mOrientation == 0) {
            mViewBinding.audioInputLevelIndicator.setDarkMode(false);
            mViewBinding.audioInputLevelIndicator.setTranslationX(0f);
            // In portrait the indicator is shifted from the top guide line down to the video item
            // guide line: height 2000 and position 0.15 give 300, and with the top guide line at
            // 200 the translation is 100.
            mViewBinding.audioInputLevelIndicator.setTranslationY((getHeight() * mVideoItemGuideLinePosition) - mViewBinding.topGuideLine.getY());
            return;
        }

        float volumeStartMargin = getContext().getResources().getDimension(AppResources.dimen.pro_audio_volume_display_left_margin);
        float volumeTopMargin = getContext().getResources().getDimension(AppResources.dimen.pro_audio_volume_display_top_margin);
        // Same rotated-box offset as the quataVik panel, but computed as height − width because
        // the indicator's long side is vertical.
        float heightWidthDiff = (mViewBinding.audioInputLevelIndicator.getHeight() - mViewBinding.audioInputLevelIndicator.getWidth()) / 2f;
        // At 90 the indicator is placed from the left margin; at −90 (and 180) it is mirrored from
        // the right edge.
        float volumeStartPosX = mOrientation == 90 ? volumeStartMargin + heightWidthDiff :
                getWidth() - volumeStartMargin - mViewBinding.audioInputLevelIndicator.getWidth() - heightWidthDiff;
        // Vertical place is the top guide line plus the top margin, corrected by the rotation
        // offset.
        float volumeTopPosY = mViewBinding.topGuideLine.getY() + volumeTopMargin - heightWidthDiff;

        mViewBinding.audioInputLevelIndicator.setX(volumeStartPosX);
        mViewBinding.audioInputLevelIndicator.setY(volumeTopPosY);
        // Dark mode when the indicator lies above the preview
        mViewBinding.audioInputLevelIndicator.setDarkMode(
                mPreviewRect.top > mViewBinding.audioInputLevelIndicator.getY() + mViewBinding.audioInputLevelIndicator.getWidth());
    }

    private void updateFalseColorBarPosition() {
        // The existing layout params are mutated and then set back, which makes ConstraintLayout
        // apply the new constraints.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.falseColorBar.getLayoutParams();

        if (isLandscapeOrientation()) {
            applyFalseColorBarLandscapeConstraints(params);
        } else {
            applyFalseColorBarPortraitConstraints(params);
        }

        mViewBinding.falseColorBar.setLayoutParams(params);
        mViewBinding.falseColorBar.setRotation(mOrientation);
    }

    private void applyFalseColorBarLandscapeConstraints(ConstraintLayout.LayoutParams params) {
        int FALSE_COLOR_BAR_LANDSCAPE_Y_MARGIN = getResources()
                .getDimensionPixelSize(AppResources.dimen.pro_exposure_monitor_false_color_bar_landscape_margin);

        // In landscape the bar is centered on the top guide line, horizontally across the parent;
        // bottomToTop is cleared with −1, the portrait margins are zeroed, and the vertical offset
        // comes from translationY instead.
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = mViewBinding.topGuideLine.getId();
        params.bottomToBottom = mViewBinding.topGuideLine.getId();
        params.bottomToTop = -1;
        params.setMarginStart(0);
        params.bottomMargin = 0;

        mViewBinding.falseColorBar.setTranslationY(FALSE_COLOR_BAR_LANDSCAPE_Y_MARGIN);
        // Landscape uses the medium drawable; portrait uses the standard one.
        mViewBinding.falseColorBar.setImageResource(R.drawable.falsecolor_index_medium);
    }

    private void applyFalseColorBarPortraitConstraints(ConstraintLayout.LayoutParams params) {
        int FALSE_COLOR_BAR_PORTRAIT_START_MARGIN = getResources()
                .getDimensionPixelSize(AppResources.dimen.pro_exposure_monitor_false_color_bar_start_margin);
        int FALSE_COLOR_BAR_PORTRAIT_BOTTOM_MARGIN = getResources()
                .getDimensionPixelSize(AppResources.dimen.pro_exposure_monitor_false_color_bar_bottom_margin);

        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // In portrait the bar is pinned to the parent start and above the quataVik panel, with
        // margins from dimensions; the landscape anchors and translation are cleared.
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.topToTop = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToTop = mViewBinding.quataVik.getId();
        params.setMarginStart(FALSE_COLOR_BAR_PORTRAIT_START_MARGIN);
        params.bottomMargin = FALSE_COLOR_BAR_PORTRAIT_BOTTOM_MARGIN;

        mViewBinding.falseColorBar.setTranslationY(0f);
        mViewBinding.falseColorBar.setImageResource(R.drawable.falsecolor_index);
    }

    private void updateProManualSettingPosition() {
        // Nothing moves until the preview bounds are known, or when the panel's rotation already
        // matches the orientation.
        if (mPreviewRect.isEmpty() || mViewBinding.quataVik.getRotation() == mOrientation) {
            return;
        }

        // Cancelling also runs the old set's end listeners, so alpha is restored before the new
        // move begins.
        if (mPositionUpdateAnimatorSet != null && mPositionUpdateAnimatorSet.isStarted()) {
            mPositionUpdateAnimatorSet.cancel();
        }

        // Fade out, move the panel to its new place, then fade back in
        Animator exitAnimator = AnimationUtil.getAlphaAnimator(
                mViewBinding.quataVik, mViewBinding.quataVik.getAlpha(), 0f, 100, new LinearInterpolator());
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Rotation and position change inside the 100 ms fade-out's end callback, while
                // the panel is transparent, so the jump is not seen before the 200 ms fade-in.
                mViewBinding.quataVik.setRotation(mOrientation);
                if (mOrientation == 0) {
                    // In portrait the translation is reset, so the panel returns to its layout
                    // position.
                    mViewBinding.quataVik.setTranslationX(0.0f);
                    mViewBinding.quataVik.setTranslationY(0.0f);
                } else {
                    // In landscape, absolute X/Y from the helpers above replace the layout
                    // position.
                    mViewBinding.quataVik.setX(getQuataVikLandscapePositionX());
                    mViewBinding.quataVik.setY(getQuataVikLandscapePositionY());
                }

                mViewBinding.quataVik.updateBackground(mPreviewRect.bottom);
                mViewBinding.quataVik.updateButtonBackground(mPreviewRect.bottom);
            }
        });
        Animator enterAnimator = AnimationUtil.getAlphaAnimator(
                mViewBinding.quataVik, 0f, 1f, 200, new LinearInterpolator());

        mPositionUpdateAnimatorSet = new AnimatorSet();
        mPositionUpdateAnimatorSet.playSequentially(exitAnimator, enterAnimator);
        mPositionUpdateAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Alpha is forced to 1 when the set ends, including after a cancel, so the panel
                // is never left partly faded.
                mViewBinding.quataVik.setAlpha(1f);
            }
        });
        mPositionUpdateAnimatorSet.start();
    }

    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        // Same pattern as the quataVik panel: portrait clears translations, landscape sets
        // absolute X/Y from the root width, the indicator size and the orientation.
        mViewBinding.recordingTimeIndicator.setRotation(orientation);
        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0);
            mViewBinding.recordingTimeIndicator.setTranslationY(0);
        } else {
            mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(
                    mViewBinding.rootLayout.getWidth(), mViewBinding.recordingTimeIndicator.getWidth(),
                    mViewBinding.recordingTimeIndicator.getHeight(), orientation));
            mViewBinding.recordingTimeIndicator.setY(getTimeIndicatorLandscapePosY());
        }
    }

    @Override
    public void onItemClick(AbstractPanelAdapter.ItemClickListener.PanelState panelState, int positionInPanel, boolean isEnabled) {
        // Main menu clicks go to the presenter as raw positions; only tint panel clicks are
        // handled here.
        if (AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL.equals(panelState)) {
            mPresenter.onPanelItemClicked(positionInPanel);
            return;
        }

        // A disabled item 6 in the tint panel only triggers the presenter's dimmed-item response.
        if (ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS.get(positionInPanel) == 6 && !isEnabled) {
            mPresenter.onDimmedItemClicked();
            return;
        }

        onProControlPanelItemClicked(panelState, positionInPanel);
    }

    @Override
    public void onFocusItemClick(int positionInPanel) {
        // The click goes to the focus panel first, then the slider container is notified (it is
        // inflated if needed).
        getFocusControlPanel().onItemClick(positionInPanel);
        getDralaTiaContainer().onFocusPanelItemClicked();
    }

    @Override
    public void onSliderCloseButtonClicked(int sliderId, boolean isDralaTia) {
        // Closing a slider clears the active id. For items 5 and 6 it also swaps the tint panel
        // back to the quataVik panel.
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
        hideTipsButton();
        if (sliderId == 5 || sliderId == 6) {
            hideWhiteBalanceTintPanel();
            showQuataVik();
        }

    }

    @Override
    public void resetProView() {
        // Hides the slider without animation, then the quataVik and focus panels. Detaching the
        // histogram listener stops its callbacks until setHistogramListeners attaches it again.
        hideActiveSlider(false, 4);
        hideQuataVik();
        if (isFocusControlPanelVisible()) {
            mFocusControlPanel.hide(4);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mViewBinding.histogramView.setHistogramVisibilityChangedListener(null);
        }
    }

    @Override
    public void refreshIsoSliderRange() {
        getDralaTiaContainer().refreshIsoSliderRange();
    }


    @Override
    public void refreshShutterSpeedSliderRange() {
        getDralaTiaContainer().refreshShutterSpeedSliderRange();
    }

    @Override
    public void showFocusControlPanel() {
        getFocusControlPanel().show(true);
    }

    @Override
    public void refreshFocusMenu() {
        getFocusControlPanel().refreshButtonList();
    }

    @Override
    public void onSliderAutoButtonClicked(int sliderId, boolean isChecked) {
        mPresenter.onSliderAutoButtonClicked(sliderId, isChecked);
    }

    @Override
    public void showProPanel(int sliderClosedMethodId) {
        // Closes the slider, focus panel and tint panel, passing the caller's close method where
        // it applies, then brings back the quataVik panel.
        hideActiveSlider(true, sliderClosedMethodId);
        hideFocusControlPanel(sliderClosedMethodId);
        hideWhiteBalanceTintPanel();
        showQuataVik();
    }

    @Override
    public void hideActiveSlider(boolean isAnimationNeeded, int closedMethodId) {
        // The container is touched only if it was inflated; setActiveSliderId then moves the
        // active id to the sentinel.
        Optional.ofNullable(mDralaTiaContainer).ifPresent(
                sliderContainer -> mDralaTiaContainer.hide(mActiveSliderId, isAnimationNeeded, closedMethodId));
        mPresenter.onItemSelected(mActiveSliderId, false);
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
    }

    /**
     * Closes the pro sub menus (the active slider, the focus control panel and the white balance
     * tint panel) before the presenter opens the audio control panel in their place, so each is
     * closed as by another tab (2), the way the presenter's hideProControlSubMenu closes them.
     */
    @Override
    public void hideProVideoSubMenu() {
        if (isSliderVisible()) {
            hideActiveSlider(true, 2);
        }
        if (isFocusControlPanelVisible()) {
            hideActiveSlider(true, 2);
            hideFocusControlPanel(2);
        }
        if (isWhiteBalanceTintPanelVisible()) {
            hideActiveSlider(true, 2);
            hideWhiteBalanceTintPanel();
        }
    }

    @Override
    public void showVelsaNixMenu() {
        // Paired with hideAudioControlPanel, which clears the flag and notifies the presenter.
        mViewBinding.audioControlPanel.show();
        mIsAudioControlPanelSelected = true;
    }

    @Override
    public void hideAudioControlPanel() {
        // Acts only while the panel is visible, so onVelsaNixMenuHide fires once per close.
        if (mViewBinding.audioControlPanel.getVisibility() == View.VISIBLE) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                mViewBinding.audioControlPanel.hide();
            }
            mIsAudioControlPanelSelected = false;
            mPresenter.onVelsaNixMenuHide();
        }
    }

    @Override
    public void updateHistogram(int[] histogramData, int maxOfAllYValues) {
        // The presenter hands the smoothed 512-bin luma histogram; the view draws it on its luma page.
        mViewBinding.histogramView.updateHistogramData(histogramData, maxOfAllYValues, false);
    }

    @Override
    public void showHistogram() {
        mViewBinding.histogramView.show();
    }

    @Override
    public void hideHistogram() {
        mViewBinding.histogramView.hide();
    }

    @Override
    public void onHistogramChangeAnimationStart(boolean isAnimationForShow) {
        // Starting a histogram show or hide lets the presenter reposition its indicators.
        mPresenter.updateIndicatorPosition(isAnimationForShow, true);
    }

    @Override
    public void onHistogramChangeAnimationEnd(boolean isHistogramVisible) {
        mPresenter.onHistogramVisibilityChanged(isHistogramVisible);
    }

    @Override
    public void setHistogramListeners() {
        // The listener is attached only when the histogram exists for this device.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            mViewBinding.histogramView.setHistogramVisibilityChangedListener(this);
        }
    }

    @Override
    public void updateDisplayOffButtonBackground(int top) {
        ProUtil.updateDisplayOffButtonBackground(mViewBinding.displayOffButton, top, mOrientation);
    }

    @Override
    public void hideTipsButton() {
        mViewBinding.tipsButton.hide();
    }

    @Override
    public void showTipsButton(int msgStringId) {
        // Tips stay hidden during recording. Otherwise the button is positioned first, and its
        // background is then chosen from the preview bottom.
        if (mIsRecordingLayout) {
            return;
        }
        updateTipsPosition(msgStringId);
        updateTipsBackground(mPreviewRect.bottom);
        mViewBinding.tipsButton.show();
    }

    private void updateTipsBackground(int absolutePositionY) {
        // A preview bottom below the button means the button sits over the preview, so it uses the
        // light icon, or the high-contrast one when reduce transparency is on. Otherwise the dark
        // icon is used.
        if (absolutePositionY > Util.getViewAbsolutePositionY(mViewBinding.tipsButton, mOrientation, getHeight())) {
            mViewBinding.tipsButton.setBackground(SystemSettingsUtil.isReduceTransparencyOn(getContext()) ?
                    getContext().getDrawable(AppResources.drawable.camera_pro_ic_tips_high_contrast) :
                    getContext().getDrawable(AppResources.drawable.camera_pro_ic_tips_light));
        } else {
            mViewBinding.tipsButton.setBackground(
                    getContext().getDrawable(AppResources.drawable.camera_pro_ic_tips_dark));
        }
    }

    @Override
    public void hideFocusControlPanel(int closeMethodId) {
        // Does nothing when the panel was never inflated or is hidden; otherwise it also clears
        // the active id.
        if (!isFocusControlPanelVisible()) {
            return;
        }
        mFocusControlPanel.hide(closeMethodId);
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
    }

    @Override
    public void showWhiteBalanceTintPanel() {
        mViewBinding.whiteBalanceTintPanel.show();
    }

    @Override
    public void hideWhiteBalanceTintPanel() {
        if (!isWhiteBalanceTintPanelVisible()) {
            return;
        }
        // INVISIBLE fails the VISIBLE check in isWhiteBalanceTintPanelVisible, so the panel reads
        // as closed from then on.
        setActiveSliderId(NO_ACTIVE_SLIDER_ID);
        mViewBinding.whiteBalanceTintPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showQuataVik() {
        // Returning early when already visible means onQuataVikShown fires only on a real
        // transition. The tint panel is closed first because the two panels take turns in the same
        // place.
        if (mViewBinding.quataVik.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isWhiteBalanceTintPanelVisible()) {
            hideWhiteBalanceTintPanel();
        }
        mViewBinding.quataVik.show();
        mPresenter.onQuataVikShown();
    }

    @Override
    public void hideQuataVik() {
        mViewBinding.quataVik.hide();
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    @Override
    public void hidePresetButton() {
    }

    @Override
    public void showPresetButton() {
    }

    @Override
    public void updateFalseColorBar(boolean show) {
        AnimationUtil.startAlphaAnimation(show, mViewBinding.falseColorBar);
    }

    @Override
    public void updateAudioInputLevelIndicator(int[] levelData) {
        mViewBinding.audioInputLevelIndicator.setLevels(levelData);
    }

    @Override
    public void hideAudioInputIndicator() {
        mViewBinding.audioInputLevelIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAudioInputIndicator() {
        mViewBinding.audioInputLevelIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleQuataVikItemClick(int itemId, boolean isPreview) {
        // itemId here is a position into PRO_COLLAPSED_PANEL_ITEMS. The call is ignored while the
        // quataVik panel is hidden.
        if (mViewBinding.quataVik.getVisibility() != View.VISIBLE) {
            return;
        }
        mPresenter.onQuataVikHide();
        // A preview source passes 0 to the tint panel animation; otherwise it passes the quataVik
        // item count.
        int focusItemId = isPreview ? 0 : mViewBinding.quataVik.getItemCount();
        // Only the reset item 0 leaves the display-off button showing.
        if (ProConstants.PRO_COLLAPSED_PANEL_ITEMS.get(itemId) != 0) {
            hideDisplayOffButton();
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled
                && ProConstants.PRO_COLLAPSED_PANEL_ITEMS.get(itemId) == 5) {
            // For item 5 with tint on, the tint panel opens and its position 0 is handled as a
            // tint panel click; every other item goes through the main menu mapping.
            mViewBinding.whiteBalanceTintPanel.showWithAnimation(focusItemId, 1);
            showWhiteBalanceTintPanel();
            onProControlPanelItemClicked(AbstractPanelAdapter.ItemClickListener.PanelState.WHITE_BALANCE_TINT_PANEL, 0);
        } else {
            onProControlPanelItemClicked(AbstractPanelAdapter.ItemClickListener.PanelState.MAIN_MENU_PANEL, itemId);
        }
    }

    @Override
    public void updateRecordingTime(long elapsedTime) {
        mViewBinding.recordingTimeIndicator.updateRecordingTime(elapsedTime);
    }

    @Override
    public void startRecordingTime() {
        // The indicator is placed for the current orientation before it becomes visible.
        updateRecordingTimeIndicatorOrientation(mOrientation);
        mViewBinding.recordingTimeIndicator.show(1.0f);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }

    @Override
    public void updateTipsPosition(int msgStringId) {
        // Shift the tips button below the dialer when it would overlap it
        if ((msgStringId == 0 && (mOrientation == 90 || mOrientation == -90)) || msgStringId == 1
                || (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && isWhiteBalanceTintPanelVisible())) {
            mViewBinding.tipsButton.setTranslationY(getResources().getDimension(AppResources.dimen.pro_exposure_monitor_dialer_height));
        } else {
            mViewBinding.tipsButton.setTranslationY(0.0f);
        }
    }

    @Override
    public void hideDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDisplayOffButton() {
        mViewBinding.displayOffButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isDisplayOffButtonSelected() {
        return mViewBinding.displayOffButton.isButtonSelected();
    }

    @Override
    public boolean isWhiteBalanceTintPanelVisible() {
        return mViewBinding.whiteBalanceTintPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void updateDisplayOffButtonState(boolean isSelected) {
        mViewBinding.displayOffButton.updateButtonState(isSelected);
    }

    @Override
    public void cancelAnimation() {
        mViewBinding.recordingTimeIndicator.stopAnimations();
    }

    @Override
    public boolean isHistogramVisible() {
        return mViewBinding.histogramView.isHistogramVisible();
    }

    @Override
    public boolean isHistogramIndicatorVisible() {
        return mViewBinding.histogramView.isHistogramIndicatorVisible();
    }

    @Override
    public boolean isFocusSliderVisible() {
        // Only id 4 counts as the focus slider, and only while its slider is actually shown.
        if (!isSliderVisible()) {
            return false;
        }
        return mActiveSliderId == 4;
    }

    @Override
    public boolean isFocusControlPanelVisible() {
        // Null means the stub was never inflated, which counts as not visible.
        if (mFocusControlPanel == null) {
            return false;
        }
        return mFocusControlPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isAudioControlPanelVisible() {
        return mViewBinding.audioControlPanel.getVisibility() == View.VISIBLE;
    }

    private FocusControlPanelView getFocusControlPanel() {
        if (mFocusControlPanel == null) {
            // Inflated on first access. The presenter is created before initialize, and the
            // current orientation is applied because updateOrientation skipped the panel while it
            // was null.
            mFocusControlPanel = (FocusControlPanelView) mViewBinding.focusControlPanelStub.getViewStub().inflate();
            mPresenter.createFocusControlPanelPresenter(mFocusControlPanel);
            mBaseContractViews.add(mFocusControlPanel);
            mFocusControlPanel.initialize();
            mFocusControlPanel.onOrientationChanged(mOrientation);
            mFocusControlPanel.setItemClickListener(this);
            mFocusControlPanel.setCloseButtonAction(() -> {
                // The close button hides the panel with close method 1 and notifies the slider
                // container, inflating it if needed.
                mFocusControlPanel.hide(1);
                getDralaTiaContainer().onFocusPanelItemClicked();
            });
        }
        return mFocusControlPanel;
    }

    private DralaTiaContainerView getDralaTiaContainer() {
        // Inflated lazily on first use, like the focus panel. Every accessor except
        // getDralaTiaContainer() and the null-checked paths must treat mDralaTiaContainer as
        // possibly null. The orientation and shutter speed range are applied at creation because
        // earlier refresh calls could not reach it.
        if (mDralaTiaContainer == null) {
            mDralaTiaContainer = (DralaTiaContainerView) mViewBinding.dralaTiaContainerStub.getViewStub().inflate();
            mPresenter.createDralaTiaContainerPresenter(mDralaTiaContainer);
            mBaseContractViews.add(mDralaTiaContainer);
            mDralaTiaContainer.initialize();
            mDralaTiaContainer.setDralaTiaValueChangedListener(new DralaTiaListener.DralaTiaValueChangedListener() {
                @Override
                public void onScrollStarted(int sliderId, int sliderValue) {
                }

                @Override
                public void onSliderValueChanged(int sliderId, int sliderValue) {
                    // The presenter always gets the value first. With tint on, ids 5 and 6 update
                    // the tint panel and stop there; id 4 never updates the quataVik panel, and
                    // every other id does.
                    mPresenter.onSliderValueChanged(sliderId, sliderValue);
                    if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && mIsTintEnabled) {
                        if (sliderId == 5 || sliderId == 6) {
                            mViewBinding.whiteBalanceTintPanel.setItemData(sliderId, sliderValue);
                            return;
                        }
                        if (sliderId != 4) {
                            mViewBinding.quataVik.setItemData(sliderId, sliderValue);
                        }
                    } else if (sliderId != 4) {
                        mViewBinding.quataVik.setItemData(sliderId, sliderValue);
                    }
                }

                @Override
                public void onScrollEnded(int sliderId, int sliderValue) {
                }
            });
            mDralaTiaContainer.setDralaTiaButtonClickedListener(this);
            mDralaTiaContainer.onOrientationChanged(mOrientation);
            mDralaTiaContainer.refreshShutterSpeedSliderRange();
        }
        return mDralaTiaContainer;
    }

    @Override
    public boolean isSliderVisible() {
        if (mDralaTiaContainer == null) {
            return false;
        }
        // Asks the container about the currently active id; a sentinel id is passed as is when
        // nothing is open.
        return mDralaTiaContainer.isSliderVisible(mActiveSliderId);
    }

    @Override
    public boolean isSliderInitialized() {
        // True once the container stub has been inflated by getDralaTiaContainer.
        return mDralaTiaContainer != null;
    }

}
