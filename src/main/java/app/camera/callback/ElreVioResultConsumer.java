/*
 * Delivers long-array results from the camera core to an ElreVioManager as handler messages with a
 * Bundle. Mode 0 handles action-shot results; any other mode handles rapid-moment scores. The
 * listener object is cast through the matching event interface to ElreVioManager. Each branch only
 * logs and returns when its input or state does not allow a message.
 */
package app.camera.callback;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import modes.RapidMomentEvent;
import modes.SingleTakeEvent;
import aeaf.CameraState;
import aeaf.ElreVioManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.Arrays;
import java.util.function.Consumer;

public final class ElreVioResultConsumer implements Consumer {
    public final int mode;
    public final long[] info;

    public ElreVioResultConsumer(long[] jArr, int mode) {
        this.mode = mode;
        this.info = jArr;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                // Mode 0 expects the listener to be both a SingleTakeEvent and an ElreVioManager;
                // otherwise the cast throws ClassCastException.
                ElreVioManager elreVioManager = (ElreVioManager) ((SingleTakeEvent) obj);
                long[] jArr = this.info;
                if (jArr == null) {
                    Log.d("ElreVioManager", "onActionShotResult: no action event");
                } else {
                    Log.d("ElreVioManager", "onActionShotResult: " + jArr.length);
                    // The message has what 11 and no target handler; it is delivered through the
                    // manager's own sendMessage.
                    Message obtain = Message.obtain((android.os.Handler) null, 11);
                    Bundle bundle = new Bundle();
                    // Each action takes six longs, so the integer division drops any remainder;
                    // for example, 18 longs give 3 actions and 20 longs also give 3.
                    bundle.putInt("jump_action_count", jArr.length / 6);
                    bundle.putLongArray("jump_action_info", jArr);
                    obtain.setData(bundle);
                    elreVioManager.sendMessage(obtain);
                }
                return;
            }
            default: {
                ElreVioManager elreVioManager = (ElreVioManager) ((RapidMomentEvent) obj);
                long[] jArr = this.info;
                Log.d("ElreVioManager", "onRapidMomentScore: " + Arrays.toString(jArr));
                // The score is handled when video snapshot is unsupported, or when previous
                // recording is supported; any other combination is only logged.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
                    if (jArr.length == 0) {
                        Log.w("ElreVioManager", "onRapidMomentScore: there is no RM score.");
                    } else if (elreVioManager.status != CameraState.RECORDING_STARTED) {
                        Log.w("ElreVioManager", "onRapidMomentScore: recording is not started " + elreVioManager.status);
                    } else {
                        Message obtain2 = Message.obtain((android.os.Handler) null, 12);
                        Bundle bundle2 = new Bundle();
                        // The count is fixed at 1 whatever the array length; the full array goes
                        // under rm_result_list, with what 12.
                        bundle2.putInt("rm_result_count", 1);
                        bundle2.putLongArray("rm_result_list", jArr);
                        obtain2.setData(bundle2);
                        Log.d("ElreVioManager", "onRapidMomentScore: " + bundle2);
                        elreVioManager.sendMessage(obtain2);
                    }
                } else {
                    Log.d("ElreVioManager", "onRapidMomentScore: rapid moment score not supported");
                }
                return;
            }
        }
    }
}
