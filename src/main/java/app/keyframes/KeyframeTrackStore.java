/*
 * parseTracks fills tracks with a forward list and a reversed backward list parsed from a
 * ';'-separated string; appendTrack feeds a stored list into a caller's list for a start to end
 * range.
 */
package app.keyframes;

import app.accessibility.delegate.ResultMapper;
import app.accessibility.delegate.ScaleStep;
import app.camera.touch.DispatchConsumer;
import app.camera.zoom.CameraActionConsumer;
import app.camera2.CameraUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public final class KeyframeTrackStore {
    public LinkedHashMap tracks;

    /**
     * The key must already be in tracks, which must be assigned; otherwise get returns null and
     * forEach throws NullPointerException.
     */
    public final void appendTrack(ArrayList list, String key, int start, int end) {
        ((ArrayList) tracks.get(key)).forEach(new CameraActionConsumer(list, start, end));
        if (!list.isEmpty()) {
            // Close the track with a final step at the end time (milliseconds to seconds)
            float time = end / 1000.0F;
            // With end 2500 the time is 2.5F, and ScaleStep(2.5, 0) is appended unless the last
            // step's scale already equals 2.5.
            if (!CameraUtil.isFloatEqual(time, ((ScaleStep) androidx.compose.animation.b.listItemFromEnd(list, 1)).scale)) {
                list.add(new ScaleStep(time, 0));
            }
        }
    }

    public final void parseTracks(String key, String reverseKey, String data) {
        ArrayList forward = new ArrayList<>();
        ArrayList backward = new ArrayList<>();
        Pattern.compile(";").splitAsStream(data).map(new ResultMapper(22)).forEach(new DispatchConsumer(6, forward, backward));
        // Reversed in place before storing; put replaces any list already stored under either key.
        Collections.reverse(backward);
        tracks.put(key, forward);
        tracks.put(reverseKey, backward);
    }
}
