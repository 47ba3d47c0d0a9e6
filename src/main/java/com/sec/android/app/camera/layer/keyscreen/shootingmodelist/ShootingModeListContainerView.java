/*
 * A frame layout hosting the nudge button that offers adding a shooting mode. initialize must run
 * before the button is used; an overlap flag set earlier is applied then. hideNudge cancels
 * pending show and hide tasks, clears the nudge state and fades the button out. It runs on clear,
 * detach, outside taps and whenever the container stops being visible. An outside tap on a shown
 * nudge also logs the dismissal and increments a stored per-mode declined count.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.dispatch.ContainerPresenterContract;
import app.camera.dispatch.ContainerViewContract;
import app.camera.dispatch.NudgeTimeoutRunnable;
import keyscreen.CallbackDispatcher;
import app.camera.settings.CameraCommand;
import app.camera.settings.Startable;
import app.camera.ui.AnimatorActionListener;
import app.camera.ui.NudgeAlphaUpdater;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeNudgeUtils;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.InAppNudgeButton;

import java.util.List;

public class ShootingModeListContainerView extends FrameLayout implements ContainerViewContract {
    public InAppNudgeButton nudgeButton;
    /**
     * Mode the nudge is offering; cleared by hideNudge.
     */
    public CameraCommand pendingCommandId;
    public boolean nudgeShown;
    public boolean previewOverlapped;
    public ContainerPresenterContract presenter;

    /**
     * Posted on this view, so removeCallbacks in hideNudge stops a scheduled show or hide from
     * running later.
     */
    public final NudgeTimeoutRunnable showNudgeTask = new NudgeTimeoutRunnable(this, 0);
    public final NudgeTimeoutRunnable hideNudgeTask = new NudgeTimeoutRunnable(this, 1);

    public ShootingModeListContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void hideNudge() {
        removeCallbacks(showNudgeTask);
        removeCallbacks(hideNudgeTask);

        nudgeShown = false;
        pendingCommandId = null;

        // Skipped when the button is missing, invisible or already animating, so a running fade is
        // not restarted.
        if (nudgeButton != null && nudgeButton.getVisibility() == VISIBLE && !nudgeButton.animationActive) {
            Log.i("ShootingModeListContainerView", "hideNudge");
            InAppNudgeButton button = nudgeButton;
            if (button.getVisibility() == VISIBLE && !button.animationActive) {
                // fade the nudge button out
                button.cancelAnimations();
                button.animationActive = true;
                // 100 ms fade from the current alpha to 0. While animationActive is set, hide
                // requests and outside-tap handling are ignored.
                button.animator = DeviceUtils.createAlphaAnimator(100, button, button.getAlpha(), 0.0f);
                button.animator.addUpdateListener(new NudgeAlphaUpdater(button, 0));
                button.animator.addListener(new AnimatorActionListener(button, 0));
                button.animator.start();
            }
        }
    }

    @Override
    public final void clear() {
        hideNudge();
    }

    @Override
    public final void initialize() {
        nudgeButton = findViewById(R.id.shooting_mode_nudge_button);
        nudgeButton.setPreviewOverlapped(previewOverlapped);
        nudgeButton.setInAppNudgeButtonEventListener(new CallbackDispatcher(this, 5));
    }

    @Override
    public final void onDetachedFromWindow() {
        hideNudge();
        super.onDetachedFromWindow();
    }

    public final void handleOutsideTouch(MotionEvent event) {
        // Only a down event counts, and only while the nudge is shown and not animating.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || nudgeButton == null
                || nudgeButton.getVisibility() != VISIBLE || nudgeButton.animationActive || !nudgeShown) {
            return;
        }
        Rect source = new Rect();
        // A tap inside the button's visible screen rectangle is left to the button.
        if (nudgeButton.getGlobalVisibleRect(source) && source.contains((int) event.getRawX(), (int) event.getRawY())) {
            return;
        }
        // Read before hideNudge, which clears it.
        CameraCommand commandId = pendingCommandId;
        hideNudge();
        if (commandId == null || presenter == null) {
            return;
        }
        Log.i("ShootingModeListContainerPresenter", "onNudgeDeclined : " + commandId);
        SaLogUtil.sendDetail(SaLogEventId.NUDGE_ADD_MODE_DISMISS, CameraSettingValue.NUDGE_DISMISS_BY_OUTSIDE_TAP);
        Context applicationContext = getContext().getApplicationContext();
        // The dismissal is logged even when nudges are disabled; the count is only stored when
        // they are enabled.
        if (!ShootingModeNudgeUtils.isNudgeEnabled(applicationContext)) {
            return;
        }
        // count how often the nudge for this mode was declined
        List list = ShootingModeNudgeUtils.parseModes(
                DeviceUtils.getPreferenceString(applicationContext, "pref_shooting_mode_nudge_declined_count", ""));
        // Entries pair a mode name with a count string. A missing entry starts at "0", so the
        // first decline stores 1, and a stored 2 becomes 3.
        String[] entry = ShootingModeNudgeUtils.findRow(list, commandId);
        int declinedCount = 0;
        if (entry == null) {
            entry = new String[]{commandId.name(), "0"};
            list.add(entry);
        }
        try {
            declinedCount = Integer.parseInt(entry[1]);
        } catch (NumberFormatException e) {
            // a malformed count is treated as zero
        }
        entry[1] = Integer.toString(declinedCount + 1);
        Log.i("ShootingModeNudgeHelper", "increaseDeclinedCount : " + commandId + " " + entry[1]);
        DeviceUtils.setPreferenceString(applicationContext, "pref_shooting_mode_nudge_declined_count",
                ShootingModeNudgeUtils.joinNames(list));
    }

    @Override
    public void setPresenter(Startable presenter) {
        // A presenter that is not a ContainerPresenterContract makes this cast throw
        // ClassCastException.
        setPresenter((ContainerPresenterContract) presenter);
    }

    public void setPreviewOverlapped(boolean overlapped) {
        previewOverlapped = overlapped;
        if (nudgeButton != null) nudgeButton.setPreviewOverlapped(overlapped);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Making the container invisible or gone also hides the nudge and drops any pending show.
        if (visibility != VISIBLE) {
            hideNudge();
        }
    }

    public void setPresenter(ContainerPresenterContract presenter) {
        this.presenter = presenter;
    }
}
