/*
 * Provides the dialer widget used by the motion-speed menu. initView inflates its layout with data
 * binding and attaches it to this view. The scroll-view and center-bar getters read from that
 * binding, so they need initView to have run first. The level layout, level text, level image and
 * title getters return null. Scroll gestures and the left and right keys each step the scroll view
 * by one tick.
 */
package com.sec.android.app.camera.layer.menu.recordingmotionspeed;

import com.sec.android.app.camera.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.widget.StrokedTextView;
import com.sec.android.app.camera.widget.dialer.AbstractDialer;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import app.camera.databinding.DialerBinding;

/**
 * Custom Dialer for Recording Motion Speed Menu.
 */
public class RecordingMotionSpeedMenuDialer extends AbstractDialer {
    /**
     * Assigned only in initView. Every getter and every scroll or key handler dereferences it.
     */
    private DialerBinding mViewBinding;

    public RecordingMotionSpeedMenuDialer(Context context) {
        this(context, null);
    }

    public RecordingMotionSpeedMenuDialer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public DialerScrollView getDialerScrollView() {
        return mViewBinding.dialerScrollView;
    }

    @Nullable
    @Override
    public ImageView getDialerCenterBar() {
        return mViewBinding.imageView;
    }

    @Nullable
    @Override
    public ConstraintLayout getDialerLevelLayout() {
        // No level layout is exposed. This getter and the three below return null, so callers of
        // these @Nullable getters must handle the absence.
        return null;
    }

    @Nullable
    @Override
    public TextView getDisplayLevelText() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getDisplayLevelImage() {
        return null;
    }

    @Nullable
    @Override
    public StrokedTextView getDisplayTitleText() {
        return null;
    }

    /**
     * These tablet hooks do nothing here. In the menu view, tablet placement is handled by
     * applyTabletConstraint on the surrounding wrapper.
     */
    public void updateTabletLayout(View orientationView, float iconSize) {
    }

    public void updateTabletDialerLevelLayout() {
    }

    public void updateTabletDialerTitleLayout() {
    }

    public void updateTabletDialerBackground() {
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // attachToRoot is true, so the inflated dialer layout becomes a child of this view.
        mViewBinding = (DialerBinding) DataBindingUtil.inflate(inflater,
                R.layout.menu_recording_motion_speed_menu_dialer, this, true, defaultComponent);
    }

    @Override
    public boolean isNotifyScrollChangeEnabled() {
        // Always true. The menu view registers itself as the scroll listener and forwards the
        // positions it receives to the presenter.
        return true;
    }

    @Override
    public void onScrollForward() {
        // Forward scrolling and the right key go to the next tick, while backward scrolling and
        // the left key go to the previous one. Gestures and keyboard therefore step the same way.
        getDialerScrollView().scrollToNextTick();
    }

    @Override
    public void onScrollBackward() {
        getDialerScrollView().scrollToPreviousTick();
    }

    @Override
    public void onKeyboardLeftKey() {
        getDialerScrollView().scrollToPreviousTick();
    }

    @Override
    public void onKeyboardRightKey() {
        getDialerScrollView().scrollToNextTick();
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
    }

    public void setContentDescriptionForTts(String string) {
        // The spoken description is set on the inner scroll view, not on this dialer.
        getDialerScrollView().setContentDescription(string);
    }
}
