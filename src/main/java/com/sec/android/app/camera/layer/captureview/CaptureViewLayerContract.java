/*
 * Pairs a capture view layer presenter with its view. The presenter receives initialization, show,
 * hide and orientation events and builds the list presenter. The view exposes show and hide with a
 * chosen AnimationType, plus its current animation state and last show or hide types, so the
 * presenter can decide which animation to run.
 */
package com.sec.android.app.camera.layer.captureview;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListContract;

public interface CaptureViewLayerContract {

    interface Presenter extends BaseContract.Presenter, FoldBaseContract.Presenter {

        void createListPresenter(CaptureViewListContract.View listView);

        void onHideEnded();

        void onHideStarted();

        void onInitialize();

        void onOrientationChangeRequested();

        void onShow();
    }

    interface View extends BaseContract.View<Presenter> {

        void cancelAnimator();

        AnimationState getAnimationState();

        AnimationType getHideAnimationType();

        AnimationType getShowAnimationType();

        void hideView(AnimationType animationType);

        void showView(AnimationType animationType);

        void updateLayout(LayoutState layoutState);
    }
}
