/*
 * Maps each burst-capture error to two string resources, one for burst shots and one for animated
 * GIF capture. getStringId picks one of the pair by a type flag. NONE, and the GIF slot of
 * NOT_SUPPORTED_BURST, hold -1 instead of a resource ID.
 */
package app.camera.assist;

import androidx.annotation.StringRes;

import com.sec.android.app.camera.R;

public enum BurstErrorType {

    EFFECT(R.string.cannot_take_burst_shot_while_effect_is_applied,
            R.string.cannot_create_gif_while_effect_is_applied),
    STORAGE_FULL(R.string.not_enough_space_in_internal_storage_for_burst_shot,
            R.string.cannot_take_gif_because_internal_storage_full),
    HIGH_RESOLUTION(R.string.cannot_take_burst_shot_in_super_resolution,
            R.string.cannot_create_gif_in_super_resolution),
    STEREO_CAPTURE(R.string.cannot_take_burst_shot_in_stereo_capture,
            R.string.cannot_create_gif_in_stereo_capture),
    NOT_SUPPORTED_BURST(R.string.burst_shots_not_supported,
            -1),
    NONE(-1, -1);

    @StringRes
    private final int mBurstStringId;
    @StringRes
    private final int mAgifStringId;

    BurstErrorType(@StringRes int burstStringId, @StringRes int agifStringId) {
        this.mBurstStringId = burstStringId;
        this.mAgifStringId = agifStringId;
    }

    @StringRes
    public final int getStringId(int burstType) {
        // Only type 1 selects the burst string, and any other value selects the GIF string. For
        // example, NOT_SUPPORTED_BURST.getStringId(2) returns -1.
        if (burstType == 1) {
            return mBurstStringId;
        }
        return mAgifStringId;
    }

}
