/*
 * Defines the view and presenter pair for a layer that shows screen flash, a floating shutter
 * button container, a timer and a voice recognition notice. The view only runs display actions.
 * The presenter answers geometry and back key queries, turns requests into view calls and
 * visibility events, and builds the child presenters for the floating shutter button and timer
 * views.
 */
package com.sec.android.app.camera.layer.lanroria;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonContract;
import com.sec.android.app.camera.layer.lanroria.timer.TimerContract;

public interface LanroRiaLayerContract {
    interface View extends BaseContract.View<Presenter> {
        void hideView();
        void performHideScreenFlash();
        void performStartScreenFlash();
        void setFloatingShutterContainerVisibility(boolean visible);
        /**
         * The presenter passes the current recording mode flag along with the notice type.
         */
        void updateVoiceRecognitionNotice(int noticeType, boolean isRecording);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * The presenter creates its child presenter once and then attaches it to the given view.
         */
        void createFloatShutterButtonPresenter(FloatingShutterButtonContract.View floatingShutterButtonView);
        void createTimerPresenter(TimerContract.View timerView);
        AspectRatio getPreviewRatio();
        Rect getPreviewRect();
        boolean isNeedToUpdateVoiceControlMargin(int degree);
        /**
         * Returns true when the back press was consumed, which happens when a running shutter
         * timer is cancelled.
         */
        boolean onBackKeyUp();
        boolean onFloatingShutterButtonClick();
        void onHideScreenFlashRequested();
        void onHideVoiceRecognitionNoticeRequested();
        void onShowVoiceRecognitionNoticeRequested();
        void onStartScreenFlashRequested();
        void onTimerHideRequested(boolean animation);
        void onTimerShowRequested(CameraContext.InputType input, boolean animation);
        void onUpdateVoiceRecognitionRequested(int noticeType);
    }
}
