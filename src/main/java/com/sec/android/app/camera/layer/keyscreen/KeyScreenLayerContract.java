/*
 * Defines the presenter–view contract for the camera key-screen layer. KeyScreenType names the
 * four variants a view can be asked to create. The Presenter hands out a child presenter for each
 * sub-view passed to it, and answers key, visibility, orientation and mode queries. The View
 * combines the layer-manager, orientation-listener and touch-listener roles with commands that
 * drive layout, quick settings, the center button area and the shooting-mode list.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.graphics.Rect;

import app.camera.dispatch.ContainerPresenterContract;
import app.camera.dispatch.ContainerViewContract;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonContract;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableContract;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorContract;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingContract;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContract;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonContract;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomContract;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

public interface KeyScreenLayerContract {
    /**
     * Argument to View.createView. An implementation may ignore it; the empty key screen does,
     * returning itself for every type.
     */
    enum KeyScreenType {
        NORMAL,
        RESIZABLE,
        TABLET,
        EMPTY
    }

    /**
     * Each getter except getDummyFocusablePresenter takes the sub-view it will drive and returns a
     * presenter for it. This pairs every key-screen child view with its own presenter.
     */
    interface Presenter extends BaseContract.Presenter {
        ZoomContract.Presenter getZoomPresenter(ZoomContract.View zoomView);
        ShootingModeListContract.Presenter getShootingModeListPresenter(ShootingModeListContract.View shootingModeListView);
        ContainerPresenterContract getShootingModeListContainerPresenter(ContainerViewContract containerView);
        CenterButtonContract.Presenter getCenterButtonPresenter(CenterButtonContract.View centerButtonView);
        LeftButtonContract.Presenter getLeftButtonPresenter(LeftButtonContract.View leftButtonView);
        RightButtonContract.Presenter getRightButtonPresenter(RightButtonContract.View rightButtonView);
        QuickSettingContract.Presenter getQuickSettingPresenter(QuickSettingContract.View quickSettingView);
        boolean isTranslateListAvailable();
        IndicatorContract.Presenter getIndicatorPresenter(IndicatorContract.View indicatorView);
        DummyFocusableContract.Presenter getDummyFocusablePresenter();

        /**
         * Event callbacks from the view. Those returning boolean hand a result back to the view,
         * while the void ones are one-way notifications.
         */
        boolean onBackKeyUp();
        void onButtonR1KeyUp();
        boolean onStartQuickControlTipsAnimationRequested();
        void onUpdateRemainCounterRequested();
        void updateBottomButtonGroupShrinkStateFunMode(boolean shrink);
        /**
         * Show and hide requests are keyed by an int layer id. isShowViewRequested lets the view
         * ask whether a show has been requested for that same id.
         */
        void onShowViewRequested(int layer, boolean showAnimation);
        void onHideViewRequested(int layer);
        boolean isShowViewRequested(int layer);
        boolean onMoreBackButtonClick();
        void onMoreBackButtonVisibilityChanged(boolean show);
        void onOrientationChanged(int degree);
        void onCenterButtonEnabled(boolean enable);
        boolean isCameraRunning();
        boolean isCurrentShootingMode(CommandId commandId);
        boolean isAttachVideoMode();
    }

    /**
     * One View object acts as layer manager, orientation listener and touch listener at once.
     * Implementers must therefore supply the methods of all those interfaces as well as the ones
     * declared below.
     */
    interface View extends BaseContract.View<Presenter>, KeyScreenLayerManager, LayerManager.ViewOrientationEventListener, LayerTouchEventListener {
        /**
         * Returns the view to use for the given variant. The empty implementation returns itself
         * for every type.
         */
        View createView(KeyScreenType keyScreenType);
        void initializeChildBackground(int numChildrenInDrawerLayout);
        void setRecordingMode(boolean isRecordingMode);
        void setScanMode(boolean isScanMode);
        void setMultiWindowMode(int mode);
        void setAttachMode(boolean isAttachModeMode);
        void refreshView(CommandId commandId, int mode);
        void updatePreviewGuideLine(Rect location);
        void updateIndicatorLayout(boolean cameraChanged, float zoomRatio);
        void resetDisableView();
        /**
         * Layer visibility commands take an int layer id. performShowView has a second overload
         * with a doAnimation flag, while performHideView has none.
         */
        void performHideView(int layerId);
        void performShowView(int layerId);
        void performShowView(int layerId, boolean doAnimation);
        /**
         * The annotation marks that a super-interface already declares this method. The
         * redeclaration keeps that same signature.
         */
        @Override
        boolean hideSubView(boolean animation);
        void cancelQuickSettingTipsAnimation();
        void enableQuickSettingButtonRippleEffect(boolean enable);
        /**
         * Quick-setting tips animation calls: set the animation object, start it, or cancel it.
         * The empty view accepts all three and does nothing.
         */
        void setQuickSettingTipsAnimation(QuickSettingTipsAnimation quickSettingTipsAnimation);
        void startQuickSettingTipsAnimation();
        boolean isQuickSettingTipsBackgroundDimVisible();
        void setKeyScreenButtonPositionForFunMode(int mode);
        void updateKeyScreenOrientation(boolean isLandscape);
        void updateBottomButtonGroupShrinkState(BottomButtonGroupShrinkState state, boolean shrink);
        void updateRightButtonContentDescription(int mode);
        /**
         * Shooting-mode list commands. The empty view implements both as no-ops while still
         * exposing a real list layout through its getter.
         */
        void translateShootingModeList(int positionOffset);
        void hideShootingModeList();
        void updateChildBackground(int layerId, boolean neededUpdateBackground);
        void setQuickSettingTipsBackgroundDim();
    }
}
