/*
 * Draws the AE/AF touch overlay on the camera preview and sends its touches, gestures, clicks and
 * EV slider changes to an AeAfContract.Presenter. The constructor picks one of two styles,
 * cross-line or circle, from AeAfCrossLinePolicy; the three private getters then return that
 * style's main, divide AF and divide AE groups from the binding, and initialize sets the other
 * style's groups GONE. setPresenter must run before initialize, which builds the gesture detector
 * and attaches the listeners; clear detaches the main group's listeners, and a later initialize
 * attaches them again. The presenter drives the groups through the AeAfContract.View overrides
 * near the end, which mostly delegate to the public methods above, and the lock indicators live on
 * the key screen's IndicatorManager.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import app.popup.ComposeMath;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.AeAfBinding;

import android.widget.SeekBar;

import app.camera.settings.ScreenElement;
import app.camera.settings.TouchFilter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AeAfSupportUi;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

import aeaf2.AeAfSliderBase;

import java.util.EnumSet;

import app.camera.device.AeAfCrossLinePolicy;

import app.camera.control.FocusLockState;

import app.interpolator.PresetPathInterpolator;

public class AeAfView extends FrameLayout implements AeAfContract.View {
    /**
     * Rotation value at which startDivideAnimation slides the divide groups along x; at any other
     * rotation they slide along y.
     */
    public static final int HORIZONTAL_ORIENTATION = 0;

    public final AeAfBinding binding;

    public AeAfContract.Presenter presenter;

    /**
     * handleTouchEvent checks only the top and bottom of this rect; the x position of a touch is
     * never tested against it.
     */
    public Rect touchBounds = new Rect();
    public GestureDetector gestureDetector;

    /**
     * Holds the last set passed to refreshAeAfProperty; applyRotation reads it to decide which
     * groups clear their state.
     */
    public EnumSet<AeAfSupportUi> supportUiSet = EnumSet.noneOf(AeAfSupportUi.class);

    /**
     * Fixed at construction. True selects the cross-line groups and the cross-line alpha resource,
     * false selects the circle ones, so the style cannot change during the life of this view.
     */
    public final boolean mIsDividedAeAf;
    public int rotation;
    /**
     * The alpha that setAeAfVisible(true) gives the main group: a translucent look rather than
     * full opacity.
     */
    public final float aeAfAlpha;

    /**
     * Read by the divide circle touch listeners: while it is false they neither forward touches
     * nor consume them.
     */
    public boolean mAeAfEnabled;
    /**
     * Per-gesture state that onDown clears, except mIsTouchDownInSystemGesture. touchLocked keeps
     * a sequence routed here once the presenter accepts it, even outside touchBounds or after the
     * main group hides. gestureHandled blocks group handling after a fling or long press until
     * ACTION_UP. mDragging marks a move the group took, so that a later fling is ignored.
     */
    public boolean touchLocked, mPressed, gestureHandled, mDragging, mIsTouchDownInSystemGesture;

    public TouchFilter touchEventListener = null;

    /**
     * A single shared instance, so that initialize can attach it again after clear has set the
     * main group's listener to null.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The slider runs in steps times the smoothness factor; the setting holds the EV
            // (progress / smoothnessFactor, rounded). Progress the group sets itself is not a change.
            if (getAeAfGroup().getVisibility() == VISIBLE && fromUser) {
                // With smoothnessFactor 10, progress 27 gives round(2.7) = 3.
                presenter.onEvSliderChanged(Math.round(((float) progress) / getAeAfGroup().smoothnessFactor));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the slider makes the group fully opaque, replacing the translucent
            // aeAfAlpha.
            getAeAfGroup().setAlpha(1.0f);
            presenter.onStartEvSliderTouch();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            presenter.onStopEvSliderTouch();
        }
    };
    // The slider consumes the touch when the presenter cannot take it.
    public final View.OnTouchListener seekBarTouchListener = (v, event) -> !presenter.onTouchEventRequested();

    /**
     * startDivideAnimation builds these once and then reuses them. applyRotation and
     * resetDivideAnimations set them to null, so the next start rebuilds them for the current
     * rotation, and onAnimationEnd reports completion only while both are still set.
     */
    public TranslateAnimation divideAeAnimation;
    public TranslateAnimation divideAeAfAnimation;

    public AeAfView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mIsDividedAeAf = AeAfCrossLinePolicy.isAeAfCrossLineRequired();
        final int alphaId = mIsDividedAeAf ? R.dimen.ae_af_cross_line_transparent_alpha : R.dimen.ae_af_circle_transparent_alpha;
        aeAfAlpha = ResourcesCompat.getFloat(this.getResources(), alphaId);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Attaches the inflated layout to this view, so the binding's groups become children of
        // it.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.preview_overlay_ae_af, this, true);
        // Every touch on this view goes through handleTouchEvent.
        setOnTouchListener((v, event) -> handleTouchEvent(this, event));
    }

    /**
     * Routes one touch event and returns whether it was consumed. While the main group is visible,
     * the presenter's onAeAfTouchEvent gets the first chance and locks the sequence. Otherwise the
     * gesture detector runs, and an event that nothing else has taken goes to the group, which
     * also drives the start and stop of EV slider tracking. While the group is hidden, only a
     * locked sequence is forwarded.
     */
    public static boolean handleTouchEvent(AeAfView aeAfView, MotionEvent event) {
        // Touches outside the bounds are ignored unless a touch sequence is already locked to this view
        if (!aeAfView.touchLocked
                && ((aeAfView.touchBounds.top > event.getY())
                || event.getY() > aeAfView.touchBounds.bottom)) {
            return false;
        }

        if (aeAfView.getAeAfGroup().getVisibility() == VISIBLE) {
            if (aeAfView.presenter.onAeAfTouchEvent(event)) {
                aeAfView.touchLocked = true;
                aeAfView.mPressed = true;
                return true;
            }

            // Cleared before the check below, so gestureHandled does not block the up event
            // itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                aeAfView.gestureHandled = false;
            }

            // If the detector takes the event, or a gesture was already handled, the method still
            // reaches the final return true and consumes the event.
            if (!aeAfView.gestureDetector.onTouchEvent(event) && !aeAfView.gestureHandled && !aeAfView.touchLocked) {

                // Both must agree: the presenter allows touches and the group takes the event;
                // otherwise the event is left to other views.
                if (!aeAfView.presenter.onTouchEventRequested() || !aeAfView.getAeAfGroup().handleTouch(event)) {
                    return false;
                }

                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A down or up that the group took starts or stops EV slider tracking in the
                    // presenter, just as a seek bar drag does.
                    aeAfView.presenter.onStartEvSliderTouch();

                } else if (action == MotionEvent.ACTION_UP) {
                    aeAfView.presenter.onStopEvSliderTouch();

                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Marks a drag so that onFling ignores the fling that ends it.
                    aeAfView.mDragging = true;
                }
            }
        } else if (aeAfView.touchLocked && aeAfView.presenter.onAeAfTouchEvent(event)) {
            // With the group hidden, a locked sequence that the presenter still takes is consumed;
            // ACTION_UP or ACTION_POINTER_UP ends the lock.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                aeAfView.touchLocked = false;
            }

        } else {
            return false;
        }
        return true;
    }

    // Static accessors to the private group getters
    public static AeAfSliderBase aeAfGroupOf(AeAfView aeAfView) {
        return aeAfView.getAeAfGroup();
    }

    public static AeAfSliderBase divideAeAfGroupOf(AeAfView aeAfView) {
        return aeAfView.getDivideAeAfGroup();
    }

    public static AeAfSliderBase divideAeGroupOf(AeAfView aeAfView) {
        return aeAfView.getDivideAeGroup();
    }

    /**
     * Moves the divide AE group to (x, y) within previewRect and labels the divide AF group AF.
     * The AE lock indicator is shown only when the AE group goes from hidden to visible.
     */
    public final void updateDivideAeLockPosition(Rect previewRect, int x, int y) {
        ComposeMath.logPosition("updateDivideAeLockPosition : x=", x, ", y=", y, "AeAfView");
        getDivideAeGroup().computeEdgeFlags(previewRect, x, y);
        getDivideAeAfGroup().setText(getResources().getString(R.string.af));

        if (getDivideAeGroup().getVisibility() != VISIBLE) {
            getDivideAeGroup().setVisibility(VISIBLE);
            showAeLockIndicator();
        }
    }

    /**
     * Only the divide AF group moves; its label and its visibility stay as they are.
     */
    public final void updateDivideAfLockPosition(Rect previewRect, int x, int y) {
        ComposeMath.logPosition("updateDivideAfLockPosition : x=", x, ", y=", y, "AeAfView");
        getDivideAeAfGroup().computeEdgeFlags(previewRect, x, y);
    }

    public final void resetAeAf() {
        getAeAfGroup().updateSliderForOrientation();
        getAeAfGroup().hidePriveZa();
    }

    /**
     * Undoes the listener wiring of initialize for the main group only; the divide groups keep
     * their click and touch listeners. The slider animators of all three groups are cancelled.
     */
    @Override
    public final void clear() {
        getAeAfGroup().setOnSeekBarChangeListener(null);
        getAeAfGroup().setOnSeekBarTouchListener(null);
        touchEventListener = null;
        getAeAfGroup().cancelSliderAnimator();
        getDivideAeAfGroup().cancelSliderAnimator();
        getDivideAeGroup().cancelSliderAnimator();
    }

    /**
     * Passes enabled to all three groups and to the PriveZa view. In cross-line style the PriveZa
     * af frame and point are VISIBLE only when enabled is true and the PriveZa view is visible;
     * otherwise they are INVISIBLE.
     */
    public final void setAeAfEnabled(boolean enabled) {
        mAeAfEnabled = enabled;
        getAeAfGroup().setTouchEnabled(enabled);
        getDivideAeGroup().setTouchEnabled(enabled);
        getDivideAeAfGroup().setTouchEnabled(enabled);
        PriveZaView priveZaView = binding.priveZaView;
        priveZaView.touchEnabled = enabled;
        if (priveZaView.aeAfCrossLineRequired) {
            int visibility;
            if (enabled && priveZaView.getVisibility() == VISIBLE) {
                visibility = VISIBLE;
            } else {
                visibility = INVISIBLE;
            }
            priveZaView.binding.afFrame.setVisibility(visibility);
            priveZaView.binding.afPoint.setVisibility(visibility);
        }
    }

    /**
     * Passing true only sets the translucent alpha and does not make the group VISIBLE;
     * showAeAfGroup does that. Passing false hides the group and, in cross-line style, both
     * indicators.
     */
    public final void setAeAfVisible(boolean visible) {
        if (visible) {
            getAeAfGroup().setAlpha(this.aeAfAlpha);
        } else {
            getAeAfGroup().setVisibility(INVISIBLE);
        }

        if (!visible && mIsDividedAeAf) {
            getIndicatorView().hideAeAfLockIndicator();
            getIndicatorView().hideDivideAeAfIndicator();
        }
    }

    /**
     * Sets the animations to null before clearing them, so that an onAnimationEnd fired by
     * clearAnimation fails its null check and reports nothing to the presenter. The AF indicator
     * is hidden only in cross-line style, the AE lock indicator in both styles.
     */
    public final void resetDivideAnimations() {
        divideAeAnimation = null;
        divideAeAfAnimation = null;

        View vAeAf = getDivideAeAfGroup();
        View vAe = getDivideAeGroup();

        vAeAf.clearAnimation();
        vAe.clearAnimation();
        if (vAeAf.getVisibility() == VISIBLE) {
            vAeAf.setVisibility(INVISIBLE);
            if (mIsDividedAeAf) {
                getIndicatorView().hideDivideAeAfIndicator();
            }
        }

        if (vAe.getVisibility() == VISIBLE) {
            vAe.setVisibility(INVISIBLE);
            getIndicatorView().hideAeAfLockIndicator();
        }
    }

    /**
     * Returns an empty rect while the main group is not visible, so a caller gets a zero size
     * instead of the group's last position.
     */
    @Override
    public @NonNull Rect getAeAfGroupVisibleRect() {
        Rect rect = new Rect();
        if (getAeAfGroup().getVisibility() == VISIBLE) {
            getAeAfGroup().getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * The indicator is hidden only when the group was actually visible; the same holds in
     * hideDivideAeAfGroup.
     */
    public final void hideDivideAeGroup() {
        if (getDivideAeGroup().getVisibility() == VISIBLE) {
            getDivideAeGroup().setVisibility(INVISIBLE);
            getIndicatorView().hideAeAfLockIndicator();
        }
    }

    public final void hideDivideAeAfGroup() {
        if (getDivideAeAfGroup().getVisibility() == VISIBLE) {
            getDivideAeAfGroup().setVisibility(INVISIBLE);
            if (mIsDividedAeAf) {
                getIndicatorView().hideDivideAeAfIndicator();
            }
        }
    }

    /**
     * Requires presenter to be set first, since it is cast and its priveZaPresenter is used.
     * The PriveZaController is created only once and reused on later calls. Listeners removed
     * by clear are attached again here.
     */
    @Override
    public final void initialize() {
        boolean dividedAeAf = mIsDividedAeAf;
        // Only the groups of the chosen style stay in the layout; the other three are set GONE.
        if (dividedAeAf) {
            binding.circleGroup.setVisibility(GONE);
            binding.divideCircleGroup.setVisibility(GONE);
            binding.secondDivideCircleGroup.setVisibility(GONE);
        } else {
            binding.crossLineGroup.setVisibility(GONE);
            binding.divideCrossLineGroup.setVisibility(GONE);
            binding.secondDivideCrossLineGroup.setVisibility(GONE);
        }

        binding.priveZaView.setAeAfCrossLineRequired(dividedAeAf);

        PriveZaView priveZaView = binding.priveZaView;
        presenter.createPriveZaPresenter(priveZaView);

        // Each call creates a new detector, which replaces the one from any earlier call.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Returning false means the detector does not report the down as consumed, so in
                // handleTouchEvent the down can still go on to the group.
                touchLocked = false;
                mPressed = false;
                gestureHandled = false;
                mDragging = false;
                presenter.onGestureListenerTouchDown(event);
                return false;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // A fling that starts in the system gesture area or follows a drag is not ours.
                if (mIsTouchDownInSystemGesture || start == null || mDragging) {
                    return false;
                }
                // With a threshold of 50, a fling that moves 30 across and 80 down passes the
                // check and counts as vertical, so it goes to onFlingVertical.
                float scrollDistance = getResources().getDimension(R.dimen.scroll_threshold_distance);
                float x = end.getX() - start.getX();
                float y = end.getY() - start.getY();
                if (Math.abs(x) < scrollDistance && Math.abs(y) < scrollDistance) {
                    return false;
                }
                // When the horizontal and vertical distances are equal, the fling counts as
                // horizontal.
                gestureHandled = Math.abs(y) > Math.abs(x)
                        ? presenter.onFlingVertical((int) velocityY) : presenter.onFlingHorizontal((int) velocityX);
                return gestureHandled;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // A long press that the presenter handles blocks group touches until ACTION_UP.
                gestureHandled = presenter.onLongPressEvent(event);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // A tap goes to the AE/AF controllers (touch AE/AF); they check their own touch boundary.
                return presenter.onLayerTouchEvent(event);
            }
        });

        AeAfSliderBase aeAfGroup = getAeAfGroup();
        AeAfSliderBase aeAfBase1 = getDivideAeAfGroup();
        AeAfSliderBase aeAfBase2 = getDivideAeGroup();

        // The main group locks AE/AF, or unlocks it once selected (locked).
        aeAfGroup.setOnClickListener(v -> {
            if (v.isSelected()) {
                presenter.onAeAfUnlockButtonClick();
            } else {
                presenter.onAeAfLockButtonClick();
            }
        });
        aeAfGroup.setOnSeekBarChangeListener(seekBarChangeListener);
        aeAfGroup.setOnSeekBarTouchListener(seekBarTouchListener);

        // The divide AF group's button unlocks AE and AF together; the divide AE group's button
        // unlocks only AE and hides that group.
        aeAfBase1.setOnClickListener(v -> presenter.onAeAfUnlockButtonClick());
        aeAfBase2.setOnClickListener(v -> unlockAeAf());

        // The divide circles take touches only while AE/AF is enabled and no divide animation runs.
        aeAfBase1.getAeAfCircleGroup().setOnTouchListener((v, event) -> {
            if (mAeAfEnabled && !isDivideAnimating()) {
                presenter.onDivideAeAfTouchEvent(event);
            }
            // While AE/AF is enabled, touches are consumed even when a running divide animation
            // drops them.
            return mAeAfEnabled;
        });
        aeAfBase2.getAeAfCircleGroup().setOnTouchListener((v, event) -> {
            if (mAeAfEnabled && !isDivideAnimating()) {
                presenter.onDivideAeTouchEvent(event);
            }
            return mAeAfEnabled;
        });

        // Only the divide AE group receives the lock line color.
        aeAfBase2.setLineColor(R.color.divide_ae_line_color_lock);
    }

    /**
     * True while either divide group holds an animation that has started and not yet ended; an
     * animation that is set but not started counts as idle.
     */
    public final boolean isDivideAnimating() {
        if (getDivideAeGroup().getAnimation() != null
                && getDivideAeGroup().getAnimation().hasStarted()
                && !getDivideAeGroup().getAnimation().hasEnded()) {
            return true;
        } else if (getDivideAeAfGroup().getAnimation() != null
                && getDivideAeAfGroup().getAnimation().hasStarted()
                && !getDivideAeAfGroup().getAnimation().hasEnded()) {
            return true;
        }
        return false;
    }

    public final void applyRotation(int rotation) {
        this.rotation = rotation;
        presenter.onOrientationChanged(rotation);
        getAeAfGroup().setAeAfMode(rotation);
        getDivideAeAfGroup().setAeAfMode(rotation);
        getDivideAeGroup().setAeAfMode(rotation);

        // Both branches clear the main group, so it is cleared when the set contains EV_SLIDER or
        // TEXT; the divide groups are cleared only with TEXT.
        if (supportUiSet.contains(AeAfSupportUi.EV_SLIDER)) {
            getAeAfGroup().clearAeAfState();
        } else if (supportUiSet.contains(AeAfSupportUi.TEXT)) {
            getAeAfGroup().clearAeAfState();
        }

        if (supportUiSet.contains(AeAfSupportUi.TEXT)) {
            getDivideAeAfGroup().clearAeAfState();
            getDivideAeGroup().clearAeAfState();
        }

        // Setting the animations to null makes the next startDivideAnimation build them for the
        // new rotation.
        divideAeAnimation = null;
        divideAeAfAnimation = null;
    }

    @NonNull
    private AeAfSliderBase getAeAfGroup() {
        // This getter and the two below return the style fixed by mIsDividedAeAf.
        return mIsDividedAeAf ? binding.crossLineGroup : binding.circleGroup;
    }

    @NonNull
    private AeAfSliderBase getDivideAeAfGroup() {
        return mIsDividedAeAf ? binding.divideCrossLineGroup : binding.divideCircleGroup;
    }

    @NonNull
    private AeAfSliderBase getDivideAeGroup() {
        return mIsDividedAeAf ? binding.secondDivideCrossLineGroup : binding.secondDivideCircleGroup;
    }

    public final void unlockAeAf() {
        // The presenter unlocks AE and logs it.
        presenter.onAeUnlockButtonClick();
        // Hiding the group also drops the AE lock indicator, if the group was visible.
        hideDivideAeGroup();
    }

    @Override
    public final void refreshAeAfProperty(EnumSet<AeAfSupportUi> supportUi) {
        // Stored first, so that applyRotation later sees the new set. NONE hides the main group
        // before the set is passed on.
        supportUiSet = supportUi;
        Log.d("AeAfView", "refreshAeAfProperty : supportUiSet=" + supportUi);
        if (supportUi.contains(AeAfSupportUi.NONE)) {
            setAeAfVisible(false);
        }
        getAeAfGroup().setSupportUi(supportUi);
    }

    /**
     * In the metering state the divide AF group shows, labelled AF, and the AE group is left as it
     * is. Otherwise AE_LOCKED shows only the AE group, and any other state shows only the joined
     * group with the af_ae label.
     */
    public final void updateDivideLabel(boolean isMeteringState, FocusLockState focusLockState) {
        if (isMeteringState) {
            getDivideAeAfGroup().setVisibility(VISIBLE);
            getDivideAeAfGroup().setText(getResources().getString(R.string.af));
        } else {
            if (focusLockState == FocusLockState.AE_LOCKED) {
                getDivideAeGroup().setVisibility(VISIBLE);
                getDivideAeAfGroup().setVisibility(INVISIBLE);
                getDivideAeAfGroup().setText(getResources().getString(R.string.ae));
            } else {
                getDivideAeGroup().setVisibility(INVISIBLE);
                getDivideAeAfGroup().setVisibility(VISIBLE);
                getDivideAeAfGroup().setText(getResources().getString(R.string.af_ae));
            }
        }
    }

    /**
     * Any change in size or position hides the main group; it becomes visible again only through
     * showAeAfGroup.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            setAeAfVisible(false);
        }
    }

    public final void setAeAfSlider(ScreenElement key, boolean show, int value) {
        getAeAfGroup().updateAeAfState(key, show, value);
    }

    public final void showAeAfGroup() {
        getAeAfGroup().setVisibility(VISIBLE);
    }

    /**
     * With EV selected, the slider simply shows. Otherwise, unless a divide animation is running,
     * the group fades from alpha 0 to 1 and, in circle style, also shrinks from double size, and
     * is then reset; isLock hides both divide groups. The early return cannot skip indicators,
     * because they need isEvSelected.
     */
    public final void showAeAfWithAnimation(int evSliderStep, boolean isEvSelected, boolean isLock) {
        // Cancels any slider animation left from an earlier show before the new step is applied.
        getAeAfGroup().cancelSliderAnimator();
        getAeAfGroup().setEvSliderStep(evSliderStep);
        getAeAfGroup().setSelected(isEvSelected);
        if (isEvSelected) {
            getAeAfGroup().showEvSlider();
        } else {
            if (isDivideAnimating()) {
                return;
            }

            getAeAfGroup().setAlpha(0);
            getAeAfGroup().animate()
                    .alpha(1)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_circle_alpha))
                    .setInterpolator(new LinearInterpolator())
                    .start();

            if (!mIsDividedAeAf) {
                getAeAfGroup().setScaleX(2);
                getAeAfGroup().setScaleY(2);
                getAeAfGroup().animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_circle_scale))
                        .setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1f))
                        .start();
            }

            getAeAfGroup().resetAeAf();
            if (isLock) {
                getDivideAeAfGroup().setVisibility(INVISIBLE);
                getDivideAeGroup().setVisibility(INVISIBLE);
            }
        }

        // Indicators are shown only in cross-line style with EV selected. The lock indicator
        // additionally needs the current mode to support divided AE/AF.
        if (mIsDividedAeAf && isEvSelected) {
            // The context must be a CameraContext; otherwise the cast throws.
            CameraContext cameraContext = (CameraContext) getContext();
            if (cameraContext.getShootingModeFeature().isDivideAeAfSupported(cameraContext.getCameraSettings().getCameraFacing())) {
                getIndicatorView().showAeAfLockIndicator(null);
            }
            getIndicatorView().showDivideAeAfIndicator(null);
        }
    }

    @Override
    public void setAeAfText(String str) {
        getAeAfGroup().setText(str);
    }

    public void setAeAfTouchEventListener(TouchFilter touchEventListener) {
        this.touchEventListener = touchEventListener;
    }


    @Override
    public void setTouchDownInSystemGesture(boolean value) {
        mIsTouchDownInSystemGesture = value;
    }

    /**
     * Does nothing while a divide animation runs. The two groups slide half the circle size in
     * opposite directions and back again (REVERSE with one repeat). With a 100 px circle, the AE
     * group goes from 0 to 50 and back, while the joined group goes from 0 to -50 and back.
     */
    public final void startDivideAnimation() {
        if (!isDivideAnimating()) {
            float start = 0, end = 0;

            // Only divideAeAfAnimation is checked, because in this class the two animations are
            // always built together and set to null together.
            if (divideAeAfAnimation == null) {
                if (rotation == HORIZONTAL_ORIENTATION) {
                    start = 0;
                    end = getResources().getDimension(R.dimen.ae_af_circle_size) / 2;
                    divideAeAnimation = new TranslateAnimation(start, end, 0, 0);
                } else {
                    start = 0;
                    end = getResources().getDimension(R.dimen.ae_af_circle_size) / 2;
                    divideAeAnimation = new TranslateAnimation(0, 0, start, end);
                }
                divideAeAnimation.setRepeatMode(Animation.REVERSE);
                divideAeAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_divide_ae_af));
                divideAeAnimation.setRepeatCount(1);

                if (rotation == HORIZONTAL_ORIENTATION) { // 0 degree
                    start = 0;
                    end = -getResources().getDimension(R.dimen.ae_af_circle_size) / 2;
                    divideAeAfAnimation = new TranslateAnimation(start, end, 0, 0);
                } else {
                    start = 0;
                    end = -getResources().getDimension(R.dimen.ae_af_circle_size) / 2;
                    divideAeAfAnimation = new TranslateAnimation(0, 0, start, end);
                }
                divideAeAfAnimation.setRepeatMode(Animation.REVERSE);
                divideAeAfAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_divide_ae_af));
                divideAeAfAnimation.setRepeatCount(1);
                divideAeAfAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Both groups become visible when the animation starts, with the joined
                        // group labelled AF.
                        getDivideAeGroup().setVisibility(VISIBLE);
                        getDivideAeAfGroup().setVisibility(VISIBLE);
                        getDivideAeAfGroup().setText(getResources().getString(R.string.af));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Skipped when resetDivideAnimations or applyRotation set the fields to
                        // null while the animation was running.
                        if (divideAeAnimation != null && divideAeAfAnimation != null) {
                            presenter.onDivideAfAnimationCompleted();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            // startAnimation restarts each animation from its beginning, even when the same one is
            // being reused.
            getDivideAeAfGroup().setAnimation(divideAeAfAnimation);
            getDivideAeGroup().setAnimation(divideAeAnimation);
            getDivideAeAfGroup().startAnimation(divideAeAfAnimation);
            getDivideAeGroup().startAnimation(divideAeAnimation);

            // The indicators appear as soon as the animation starts, not when it ends.
            showAeLockIndicator();
            if (mIsDividedAeAf) {
                getIndicatorView().showDivideAeAfIndicator(v -> presenter.onAeAfUnlockButtonClick());
            }
        }
    }

    /**
     * When required is true, the AE group is left as it is. Otherwise it becomes visible, and its
     * indicator appears only on the first show.
     */
    public final void showDivideAeGroup(boolean required) {
        if (!required) {
            if (getDivideAeGroup().getVisibility() != VISIBLE) {
                getDivideAeGroup().setVisibility(VISIBLE);
                showAeLockIndicator();
            }
        }
    }

    /**
     * The label is set even when the group is already visible. On the first show the divide AF
     * group takes the main group's place, and the main group becomes INVISIBLE.
     */
    public final void showDivideAfGroup() {
        getDivideAeAfGroup().setText(getResources().getString(R.string.af));

        if (getDivideAeAfGroup().getVisibility() != VISIBLE) {
            getDivideAeAfGroup().setVisibility(VISIBLE);
            getAeAfGroup().setVisibility(INVISIBLE);

            if (mIsDividedAeAf) {
                getIndicatorView().showDivideAeAfIndicator(v -> presenter.onAeAfUnlockButtonClick());
            }
        }
    }

    /**
     * In cross-line style both indicators are dropped first; then the main group's circle calls
     * run and its EV slider is hidden.
     */
    public final void hideAeAf() {
        if (mIsDividedAeAf) {
            getIndicatorView().hideAeAfLockIndicator();
            getIndicatorView().hideDivideAeAfIndicator();
        }

        getAeAfGroup().showAeAfCircle();
        getAeAfGroup().hideAeAfCircle();
        getAeAfGroup().hideEvSlider();
    }

    public final void updateAeAfPosition(Rect previewRect, int x, int y) {
        ComposeMath.logPosition("updateAeAfPosition : x=", x, ", y=", y, "AeAfView");
        getAeAfGroup().computeEdgeFlags(previewRect, x, y);
    }

    public final void prepareAeAfGroup() {
        getAeAfGroup().showPriveZa();
    }

    /**
     * Moves both divide groups to the same point.
     */
    public final void updateDivideAeAfLockPosition(Rect previewRect, int x, int y) {
        ComposeMath.logPosition("updateDivideAeAfLockPosition : x=", x, ", y=", y, "AeAfView");
        getDivideAeAfGroup().computeEdgeFlags(previewRect, x, y);
        getDivideAeGroup().computeEdgeFlags(previewRect, x, y);
    }

    // AeAfContract.View: the presenter's calls, on the groups of this view's binding.

    /**
     * fadeOut true is the translucent step of a shown lock (the transparent alpha); false hides
     * the group.
     */
    @Override
    public void hideAeAfGroup(boolean fadeOut) {
        setAeAfVisible(fadeOut);
    }

    /**
     * ev is the touch exposure value the slider starts at; isLock hides the divide groups.
     */
    @Override
    public void showAeAfGroup(int ev, boolean isLock, boolean isAfOnly) {
        // ev becomes the slider step. EV is not selected, so the fade-in path of
        // showAeAfWithAnimation runs.
        showAeAfGroup();
        showAeAfWithAnimation(ev, false, isLock);
    }

    @Override
    public void showDivideAeAfAnimation() {
        startDivideAnimation();
    }

    @Override
    public void hideDivideAfLock() {
        hideDivideAeAfGroup();
    }

    @Override
    public void hideDivideAeLock() {
        hideDivideAeGroup();
    }

    @Override
    public void hideDivideAeAfLock() {
        // Clears both divide groups, their animations and their indicators.
        resetDivideAnimations();
    }

    /**
     * While AF only is held during recording (the presenter's argument), the AE lock stays hidden.
     */
    @Override
    public void showDivideAeLock(boolean isAfOnly) {
        showDivideAeGroup(isAfOnly);
    }

    @Override
    public void showDivideAfLock() {
        showDivideAfGroup();
    }

    /**
     * The restricted areas are not used: the groups keep inside the movable boundary themselves.
     */
    @Override
    public void updateAeAfPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect) {
        updateAeAfPosition(movableBoundaryRect, x, y);
    }

    /**
     * The groups place their label with the circle when it is set (setText), so nothing moves here.
     */
    @Override
    public void updateAeAfTextPosition() {
    }

    @Override
    public void showEvSlider() {
        getAeAfGroup().showEvSlider();
    }

    @Override
    public void updateEvSliderPosition() {
        getAeAfGroup().updateSliderForOrientation();
    }

    @Override
    public void updateDivideAfLockPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect) {
        updateDivideAfLockPosition(movableBoundaryRect, x, y);
    }

    @Override
    public void updateDivideAeLockPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect) {
        updateDivideAeLockPosition(movableBoundaryRect, x, y);
    }

    @Override
    public void updateDivideAeAfLockPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect) {
        updateDivideAeAfLockPosition(movableBoundaryRect, x, y);
    }

    /**
     * Called when the divide animation ends. With AF only held during recording the divided AF lock
     * shows alone (labelled AF); otherwise the joined AE/AF lock shows.
     */
    @Override
    public void setAeAfVisibility(boolean isAfOnly) {
        updateDivideLabel(isAfOnly, FocusLockState.AE_AF_LOCKED);
    }

    /**
     * The key screen's indicator manager: the AE lock and divided AE/AF indicators are on it (none on a key
     * screen without indicators).
     */
    private IndicatorManager getIndicatorView() {
        return ((CameraContext) getContext()).getLayerManager().getKeyScreenLayerManager().getIndicatorManager();
    }

    /**
     * Tapping the AE lock indicator unlocks AE.
     */
    private void showAeLockIndicator() {
        getIndicatorView().showAeAfLockIndicator(v -> unlockAeAf());
    }

    @Override
    public void setPresenter(AeAfContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
