/*
 * Animates the pro mode information button: it fades in and out, and a tap plays a short scale
 * bounce while a delayed fade hides the button. The show and hide fades are built once in the
 * constructor and reused. show and hide cancel whichever of these fades, or the tap set, is
 * running before they start their own. A tap builds a new set each time. One listener class,
 * chosen by index, toggles visibility, resets the scale, and reports the tap fade's start and end
 * to the event listener.
 */
package com.sec.android.app.camera.shootingmode.pro.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import com.sec.android.app.camera.R;

import app.camera2.DeviceUtils;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;


public class ProTipsButton extends ImageButton implements View.OnClickListener {
    /**
     * Told when the button's hide fade starts and ends (the pro presenters' tips managers hide the
     * zoom text at the start and finish at the end).
     */
    @FunctionalInterface
    public interface ProTipsButtonEventListener {
        enum EventId {
            HIDE_ANIMATION_START,
            HIDE_ANIMATION_END
        }

        void onEvent(EventId eventId);
    }

    /**
     * May be null; sendEvent then drops the event.
     */
    public ProTipsButtonEventListener eventListener;

    /**
     * Field initialisers run after the superclass constructor and before the constructor body, so
     * these durations are set when the animators are built below.
     */
    public final int scaleDownDuration = getContext().getResources().getInteger(R.integer.animation_duration_pro_tips_button_scale_down);
    public final int scaleUpDuration = getContext().getResources().getInteger(R.integer.animation_duration_pro_tips_button_scale_up);
    public final int hideDelay = getContext().getResources().getInteger(R.integer.animation_duration_pro_tips_button_hide_delay);
    public final int hideDuration = getContext().getResources().getInteger(R.integer.animation_duration_pro_tips_button_hide);

    public final Animator showAnimator;
    public final Animator hideAnimator;
    /**
     * Replaced with a new set on each accepted tap; until the first tap, the set built here only
     * serves the running checks in show and hide.
     */
    public AnimatorSet onClickAnimatorSet;

    public ProTipsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAnimator = getShowAnimator();
        hideAnimator = getHideAnimator();
        onClickAnimatorSet = getOnClickAnimatorSet();

