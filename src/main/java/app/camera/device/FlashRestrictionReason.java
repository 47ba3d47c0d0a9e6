/*
 * Maps each flash restriction cause to two message strings and an analytics id. getMessageId(true)
 * picks the flashlight wording, which showRestrictionPopup uses in QR scanner mode, and false
 * picks the flash wording used in the popup.
 */
package app.camera.device;

import androidx.annotation.StringRes;

import com.sec.android.app.camera.R;

import com.sec.android.app.camera.interfaces.SaLogEventId;

public enum FlashRestrictionReason {
    LOW_BATTERY(R.string.flash_restriction_msg_by_low_battery,
            R.string.flashlight_restriction_msg_by_low_battery,
            SaLogEventId.SETTING_DIM_REASON_BATTERY),

    OTG_CONNECTED(R.string.flash_restriction_msg_by_otg,
            R.string.flashlight_restriction_msg_by_otg,
            SaLogEventId.SETTING_DIM_REASON_OTG),

    TOO_HOT(R.string.flash_restriction_msg_by_temperature_too_high,
            R.string.flashlight_restriction_msg_by_temperature_too_high,
            SaLogEventId.SETTING_DIM_REASON_OVERHEATING),

    TOO_COLD(R.string.flash_restriction_msg_by_temperature_too_low,
            R.string.flashlight_restriction_msg_by_temperature_too_low,
            SaLogEventId.SETTING_DIM_REASON_LOW_TEMPERATURE),

    /**
     * No restriction; its -1 ids and null analytics id go unread by showRestrictionPopup, which
     * stops when the reason is NONE.
     */
    NONE(-1, -1, null);

    @StringRes
    private final int mFlashStringId;

    @StringRes
    private final int mFlashlightStringId;

    private final SaLogEventId mSaLoggingId;

    FlashRestrictionReason(int flashStringId, int flashlightStringId, SaLogEventId saLoggingId) {
        this.mFlashStringId = flashStringId;
        this.mFlashlightStringId = flashlightStringId;
        this.mSaLoggingId = saLoggingId;
    }

    public final SaLogEventId getSaLoggingId() {
        return this.mSaLoggingId;
    }

    public final int getMessageId(boolean flashlightMode) {
        return flashlightMode ? this.mFlashlightStringId : this.mFlashStringId;
    }
}
