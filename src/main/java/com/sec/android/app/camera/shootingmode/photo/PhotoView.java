/*
 * Hosts the photo shooting-mode screen: it inflates the data-bound layout, wires child views to
 * presenters, and adjusts overlays for orientation, tablet layout and stereo capture. inflateView
 * must run before any other method, because it is the only place mViewBinding gets assigned and
 * every method dereferences it. initialize hands the presenter to the binding, creates a presenter
 * for each child view, and registers a touch listener that forwards touch-down events without
 * consuming them. Orientation changes flow from updateOrientation into the toast, beauty-off,
 * BriteLio and stereo guide updates. Tablet beauty-off work is posted to the view's queue so it
 * runs later on the UI thread.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import app.databinding.ShootingModeBindingBase;

public class PhotoView extends AbstractShootingModeView<PhotoContract.Presenter> implements PhotoContract.View {
    private static final String TAG = "PhotoView";
    /**
     * Stays null until inflateView runs initView.
     */
    private ShootingModeBindingBase mViewBinding;

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * Inflates R.layout.shooting_mode_photo attached to this view, then sets guideline percents
     * from layout config. On tablets the indicator guide line from config is replaced by the
     * resource fraction, and the beauty-off view is made square at the quick-setting button image
     * size by editing its existing layout params in place.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_photo, this, true, defaultComponent);
        Util.updateBottomGuideLineIfSmartView(this.getContext(), mViewBinding.bottomGuideLine);
        mViewBinding.topGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));

        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // With base 1 and parent base 1, getFraction returns the raw fraction, which is used
            // directly as a guideline percent.
            mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(getResources().getFraction(R.fraction.quick_setting_indicator_guide_line, 1, 1));
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.beautyOffView.getLayoutParams();
            lp.width = Math.round(getResources().getDimension(R.dimen.quick_setting_button_image_size));
            lp.height = Math.round(getResources().getDimension(R.dimen.quick_setting_button_image_size));
        }
    }

    @Override
    public void initialize() {
        // The presenter goes onto the binding first; then each child view has its presenter
        // created before its initialize call, the zoom map and auto-portrait pairs only when their
        // features are on.
        mViewBinding.setPresenter(mPresenter);
        mPresenter.createIntelligentPresenter(mViewBinding.intelligentView);
        mViewBinding.intelligentView.initialize();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_ZOOM_MAP_VIEW)) {
            mPresenter.createZoomMapPresenter(mViewBinding.zoomMapView);
            mViewBinding.zoomMapView.initialize();
        }

        mPresenter.createBriteLioPresenter(mViewBinding.briteLioView);
        mViewBinding.briteLioView.initialize();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AUTO_PORTRAIT)) {
            mPresenter.createAutoPortraitPresenter(mViewBinding.portraitMode);
            mViewBinding.portraitMode.initialize();
        }
        mPresenter.createWelneLinPresenter(mViewBinding.welneLinView);
        // The listener returns false in every case, so touches keep propagating to other handlers.
        // Only ACTION_DOWN triggers the QR reset and the night button collapse.
        setOnTouchListener((view, event)
                -> {
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    mPresenter.onQrResetRequested();
                    mPresenter.onCollapseNightButtonRequested();
                    return false;
                }
        );
        // The superclass initialize runs last, after all child views are wired.
        super.initialize();
    }

    @Override
    public void updatePreviewGuideLine(Rect previewRect) {
        // Percent = max(preview top, top guide line y) / view height. For example, a top of 200, a
        // guideline y of 150 and a height of 2000 give 0.1, so the preview guide line never sits
        // above the top guide line.
        mViewBinding.previewGuideLine.setGuidelinePercent(Math.max(previewRect.top, mViewBinding.topGuideLine.getY()) / getHeight());
    }

    @Override
    public void updateBriteLioBackground(Rect previewRect) {
        mViewBinding.briteLioView.updateButtonBackground(previewRect.bottom);
    }

    @Override
    public void hideSmartScan() {
        Log.d(TAG, "hideSmartScan");
        // Does nothing unless smart scan is visible; the text-scan and scan buttons are hidden
        // with the argument false.
        if (mViewBinding.intelligentView.isSmartScanVisible()) {
            mViewBinding.intelligentView.hideTextScanButton(false);
            mViewBinding.intelligentView.hideSmartScan();
            mViewBinding.intelligentView.hideScanButton(false);
        }
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public void showBeautyOffView() {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // The tablet background is posted while visibility is set at once below, so the dark
            // or light background is computed only after the view is already visible.
            post(() -> handleShowBeautyOffView());
        }
        mViewBinding.beautyOffView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBeautyOffView() {
        mViewBinding.beautyOffView.setVisibility(View.GONE);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // Clearing the tablet background on hide drops the earlier dark or light choice; the
            // next show computes it again.
            mViewBinding.beautyOffView.setBackground(null);
        }
    }

    private void handleShowBeautyOffView() {
        // Uses the bottom of the presenter's preview layout rect as the edge for the black-area
        // test.
        updateBeautyOffViewBackgroundForTablet(mPresenter.getPreviewLayoutRect().bottom);
    }

    @Override
    public void showBodyBeautyOffView() {
        mViewBinding.bodyBeautyOffView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBodyBeautyOffView() {
        mViewBinding.bodyBeautyOffView.setVisibility(View.GONE);
    }

    @Override
    public void showBriteLioView() {
        mViewBinding.briteLioView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBriteLioView() {
        // INVISIBLE keeps the view's layout space, whereas the beauty-off views use GONE.
        mViewBinding.briteLioView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showIntelligentView() {
        mViewBinding.intelligentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIntelligentView() {
        mViewBinding.intelligentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateOrientation() {
        updateLowPerformanceSavingToastOrientation(mOrientation);
        mViewBinding.intelligentView.onOrientationChanged(mOrientation);

        // On phones the beauty-off views are rotated in place; on tablets they are re-anchored
        // through a posted update instead of being rotated.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.beautyOffView.setRotation(mOrientation);
            mViewBinding.bodyBeautyOffView.setRotation(mOrientation);
        } else {
            post(() -> updateBeautyOffViewForTablet());
        }

        mViewBinding.briteLioView.onOrientationChanged(mOrientation);
        mPresenter.onOrientationChanged(mOrientation);
        updateStereoCaptureOrientation(mOrientation);
    }

    /**
     * Also resets the indicator guide line to the tablet fraction. A rotation of 0, 90 or 180
     * anchors the view to the parent end; any other rotation, such as 270, anchors it to the
     * start. The opposite constraint is set to UNSET so that only one side constrains the view.
     */
    private void updateBeautyOffViewForTablet() {
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(getResources().getFraction(R.fraction.quick_setting_indicator_guide_line, 1, 1));
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.beautyOffView.getLayoutParams();
        if (getRotation() == 90.0f || getRotation() == 0.0f
                || getRotation() == 180.0f) {
            lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMarginEnd((int) getResources().getDimension(R.dimen.quick_setting_indicator_list_end_margin));
        }
        else {
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMarginStart((int) getResources().getDimension(R.dimen.quick_setting_indicator_list_end_margin));
        }
        // The edited params are set back on the view and a layout is requested, so the new anchor
        // takes effect.
        mViewBinding.beautyOffView.setLayoutParams(lp);
        mViewBinding.beautyOffView.requestLayout();
    }

    @Override
    public void updateStereoCaptureView(boolean isStereoCapture) {
        // Rotation guides appear only when stereo capture is on and the orientation is 0.
        mViewBinding.stereoCaptureView.setVisibility(isStereoCapture ? View.VISIBLE : View.INVISIBLE);
        boolean isGuideLineVisible = isStereoCapture && mOrientation == 0;
        mViewBinding.stereoRotationGuideStart.setVisibility(isGuideLineVisible ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.stereoRotationGuideEnd.setVisibility(isGuideLineVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateStereoCaptureOrientation(int orientation) {
        updateStereoRotationGuideOrientation(orientation);
    }

    /**
     * Stereo state is read from view visibility, so it reflects the last updateStereoCaptureView
     * call.
     */
    private boolean isStereoEnabled() {
        return mViewBinding.stereoCaptureView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing while stereo is off; otherwise it applies the same orientation-0 rule as
     * updateStereoCaptureView.
     */
    private void updateStereoRotationGuideOrientation(int orientation) {
        if (!isStereoEnabled()) {
            return;
        }
        if (orientation == 0) {
            mViewBinding.stereoRotationGuideEnd.setVisibility(View.VISIBLE);
            mViewBinding.stereoRotationGuideStart.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.stereoRotationGuideStart.setVisibility(View.INVISIBLE);
            mViewBinding.stereoRotationGuideEnd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses a dark background when the view lies in the tablet black area and a light one
     * otherwise. At rotation 0 or 180 the boundary is root height times the fraction; at any other
     * rotation it is root width minus the end margin. The three-argument overload with that
     * boundary is used only when the view sits at coordinate 0 on that axis.
     */
    private void updateBeautyOffViewBackgroundForTablet(int previewRectBottom) {
        boolean isInTabletBlackArea;
        if (getRotation() == 0.0f || getRotation() == 180.0f) {
            // Example: a root height of 2000 and a fraction of 0.1 give 200; the cast truncates
            // any remainder.
            int tabletAreaVertical = (int) ((double) mViewBinding.beautyOffView.getRootView().getHeight() * getResources().getFraction(R.fraction.quick_setting_indicator_guide_line, 1, 1));
            isInTabletBlackArea = mViewBinding.beautyOffView.getY() == 0.0f
                    ? LayoutUtil.isInTabletBlackArea(mViewBinding.beautyOffView, previewRectBottom, tabletAreaVertical)
                    : LayoutUtil.isInTabletBlackArea(mViewBinding.beautyOffView, previewRectBottom);
        } else {
            int tabletAreaHorizontal = mViewBinding.beautyOffView.getRootView().getWidth() - getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_list_end_margin);
            isInTabletBlackArea = mViewBinding.beautyOffView.getX() == 0.0f
                    ? LayoutUtil.isInTabletBlackArea(mViewBinding.beautyOffView, previewRectBottom, tabletAreaHorizontal)
                    : LayoutUtil.isInTabletBlackArea(mViewBinding.beautyOffView, previewRectBottom);
        }

        if (isInTabletBlackArea) {
            mViewBinding.beautyOffView.setBackgroundResource(R.drawable.tablet_quick_setting_rounded_background_dark);
        } else {
            mViewBinding.beautyOffView.setBackgroundResource(R.drawable.tablet_quick_setting_rounded_background_light);
        }
    }

    @Override
    public void showLowPerformanceSavingToast(int color) {
        mViewBinding.lowPerformanceSavingToast.setTextColor(color);
        mViewBinding.lowPerformanceSavingToast.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLowPerformanceSavingToast() {
        mViewBinding.lowPerformanceSavingToast.setVisibility(View.INVISIBLE);
    }

    private void updateLowPerformanceSavingToastOrientation(int orientation) {
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.lowPerformanceSavingToast.setRotation(orientation);
            // Rotation is about the view's centre, so a view 300 wide and 100 high, turned 90
            // degrees, shows a box 100 wide that is inset (300 - 100) / 2 = 100 from its unrotated
            // left edge; correctionX removes that inset.
            float correctionX = (mViewBinding.lowPerformanceSavingToast.getWidth() - mViewBinding.lowPerformanceSavingToast.getHeight()) / 2.0f;
            if (orientation == 0) {
                // Resetting translation to zero undoes any earlier setX or setY from a landscape
                // orientation; orientations other than 0, 90 and -90 only rotate the toast.
                mViewBinding.lowPerformanceSavingToast.setTranslationX(0);
                mViewBinding.lowPerformanceSavingToast.setTranslationY(0);
            } else if (orientation == 90) {
                // Subtracting correctionX places the rotated toast's visible left edge exactly at
                // the land margin.
                mViewBinding.lowPerformanceSavingToast.setX(getResources().getDimension(R.dimen.scene_optimizer_toast_land_margin) - correctionX);
                // Centers the rotated toast between the top and bottom guide lines
                float rotatedDimensionForY = mViewBinding.bottomGuideLine.getY() + mViewBinding.topGuideLine.getY();
                // Because the centre is unchanged by rotation, putting the unrotated box's centre
                // at the midpoint of the two guide lines also centres the rotated toast.
                mViewBinding.lowPerformanceSavingToast.setY((rotatedDimensionForY - mViewBinding.lowPerformanceSavingToast.getHeight()) / 2);
            } else if (orientation == -90) {
                // Mirrors the 90-degree case: the visible right edge sits one land margin inside
                // the view's width.
                mViewBinding.lowPerformanceSavingToast.setX(getWidth() - mViewBinding.lowPerformanceSavingToast.getWidth()
                        - getResources().getDimension(R.dimen.scene_optimizer_toast_land_margin) + correctionX);
                float rotatedDimensionForY = mViewBinding.bottomGuideLine.getY() + mViewBinding.topGuideLine.getY();
                mViewBinding.lowPerformanceSavingToast.setY((rotatedDimensionForY - mViewBinding.lowPerformanceSavingToast.getHeight()) / 2);
            }
        } else if (orientation == 90 || orientation == -90) {
            // On tablets only landscape orientations change anything: a horizontal bias of 0.5
            // centres the toast between its constraints.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.lowPerformanceSavingToast.getLayoutParams();
            lp.horizontalBias = 0.5f;
            mViewBinding.lowPerformanceSavingToast.setLayoutParams(lp);
        }
    }
}