        this.setOnClickListener(this);
        // The same string serves as both content description and tooltip, with the hover popup
        // turned off.
        this.setContentDescription(context.getString(R.string.tts_information));
        this.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);
        this.setTooltipText(context.getString(R.string.tts_information));
    }

    private AnimatorSet getOnClickAnimatorSet() {
        /**
         * Button scales from 100% to 90% and back from 90% to 100%;
         * the delayed hide animation changes the opacity from 100% to 0%
         */

        /** First scale Down animation */
        Animator scaleDown = DeviceUtils.createScaleAnimator(this, 1f, 0.90f, scaleDownDuration,
                new PresetPathInterpolator(0.2f, 0.2f, 0f, 1.2f));

        /** Second scale Up animation */
        Animator scaleUp = DeviceUtils.createScaleAnimator(this, 0.90f, 1f, scaleUpDuration,
                new PresetPathInterpolator(0.4f, 0.6f, 0f, 1.6f));

        // A separate fade from the hideAnimator field, so the checks in show and hide on that
        // field do not see it. It carries both the index 0 listener from getHideAnimator, which
        // leaves the button invisible, and the index 1 listener, which reports the start and end.
        Animator hideAnimator = getHideAnimator();
        hideAnimator.setStartDelay(hideDelay);
        hideAnimator.addListener(new IndexedFunction(this, 1));

        /** Scale Down together with hide animation, then scale Up */
        AnimatorSet animation = new AnimatorSet();
        // Scale-down and the delayed fade start together, and scale-up follows scale-down. The set
        // ends once both the scale branch and the fade have finished.
        animation.playTogether(scaleDown, hideAnimator);
        animation.playSequentially(scaleDown, scaleUp);

        /** Finally Add AnimatorListener */
        animation.addListener(new IndexedFunction(this, 2));
        return animation;
    }

    private Animator getHideAnimator() {
        // With a single value, the fade starts from the current alpha, so it continues from
        // wherever a cancelled show left off.
        Animator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
        hideAnimator.setDuration(hideDuration);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.addListener(new IndexedFunction(this, 0));
        return hideAnimator;
    }

    private Animator getShowAnimator() {
        Animator showAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
        // A fixed 200 ms, unlike the hide fade, whose duration comes from a resource.
        showAnimator.setDuration(200);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.addListener(new IndexedFunction(this, 3));
        return showAnimator;
    }

    public final void show() {
        // Already visible with no hide fade running, so no fade is restarted.
        if (getVisibility() == View.VISIBLE && !hideAnimator.isStarted()) {
            return;
        }
        if (hideAnimator.isStarted()) {
            // Cancelling the hide fade ends it, and its index 0 listener makes the button
            // invisible. The show fade started afterwards sets it visible again, so this order
            // matters.
            hideAnimator.cancel();
        }
        if (onClickAnimatorSet.isStarted()) {
            onClickAnimatorSet.cancel();
        }
        showAnimator.start();
    }

    public final void hide() {
        // Already hidden, so no fade is started.
        if (getVisibility() == View.INVISIBLE) {
            return;
        }
        if (onClickAnimatorSet.isStarted()) {
            onClickAnimatorSet.cancel();
        }
        if (showAnimator.isStarted()) {
            // The show listener acts only at start, so cancelling it leaves visibility unchanged
            // and the hide fade runs from the current alpha.
            showAnimator.cancel();
        }
        hideAnimator.start();
    }

    public final void updateBackground(PreviewAreaInfo previewAreaInfo) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // Shrinks the rect to its centre: a 100 px width gives an inset of 49 on each side,
        // leaving 2 px, and a 101 px width leaves 3 px. Only that centre is tested against the
        // preview area.
        rect.inset((rect.width() - 2) / 2, (rect.height() - 2) / 2);

        int backgroundId;
        if (previewAreaInfo.containsInArea(rect)) {
            boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
            if(isHighContrast) {
                backgroundId = R.drawable.camera_pro_ic_tips_high_contrast;
            } else {
                backgroundId = R.drawable.camera_pro_ic_tips_light;
            }
        } else {
            backgroundId = R.drawable.camera_pro_ic_tips_dark;
        }
        setBackgroundResource(backgroundId);
    }

    /**
     * Listener of the button's animators, by index: 0 every hide fade (the button ends invisible),
     * 1 the tap's delayed fade (tells the event listener the hide started and, unless cancelled,
     * ended), 2 the tap set (scale back to 100% when it stops), 3 the show fade (visible from its
     * start).
     */
    private static final class IndexedFunction extends AnimatorListenerAdapter {
        private final ProTipsButton button;
        private final int index;
        private boolean cancelled;

        IndexedFunction(ProTipsButton button, int index) {
            this.button = button;
            this.index = index;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Cleared at each start so a cancel from an earlier run does not hold back a later
            // end.
            cancelled = false;
            if (index == 1) {
                button.sendEvent(ProTipsButtonEventListener.EventId.HIDE_ANIMATION_START);
            } else if (index == 3) {
                button.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag lets
            // onAnimationEnd tell the two cases apart.
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (index == 0) {
                button.setVisibility(View.INVISIBLE);
            } else if (index == 1) {
                if (!cancelled) {
                    button.sendEvent(ProTipsButtonEventListener.EventId.HIDE_ANIMATION_END);
                }
            } else if (index == 2) {
                button.setScaleX(1f);
                button.setScaleY(1f);
            }
        }
    }

    private void sendEvent(ProTipsButtonEventListener.EventId eventId) {
        if (eventListener != null) {
            eventListener.onEvent(eventId);
        }
    }

    public void setEventListener(ProTipsButtonEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void onClick(View v) {
        if (onClickAnimatorSet.isStarted()) {
            // A tap while the set is running is ignored.
            return;
        }
        onClickAnimatorSet = getOnClickAnimatorSet();
        onClickAnimatorSet.start();
        // Logged once per accepted tap.
        SaLogUtil.sendSaLog(SaLogEventId.PRO_HELP_TIPS_BUTTON);
    }
}
