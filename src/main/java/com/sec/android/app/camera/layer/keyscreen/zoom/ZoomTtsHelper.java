/*
 * Builds the spoken descriptions for zoom buttons. Each is a fixed zoom label, then the caller's
 * string resource, then, when a CommandId is given, the lens phrase mapped to that command, joined
 * by commas. The map is filled once per instance and released with clear.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.HashMap;

class ZoomTtsHelper {
    /**
     * Several commands share a phrase; for example, every normal-lens command maps to the
     * wide-lens string.
     */
    private HashMap<CommandId, Integer> mTtsMap = new HashMap<CommandId, Integer>() {
        {
            put(CommandId.BACK_CAMERA_ZOOM_WIDE, R.string.switch_to_ultra_wide_lens_tts);
            put(CommandId.BACK_CAMERA_ZOOM_NORMAL, R.string.switch_to_wide_lens_tts);
            put(CommandId.BACK_CAMERA_ZOOM_TELE, R.string.switch_to_telephoto_lens_tts);
            put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, R.string.switch_to_second_telephoto_lens_tts);
            put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_NORMAL, R.string.switch_to_wide_lens_tts);
            put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_TELE, R.string.switch_to_telephoto_lens_tts);
            put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, R.string.switch_to_ultra_wide_lens_tts);
            put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, R.string.switch_to_wide_lens_tts);
            put(CommandId.FRONT_CAMERA_ANGLE_FULL, R.string.switch_to_wide_lens_tts);
            put(CommandId.FRONT_CAMERA_ANGLE_CROP, R.string.switch_to_normal_lens_tts);
            put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, R.string.switch_to_ultra_wide_lens_tts);
            put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, R.string.switch_to_wide_lens_tts);
        }
    };

    private final Context mContext;

    ZoomTtsHelper(Context context) {
        mContext = context;
    }

    /**
     * The map is nulled, so afterwards only calls with a null commandId still work.
     */
    public void clear() {
        mTtsMap.clear();
        mTtsMap = null;
    }

    public String getTtsString(int resId, CommandId commandId) {
        StringBuilder contentDescription = new StringBuilder();

        // With no command, the result is just the zoom label and the resource text, joined by a
        // comma and a space.
        if (commandId == null) {
            contentDescription.append(mContext.getString(R.string.zoom_lens_tts)).
                    append(", ").append(mContext.getString(resId));
        } else {
            contentDescription.append(mContext.getString(R.string.zoom_lens_tts)).
                    append(", ").append(mContext.getString(resId)).
                    append(", ").append(mContext.getString(mTtsMap.get(commandId)));
        }

        return contentDescription.toString();
    }
}
