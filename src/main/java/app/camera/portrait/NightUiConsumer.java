/*
 * Applies one of several actions to a widget that belongs to a BokehGuideView, with the type fixed
 * at construction choosing both the action and the cast applied to the accepted object. The
 * actions cover the night shutter, its countdown timer, the scene-detect button, the face guide
 * image and the guide text. They wire listeners, rotate widgets to the host's orientation, place
 * text backgrounds from previewRect.top, and start or cancel the face guide animations. Those
 * animations are held in the host's faceGuideShowAnimator, faceGuideFadeAnimator and
 * faceGuideHideAnimator fields: type 1 reads and replaces them, and type 4 cancels them.
 */
package app.camera.portrait;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import app.animation.SwitchAnimatorListener;
import app.camera2.DeviceUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.SceneDetectButton;

import java.util.function.Consumer;

public final class NightUiConsumer implements Consumer {
    public final BokehGuideView host;
    public final int type;

    public NightUiConsumer(BokehGuideView bokehGuideView, int i) {
        this.type = i;
        this.host = bokehGuideView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        BokehGuideView bokehGuideView = this.host;
        switch (i) {
            // Type 0 cancels the host's night countdown timer and makes it INVISIBLE (4).
            case 0: {
                NightShutter nightShutter = (NightShutter) obj;
                bokehGuideView.getNightCountDownTimer().cancel();
                bokehGuideView.getNightCountDownTimer().setVisibility(4);
                return;
            }
            case 1: {
                ImageView imageView = (ImageView) obj;
                // If the guide is already visible, a show animation that is running is left alone
                // and the method returns, so repeated calls do not restart it. Running fade or
                // hide animations are cancelled so they cannot compete with the new show.
                if (imageView.getVisibility() == 0) {
                    AnimatorSet showAnimator = bokehGuideView.faceGuideShowAnimator;
                    if (showAnimator != null && showAnimator.isStarted()) {
                        return;
                    }
                    AnimatorSet fadeAnimator = bokehGuideView.faceGuideFadeAnimator;
                    if (fadeAnimator != null && fadeAnimator.isStarted()) {
                        BokehGuideView.cancelAnimator(bokehGuideView.faceGuideFadeAnimator);
                    }
                    AnimatorSet hideAnimator = bokehGuideView.faceGuideHideAnimator;
                    if (hideAnimator != null && hideAnimator.isStarted()) {
                        BokehGuideView.cancelAnimator(bokehGuideView.faceGuideHideAnimator);
                    }
                }
                // If there is no face guide view, no animation is built, but the passed image is
                // still made visible.
                if (bokehGuideView.getFaceGuideView() != null) {
                    // Scale and fade the face guide in, then keep it pulsing
                    bokehGuideView.updateFaceGuide(bokehGuideView.faceGuideSize);
                    ValueAnimator scaleAnimator = bokehGuideView.createFaceGuideScaleAnimator(1.05f, 1.0f,
                            bokehGuideView.getContext().getResources()
                                    .getInteger(R.integer.animation_duration_portrait_face_guide_scale));
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    alphaAnimator.setDuration(bokehGuideView.getContext().getResources()
                            .getInteger(R.integer.animation_duration_portrait_face_guide_alpha));
                    // The type 3 listener applies this 0 to 1 Float to the guide's alpha.
                    alphaAnimator.addUpdateListener(new FaceGuideAnimListener(bokehGuideView, 3));
                    ValueAnimator pulseAnimator = bokehGuideView.createFaceGuideScaleAnimator(1.0f, 0.95f,
                            bokehGuideView.getContext().getResources()
                                    .getInteger(R.integer.animation_duration_portrait_face_guide_scale_up_down));
                    pulseAnimator.setStartDelay(bokehGuideView.getContext().getResources()
                            .getInteger(R.integer.animation_duration_portrait_scale_start_delay));
                    // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so after its start delay the
                    // scale swings 1.0 to 0.95 and back for as long as the set is not cancelled.
                    pulseAnimator.setRepeatCount(-1);
                    pulseAnimator.setRepeatMode(2);
                    bokehGuideView.faceGuideShowAnimator = new AnimatorSet();
                    // Scale-in and fade-in run together; the pulse starts once the scale-in
                    // finishes, and then waits out its own start delay.
                    bokehGuideView.faceGuideShowAnimator.play(scaleAnimator).with(alphaAnimator);
                    bokehGuideView.faceGuideShowAnimator.play(pulseAnimator).after(scaleAnimator);
                    bokehGuideView.faceGuideShowAnimator.start();
                    // The listener is also given the pulse animator.
                    bokehGuideView.faceGuideShowAnimator.addListener(new SwitchAnimatorListener(13, bokehGuideView, pulseAnimator));
                }
                // Visibility 0 is VISIBLE.
                imageView.setVisibility(0);
                return;
            }
            // Type 2 sends scene-detect button clicks to an ExtraIntegerConsumer bound to the
            // host.
            case 2:
                ((SceneDetectButton) obj).setClickListener(new ExtraIntegerConsumer(bokehGuideView));
                return;
            case 3: {
                NightShutter nightShutter = (NightShutter) obj;
                // Both the normal and the fast moon-fill animations report to separate
                // ExtraIntegerConsumer instances on the host.
                nightShutter.setFillMoonAnimationListener(new ExtraIntegerConsumer(bokehGuideView));
                nightShutter.setFastFillMoonAnimationListener(new ExtraIntegerConsumer(bokehGuideView));
                // The shutter gets a click listener only when night capture can be stopped; that
                // listener is type 1, which opens the effect list through the host's PortraitView.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
                    nightShutter.setOnClickListener(new EffectButtonClickListener(bokehGuideView, 1));
                }
                return;
            }
            case 4: {
                ImageView imageView = (ImageView) obj;
                // Type 4 cancels all three face guide animators before hiding the image, so none
                // of them keeps driving the guide.
                BokehGuideView.cancelAnimator(bokehGuideView.faceGuideShowAnimator);
                BokehGuideView.cancelAnimator(bokehGuideView.faceGuideHideAnimator);
                BokehGuideView.cancelAnimator(bokehGuideView.faceGuideFadeAnimator);
                imageView.setVisibility(4);
                return;
            }
            case 5:
                // Type 5 and the default branch both set the text background from the top of the
                // preview rectangle.
                bokehGuideView.setGuideBackground((TextView) obj, bokehGuideView.previewRect.top);
                return;
            case 6:
                // Types 6, 7 and 8 rotate the scene-detect button, night shutter and countdown
                // timer to the host's orientation; the shutter uses its own updateOrientation.
                DeviceUtils.rotateView((SceneDetectButton) obj, bokehGuideView.orientation, null);
                return;
            case 7:
                ((NightShutter) obj).updateOrientation(bokehGuideView.orientation);
                return;
            case 8:
                DeviceUtils.rotateView((NightCaptureCountDownTimer) obj, bokehGuideView.orientation, null);
                return;
            case 9: {
                TextView textView = (TextView) obj;
                // Type 9 lays out the night guide text according to whether the timer interval is
                // visible.
                bokehGuideView.layoutNightGuideText(bokehGuideView.isTimerIntervalVisible);
                return;
            }
            default:
                bokehGuideView.setGuideBackground((TextView) obj, bokehGuideView.previewRect.top);
                return;
        }
    }
}
