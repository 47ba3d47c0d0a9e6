package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import app.camera.settings.ScreenElement;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.touch.ViewVisibilityManager;
import app.lanroria.LanroRiaLayerPresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.SceneDetectButton;

import java.util.ArrayList;

import quicksetting.QuickSettingViewHolder;
import welvelor.BaseZoomButton;

public final class StateAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public StateAnimatorListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Object target = this.target;
        // Each kind resets its own target at the end. The target must be of the type that kind
        // casts to.
        switch (this.kind) {
            case 0:
                FloatingContainerWidget _widget = (FloatingContainerWidget)target;
                // Only the current visibility animator releases itself and hides the widget; a
                // superseded one does nothing.
                if (_widget.visibilityAnimator == animation) {
                    _widget.releaseVisibilityAnimator();
                    _widget.hideImmediately();
                }
                break;
            case 1:
                super.onAnimationEnd(animation);
                SceneDetectButton sceneDetectButton = (SceneDetectButton)target;
                // Hidden first, then scale and alpha reset to 1 so the next show starts from full
                // size.
                sceneDetectButton.setVisibility(View.INVISIBLE);
                sceneDetectButton.binding.detectBackground.setScaleX(1f);
                sceneDetectButton.binding.detectBackground.setScaleY(1f);
                sceneDetectButton.binding.detectBackground.setAlpha(1f);
                sceneDetectButton.binding.detectIcon.setScaleX(1f);
                sceneDetectButton.binding.detectIcon.setScaleY(1f);
                sceneDetectButton.binding.detectIcon.setAlpha(1f);
                break;
            case 2:
                ArrayList<ValueAnimator> _animators = (ArrayList<ValueAnimator>)target;
                // Ending each sibling animator jumps it to its final value once this one ends.
                for (ValueAnimator _animator : _animators) {
                    _animator.end();
                }
                break;
            case 3:
                super.onAnimationEnd(animation);
                QuickSettingViewHolder quickSettingViewHolder = (QuickSettingViewHolder)target;
                // Clears the vertical offset left by the animation.
                quickSettingViewHolder.rootView.setTranslationY(0f);
                break;
            case 4:
                ((View)target).setRotation(0f);
                break;
            case 5:
                super.onAnimationEnd(animation);
                LeftButtonView leftButtonView = (LeftButtonView)target;
                // A shake requested during this animation plays after it in five steps: out to
                // +x1, -x2, +x3, -x4, then back to 0.
                if (leftButtonView.shakePending) {
                    // The shake set is stored as the hide set, replacing any earlier one.
                    AnimatorSet shakeSet = leftButtonView.hideAnimatorSet = new AnimatorSet();
                    Animator firstStep = leftButtonView.createTranslateAnimator(0f, leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_1));
                    Animator secondStep = leftButtonView.createTranslateAnimator(leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_1), -leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_2));
                    Animator thirdStep = leftButtonView.createTranslateAnimator(-leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_2), leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_3));
                    Animator fourthStep = leftButtonView.createTranslateAnimator(leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_3), -leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_4));
                    Animator lastStep = leftButtonView.createTranslateAnimator(-leftButtonView.getResources().getDimension(R.dimen.widget_view_translate_x_4), 0f);
                    shakeSet.playSequentially(firstStep, secondStep, thirdStep, fourthStep, lastStep);
                    leftButtonView.hideAnimatorSet.start();
                    // The flag is cleared so each request shakes only once.
                    leftButtonView.shakePending = false;
                }
                break;
            case 6:
                LanroRiaLayerView lanroRiaLayerView = (LanroRiaLayerView)target;
                ViewVisibilityEvents visibilityEvents = ((Camera) ((LanroRiaLayerPresenter)lanroRiaLayerView.presenter).camera).getLayerManagerView().getViewVisibilityEventManager();
                ScreenElement element = ScreenElement.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE;
                ((ViewVisibilityManager)visibilityEvents).sendVisibilityEvent(element, false);
                lanroRiaLayerView.binding.voiceRecognitionNotice.setVisibility(View.INVISIBLE);
                break;
            case 7:
                BaseZoomButton zoomButton = (BaseZoomButton)target;
                // Background scale returns to 1 once the animation ends.
                zoomButton.background.setScaleX(1f);
                zoomButton.background.setScaleY(1f);
                break;
            default:
                super.onAnimationEnd(animation);
                ((SmartScanRect)target).resetState();
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 3:
                super.onAnimationRepeat(animator);
                QuickSettingViewHolder quickSettingViewHolder = (QuickSettingViewHolder)target;
                // Each repeat increases the holder's step count by one.
                ++quickSettingViewHolder.animationStep;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 4:
                ((View)target).setRotation(0f);
                break;
            case 5:
                super.onAnimationStart(animator);
                LeftButtonView leftButtonView = (LeftButtonView)target;
                // Both widget views are made visible before the first frame is drawn.
                leftButtonView.binding.widgetViewBackground.setVisibility(View.VISIBLE);
                leftButtonView.binding.widgetView.setVisibility(View.VISIBLE);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }

    }
}
