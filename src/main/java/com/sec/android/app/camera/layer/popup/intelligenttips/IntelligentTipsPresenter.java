/*
 * Drives the intelligent tips popup. It resolves a style resource from the popup and sub-popup
 * ids, hands that style to the view, and starts the popup through the view. The view calls
 * onUpdateLayout after filling in its content, and the presenter answers through the view's
 * setMargin, so positioning is a round trip between the two. The action button sets the HDR
 * setting to 1. A sub-id change reloads the style and makes the view refresh.
 */
package com.sec.android.app.camera.layer.popup.intelligenttips;

import android.graphics.Rect;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.resourcedata.PopupStyleResourceIdMap;

public class IntelligentTipsPresenter extends AbstractPopupPresenter<IntelligentTipsContract.View>
        implements IntelligentTipsContract.Presenter {
    private static final String TAG = IntelligentTipsPresenter.class.getSimpleName();

    public IntelligentTipsPresenter(CameraContext cameraContext, IntelligentTipsContract.View view,
                                    PopupLayerManager.PopupId popupId, PopupLayerManager.SubPopupId subPopupId) {
        super(cameraContext, view, popupId);
        // Must be set before loadStyleFromResource, because the style lookup is keyed on it.
        mSubPopupId = subPopupId;
        loadStyleFromResource();
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        //IntelligentTips doesn't need touch event
        return false;
    }

    @Override
    public void onHdrAutoButtonClicked() {
        mCameraSettings.setHdr(1);
    }

    @Override
    public void onPopupVisibilityChanged(boolean visible) {
        super.onPopupVisibilityChanged(visible);
    }

    @Override
    public void onUpdateLayout(int orientation, float width) {
        float windowHeight;
        float horizontalBias;
        float verticalBias;
        float startMargin;
        float bottomMargin;

        Rect focusRect = mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getViewVisibleRect(4);

        Rect keypadRect = mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getViewVisibleRect(1);

        // Only bottomMargin and horizontalBias reach the view; verticalBias serves only to derive
        // bottomMargin. In the default branch, a window height of 2000, a guide line of 0.8 and a
        // keypad top of 1500 give 1600 - 1500 = 100.
        switch (orientation) {
            case -90:
                windowHeight = mCameraContext.getCurrentWindowHeight();
                verticalBias = 1 - Feature.get(FloatTag.BOTTOM_GUIDE_LINE);
                horizontalBias = focusRect.centerY();
                bottomMargin = keypadRect.right - windowHeight * verticalBias;
                break;
            case 90:
                verticalBias = Feature.get(FloatTag.BOTTOM_GUIDE_LINE);
                horizontalBias = mCameraContext.getCurrentWindowWidth() - focusRect.centerY();
                startMargin = keypadRect.left;
                bottomMargin = mCameraContext.getCurrentWindowHeight() * verticalBias - startMargin;
                break;
            default:
                verticalBias = keypadRect.top;
                horizontalBias = focusRect.centerX();
                startMargin = mCameraContext.getCurrentWindowHeight() * Feature.get(FloatTag.BOTTOM_GUIDE_LINE);
                bottomMargin = startMargin - verticalBias;
        }

        // The bottom margin goes into the view's startMargin parameter and the horizontal bias
        // into its verticalBias parameter; the other two arguments are zero.
        mView.setMargin(0, bottomMargin, horizontalBias, 0);
    }

    @Override
    public boolean updateSubId(PopupLayerManager.SubPopupId subId) {
        // Reloading the style before refreshStyle lets the view reread its attributes from the new
        // style resource.
        mSubPopupId = subId;
        loadStyleFromResource();
        mView.refreshStyle();
        return true;
    }

    @Override
    public void start() {
        mView.showIntelligentTipsPopup();
    }

    @Override
    public void stop() {
    }

    private void loadStyleFromResource() {
        PopupStyleResourceIdMap.PopupStyleResourceIdSet set = PopupStyleResourceIdMap.get(mPopupId, mSubPopupId);
        mView.setSubPopupId(mSubPopupId);
        mView.setStyleResource(set.getStyleResId());
    }
}
