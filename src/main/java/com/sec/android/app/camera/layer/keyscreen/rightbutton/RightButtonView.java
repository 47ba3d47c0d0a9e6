/*
 * Hosts the switch-camera and record-snapshot buttons, inflated from a data-binding layout, and
 * relays their input to a presenter. setPresenter must run before initialize, which binds the
 * presenter into the layout and turns on layout-change animation. A recording-mode flag, set from
 * outside, works with a feature flag to decide whether updateButton swaps the two buttons by
 * shutter state. After a successful switch, the presenter calls back to spin the switch button one
 * full turn.
 */
package com.sec.android.app.camera.layer.keyscreen.rightbutton;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.KeyScreenRightButtonBinding;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.util.interpolator.SineInOut60;

public class RightButtonView extends FrameLayout implements RightButtonContract.View {
    private static String TAG = RightButtonView.class.getSimpleName();

    private KeyScreenRightButtonBinding mViewBinding;
    private RightButtonContract.Presenter mPresenter;
    /**
     * Written only by setRecordingMode; updateButton reads it to decide whether to swap buttons.
     */
    private boolean mIsCurrentRecordingMode;

    public RightButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RightButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    public void initialize() {
        // Binds whatever setPresenter stored, so setPresenter has to come first or the layout gets
        // a null presenter.
        mViewBinding.setPresenter(mPresenter);
        enableButtonMoveAnimation();
    }

    @Override
    public void clear() {

    }

    public boolean isRecordingMode() {
        return mIsCurrentRecordingMode;
    }

    public void setRecordingMode(boolean currentRecordingMode) {
        mIsCurrentRecordingMode = currentRecordingMode;
    }

    @Override
    public void registerAssistantMenu() {
        mPresenter.onRegisterAssistantMenu();
    }

    @Override
    public void setContentDescription(CharSequence text) {
        // Overrides the container's own description and puts the text on the switch-camera button,
        // so accessibility announces it there.
        mViewBinding.switchCameraButton.setContentDescription(text);
    }

    @Override
    public void setPresenter(RightButtonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void startSwitchCameraButtonAnimation() {
        // Resetting rotation to 0 first means rotationBy(360) always ends at 360, visually
        // upright, even if an earlier spin was cut short partway.
        mViewBinding.switchCameraButton.setRotation(0);
        mViewBinding.switchCameraButton.animate().setInterpolator(new SineInOut60()).rotationBy(360)
                .setDuration(getContext().getResources().getInteger(R.integer.animation_duration_quick_take_shutter_red_circle));
    }

    public void updateButton(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // Swaps buttons only on devices that cannot switch facing while recording, and only in
        // recording mode. IDLE shows the switch button and CAPTURING shows the snapshot button in
        // its place; any other state keeps the current visibility.
        if (!Feature.get(BooleanTag.SUPPORT_SWITCH_FACING_WHILE_RECORDING) && mIsCurrentRecordingMode) {
            switch (centerButtonState) {
                case IDLE:
                    mViewBinding.snapshotButton.setVisibility(INVISIBLE);
                    mViewBinding.switchCameraButton.setVisibility(VISIBLE);
                    break;
                case CAPTURING:
                    mViewBinding.snapshotButton.setVisibility(VISIBLE);
                    mViewBinding.switchCameraButton.setVisibility(INVISIBLE);
                    break;
                default:
                    // no-op
                    break;
            }
        }
        // Runs in every mode: the switch button's click sound is on only while the center button
        // is IDLE.
        mViewBinding.switchCameraButton.setSoundEffectsEnabled(centerButtonState == KeyScreenLayerManager.CenterButtonState.IDLE);
    }

    private void enableButtonMoveAnimation(){
        LayoutTransition layoutTransition = new LayoutTransition();

        // With only CHANGING enabled, children that appear or disappear snap into place, while
        // size and position changes inside this layout animate.
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);

        setLayoutTransition(layoutTransition);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this FrameLayout; both constructors call this, so
        // mViewBinding is set before any other method reads it.
        mViewBinding = KeyScreenRightButtonBinding.inflate(inflater, this, true);

    }
}
