/*
 * Runs a deferred view task chosen by taskType, with its views and owner passed as six untyped
 * slots that run casts to what the branch needs. Only type 0 has a case, and any other value
 * returns without doing anything. For type 0 it makes the single scan edit screen's bars visible
 * and animates them, once the measured view has a height. The animator's update and end listeners
 * receive the same views, and a haptic task is posted to the activity's haptic handler.
 */
package animators;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationUpdateListener;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import app.animation.ViewAnimationListener;
import app.interpolator.PresetPathInterpolator;
import app.scan.crop.Haptics;
import app.scan.crop.HapticTask;

import java.util.List;

/**
 * The six Object slots mean different things per taskType, and run casts them to the types its
 * branch expects. Type 0 reveals the single scan edit screen's bars; the scan and multi-scan
 * transitions that other types ran stand in ScanAnimationView.startScanAnimation and
 * startCaptureAnimation.
 */
public final class AnimationRunnable implements Runnable {
    public final int taskType;

    @Override
    public final void run() {
        // The fields are copied into locals once so that each branch casts the same values.
        int taskType = this.taskType;
        Object payload = this.payload;
        Object area = this.area;
        Object params = this.params;
        Object secondaryView = this.secondaryView;
        Object primaryView = this.primaryView;
        Object owner = this.owner;
        switch (taskType) {
            case 0: {
                SingleScanImageEditActivity activity = (SingleScanImageEditActivity) owner;
                View measuredView = (View) primaryView;
                View revealedView = (View) secondaryView;
                View slidingView = (View) params;
                View extraHeightView = (View) area;
                View finishView = (View) payload;
                List itemList = SingleScanImageEditActivity.REMOVE_COMMANDS;
                // A height of 0 skips the whole reveal, with no animation, haptic or visibility
                // change; run can be posted again later.
                if (measuredView.getHeight() != 0) {
                    revealedView.setVisibility(View.VISIBLE);
                    View cropImageView = activity.findViewById(R.id.crop_image_view);
                    int[] values = new int[2];
                    values[0] = 0;
                    int height = measuredView.getHeight();
                    // The animated int runs from 0 to the measured view's height plus the extra
                    // view's height, e.g. 120 + 40 gives the range 0 to 160.
                    values[1] = extraHeightView.getHeight() + height;
                    ValueAnimator animator = ValueAnimator.ofInt(values);
                    // With skipAnimation set, the duration is 0, so the animator still runs and
                    // its listeners still get the update and end calls.
                    if (activity.skipAnimation) {
                        animator.setDuration(0L);
                    } else {
                        animator.setDuration(activity.getResources()
                                .getInteger(R.integer.animation_duration_bar_translate));
                    }
                    animator.setInterpolator(new PresetPathInterpolator(3));
                    animator.addUpdateListener(new ScanAnimationUpdateListener(activity, measuredView, cropImageView, slidingView, extraHeightView, 1));
                    animator.addListener(new ViewAnimationListener(measuredView, cropImageView, finishView));
                    animator.start();
                    // The haptic is skipped whenever the animation is skipped. It is also skipped
                    // if the haptic manager has no handler.
                    if (!activity.skipAnimation) {
                        Haptics haptics = activity.hapticManager;
                        Handler handler = haptics.handler;
                        if (handler != null) {
                            handler.post(new HapticTask(haptics, 1));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The argument order differs from the field order below, and each argument is stored in the
     * field with the matching name.
     */
    public AnimationRunnable(Object obj_owner, Object obj_primaryView, Object obj_secondaryView, Object obj_params, Object obj_area, Object obj_payload, int taskType) {
        super();
        this.taskType = taskType;
        this.owner = obj_owner;
        this.primaryView = obj_primaryView;
        this.secondaryView = obj_secondaryView;
        this.params = obj_params;
        this.area = obj_area;
        this.payload = obj_payload;
    }

    public final Object area;
    public final Object owner;
    public final Object params;
    public final Object payload;
    public final Object primaryView;
    public final Object secondaryView;
}
