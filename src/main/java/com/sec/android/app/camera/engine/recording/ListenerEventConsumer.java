/*
 * Turns a small integer into a single no-argument call on whatever object it is handed, so one
 * instance can be passed anywhere a Consumer is expected, such as Iterable.forEach over a list of
 * listeners or managers. The opcode, fixed at construction, chooses both the type the target is
 * cast to and the method called on it. The target arrives only through accept, and no state
 * changes between calls, so one instance can be reused for any number of targets.
 */
package com.sec.android.app.camera.engine.recording;

import android.animation.AnimatorSet;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.LayerKeyEventManager;
import com.sec.android.app.camera.layer.LayerPreviewTouchEventManager;
import com.sec.android.app.camera.layer.LayerUserInteractionEventManager;
import com.sec.android.app.camera.layer.listener.LayerScaleUpDownEventListener;
import com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneSlider;
import com.sec.android.app.camera.layer.menu.singletakecustomizedoption.ElreVioCustomizedOptionListAdapter;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ListenerEventConsumer implements Consumer {
    /**
     * Chooses the branch in accept; because it is final, an instance makes the same call on every
     * target it receives.
     */
    public final int opcode;

    public ListenerEventConsumer(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void accept(Object target) {
        // Each case casts the raw target, so a target of the wrong type for the current opcode
        // fails with ClassCastException before any method runs, and a null target fails with
        // NullPointerException on the call.
        switch (this.opcode) {
            case 0:
                ((RecordingManager.RecordingManagerEventListener) target).onRecordingTrackStarted();
                return;
            case 1:
                ((RecordingManager.RecordingManagerEventListener) target).onUsbStorageTooSlow();
                return;
            case 2:
                ((RecordingManager.RecordingManagerEventListener) target).onRecordingMaxFileSizeReached();
                return;
            case 3:
                ((BaseContract.Presenter) target).clear();
                return;
            case 4:
                ((BaseContract.Presenter) target).start();
                return;
            case 5:
                ((BaseContract.Presenter) target).stop();
                return;
            case 6:
                ((LayerPreviewTouchEventManager) target).clear();
                return;
            case 7:
                ((LayerKeyEventManager) target).clear();
                return;
            case 8:
                ((LayerUserInteractionEventManager) target).clear();
                return;
            case 9:
                ((ViewVisibilityEventManager) target).clear();
                return;
            case 10:
                ((BackInvokedEventManager) target).clear();
                return;
            case 11:
                ((LayerScaleUpDownEventListener) target).onScaleUp();
                return;
            case 12:
                ((LayerScaleUpDownEventListener) target).onScaleDown();
                return;
            // Opcodes 13 to 15 have no case of their own, so they fall through to the default
            // branch instead of reaching this one.
            case 16:
                ((AnimatorSet) target).cancel();
                return;
            case 17:
                ((SpringAnimation) target).cancel();
                return;
            case 18:
                ((ArrayList) target).clear();
                return;
            case 21:
                ((FoodColorTuneSlider.TrackingTouchListener) target).onStartTrackingTouch();
                return;
            case 22:
                ((FoodColorTuneSlider.TrackingTouchListener) target).onStopTrackingTouch();
                return;
            case 25:
                ((ElreVioCustomizedOptionListAdapter.ViewHolder) target).reset();
                return;
            case 26:
                ((ElreVioCustomizedOptionListAdapter.ViewHolder) target).cancelAnimation();
                return;
            case 28:
                ((PreviewAnimationLayerManager.PreviewRotateAnimationListener) target).onPreviewRotateAnimationEnded();
                return;
            // Catches every opcode without a listed case, not just one value: 13, 19, 27,
            // negatives and anything above 28 all cast the target to the seamless ratio change
            // listener.
            default:
                ((PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener) target).onSeamlessPreviewRatioChangeAnimationEnded();
                return;
        }
    }
}
