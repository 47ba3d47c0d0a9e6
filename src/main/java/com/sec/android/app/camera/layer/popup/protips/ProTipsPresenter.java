/*
 * Drives the pro tips popup and logs how it was closed. start gives the view the tips type from
 * settings and a top guideline, hides the zoom text and shows the tips over the preview rect. The
 * view's close and outside-tap callbacks record a close reason. stop sends that reason as an
 * analytics event and resets it. mIsTipsShown pairs each start with at most one logged stop.
 */
package com.sec.android.app.camera.layer.popup.protips;

import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;

public class ProTipsPresenter extends AbstractPopupPresenter<ProTipsContract.View> implements ProTipsContract.Presenter {
    private static final String SA_DETAIL_CLOSED_BY_CLOSE_BUTTON = "0";
    private static final String SA_DETAIL_CLOSED_BY_TAP_OUTSIDE_OF_TIPS = "1";
    private static final String SA_DETAIL_CLOSED_BY_OTHER_REASON = "2";
    /**
     * Stays "2" unless a close-button or outside tap sets it between start and stop.
     */
    private String mSaDetailCloseReason = SA_DETAIL_CLOSED_BY_OTHER_REASON;
    private boolean mIsTipsShown = false;

    public ProTipsPresenter(CameraContext cameraContext, ProTipsContract.View view, PopupLayerManager.PopupId popupLayerId) {
        super(cameraContext, view, popupLayerId);
    }

    /**
     * Takes whichever fraction of window height is larger: the preview's top edge or the
     * configured guide line. E.g. top 300 in a 2400 window gives 0.125, which beats a configured
     * 0.1.
     */
    private float getTopGuidelinePercent() {
        int windowHeight = mCameraContext.getCurrentWindowHeight();
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        return Math.max((float) previewRect.top / windowHeight,
            ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    @Override
    public void onCloseButtonClick() {

        mSaDetailCloseReason = SA_DETAIL_CLOSED_BY_CLOSE_BUTTON;
    }

    @Override
    public boolean onPreviewTouchRequested(int x, int y) {
        // Consumes every preview touch while the tips are up.
        return true;
    }

    @Override
    public void onTapOutside() {

        mSaDetailCloseReason = SA_DETAIL_CLOSED_BY_TAP_OUTSIDE_OF_TIPS;
    }

    @Override
    public void start() {
        super.start();
        loadStyleFromResource();
        // Type and guideline must be set before show, since the view's initialize reads both while
        // laying out.
        mView.setTipsType(mCameraSettings.get(CameraSettings.Key.PRO_TIPS_TYPE));
        mView.setTopGuidelinePercent(getTopGuidelinePercent());

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().hideZoomText(0);
        mView.show(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mIsTipsShown = true;
    }

    @Override
    public void stop() {
        // A second stop is skipped, so the close event is logged once per shown tips.
        if (!mIsTipsShown) {
            return;
        }
        super.stop();
        SaLogUtil.sendSaLog(SaLogEventId.PRO_HELP_TIPS_CLOSE, mSaDetailCloseReason);
        mSaDetailCloseReason = SA_DETAIL_CLOSED_BY_OTHER_REASON;
        mIsTipsShown = false;
    }
}
