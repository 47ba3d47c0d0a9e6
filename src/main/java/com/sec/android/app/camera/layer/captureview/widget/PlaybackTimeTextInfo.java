package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;

import com.sec.android.app.camera.util.RecordingUtil;

class PlaybackTimeTextInfo extends PlaybackTextInfo {

    public PlaybackTimeTextInfo(Context context) {
        super(context, 0);
    }

    @Override
    public void onTextUpdated(String text) {
        // Measure with a zero time of the same format so the bounds do not depend on the digits shown
        if (text.length() == 7) {
            text = RecordingUtil.convertToHMSFormat(0);
        } else if (text.length() == 5) {
            text = RecordingUtil.convertToMSFormat(0);
        }
        updateBounds(text);
    }
}
