/*
 * Declares the presenter and view callbacks shared by the portrait photo and portrait video modes,
 * on top of the generic shooting-mode contract. The presenter side receives events from the view:
 * bokeh list and dialer scrolling, effect level changes, night-mode button and night shutter
 * events, and preview swipes. The view side takes commands to show, hide and update the matching
 * widgets, and answers queries about their current state. The view interface is generic in its
 * presenter type, so each concrete mode contract binds its own presenter subtype.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import camera.interfaces.menu.ItemCommand;

import java.util.ArrayList;

public interface PortraitBaseContract {
    /**
     * Unlike the other callbacks, onListTouchEventIntercepted and onBokehItemSelected return a
     * boolean to the view that invoked them, so every implementation must produce a value for each
     * call.
     */
    interface Presenter extends AbstractShootingModeContract.Presenter {
        void onBokehListHide();
        void onScrollEvent(ScrollState state);
        void onBokehEffectScrollTickReached();
        void onPhotoNightMaxIconButtonClicked(int y);
        void onPhotoNightMaxIconExpanded();
        void onBokehEffectLevelChanged(int level);
        void onNightCaptureStopButtonClick();
        void onNightModeButtonClick(boolean show);
        void onNightShutterAnimationEnd();
        void onPreviewSwipeEvent(boolean isSwipe);
        void onCollapseNightButtonRequested();
        void onEffectButtonClick();
        boolean onListTouchEventIntercepted();
        boolean onBokehItemSelected(int focusItemIndex);
    }

    /**
     * P is bounded by this file's Presenter, so a mode contract such as PortraitContract.View can
     * fix P to its own presenter subtype while still inheriting every method declared here.
     */
    interface View<P extends Presenter> extends AbstractShootingModeContract.View<P> {
        void hideGuideText();
        void showGuideText();
        void updateGuideText(String guideText, boolean visible);
        void hideBokehEffectViews(boolean isEnableShutter);
        /**
         * Overload of the single-flag hideBokehEffectViews above; callers choose between them by
         * the number of boolean arguments they pass.
         */
        void hideBokehEffectViews(boolean bSelfieMode, boolean bNeedAnimation);
        void setPreviewRect(Rect rect);
        void showCountDownTimer(int value, boolean bBackReignite);
        void showFaceGuide();
        void hideFaceGuide();
        void startFaceDetectGuideAnimation(boolean bIsNotify);
        void showNightModeButton(boolean available, boolean visible, boolean selected);
        void hideNightModeButton(boolean visible, int offsetSubPreviewUI);
        void setNightModeSelected(boolean selected);
        void updateViewBackground(Rect previewRect, int selectedIndex);
        void updateEffectButtonResource(int resId, boolean isSelfie);
        void setInitialBokehEffect(int bokehEffect);
        void startNightModeButtonClickAnimation(boolean show);
        void updateChildBackground(int bgIreverseId);
        void startNightShutterScaleAndTranslateAnimation(float radio, float translationy, long duration);
        void setEstimatedCaptureDurationTime(int captureTime, int progress, boolean visibleHiddenState);
        void startNightShutterAnimation(int captureTime, boolean bAfterCompletion);
        void endNightShutterAnimation(boolean hideShutter);
        void setNightGuideVisibility(boolean show);
        void updateNightGuidePosition(boolean bBelowShutter);
        void setBokehEffectDialerLevel(int focusItemIndex, int level);
        void showNightShutter();
        void setCurrentBokehEffect(int effect);
        /**
         * These queries let the presenter read widget state, such as dialer and list visibility,
         * scrolling or running animations, from the view.
         */
        boolean isBokehEffectDialerVisible();
        boolean isBokehEffectListScrolling();
        boolean isBokehEffectListAnimationRunning();
        boolean isNightButtonVisible();
        boolean isBokehEffectListVisible();
        void setDialerScrollEnabled(boolean enabled);
        void closeNightSceneDetectMaxButtonMenu();
        void updatePhotoNightMaxButton(boolean visible, int startPos);
        void setBokehListAdapter(ArrayList<ItemCommand> bokehEffectItemCommandList);
        void showEffectButton();
        int getCaptureRemainTime();
    }
}
