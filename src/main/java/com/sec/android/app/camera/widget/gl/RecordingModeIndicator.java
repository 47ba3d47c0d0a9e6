/*
 * Stacks three indicator images at the same origin and shows at most one of the first two, chosen
 * by a recording mode number. The constructor and setRecordingModeStatus loop over only the first
 * RECORDINGMODE_BOUNDARY children. The third image's visibility is never changed here.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class RecordingModeIndicator extends TwGLViewGroup {

    public static final int RECORDINGMODE_BOUNDARY = 2;

    public RecordingModeIndicator(TwGLContext glContext, float x, float y) {
        super(glContext, x, y);

        TwGLImage recordingModeShare = new TwGLImage(glContext, 0, 0, R.drawable.indicator_recording_share);
        addView(recordingModeShare);
        TwGLImage recordingModeHfr = new TwGLImage(glContext, 0, 0, R.drawable.indicator_recording_slowmotion);
        addView(recordingModeHfr);
        TwGLImage chargingBatteryIcon = new TwGLImage(glContext, 0, 0, R.drawable.indicator_recording_fastmotion);
        addView(chargingBatteryIcon);

        // visibility 4 hides a view, 0 shows it
        for (int i = 0; i < RECORDINGMODE_BOUNDARY; i++) {
            getView(i).setVisibility(INVISIBLE, false);
        }
    }

    public void setRecordingModeStatus(int recordingMode) {
        // Mode 1 shows child 0 and mode 2 shows child 1, and any mode of zero or below hides both.
        // For mode 2, the loop hides child 0, hides child 1 and then shows it because 1 == 2 - 1.
        if (recordingMode > RECORDINGMODE_BOUNDARY) {
            return;
        }

        try {
            for (int i = 0; i < RECORDINGMODE_BOUNDARY; i++) {
                getView(i).setVisibility(INVISIBLE, false);

                if (i == (recordingMode - 1)) {
                    getView(i).setVisibility(VISIBLE);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return;
        }
    }
}
