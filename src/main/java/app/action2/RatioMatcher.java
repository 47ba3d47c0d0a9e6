/*
 * Function bound to one VideoRatio. Kind 0 takes a map keyed by ratio and returns that ratio's
 * command Pair. Any other kind tests a String against the ratioId.
 */
package app.action2;

import android.util.Pair;

import app.camera.settings.CameraCommand;

import java.util.HashMap;
import java.util.function.Function;

public final class RatioMatcher implements Function {
    public final int kind;
    public final VideoRatio ratio;

    public RatioMatcher(VideoRatio videoRatio, int kind) {
        this.kind = kind;
        this.ratio = videoRatio;
    }

    public final Object apply(Object obj) {
        CameraCommand cameraCommand;
        switch (this.kind) {
            case 0:
                HashMap hashMap = (HashMap) obj;
                cameraCommand = CameraCommand.COMMAND_ID_UNKNOWN;
                // A missing ratio yields COMMAND_ID_UNKNOWN on both sides; for example,
                // PairSelector(true) applied to it returns COMMAND_ID_UNKNOWN.
                return (Pair) hashMap.getOrDefault(this.ratio, new Pair(cameraCommand, cameraCommand));
            default:
                return Boolean.valueOf(((String) obj).equals(this.ratio.ratioId));
        }
    }
}
