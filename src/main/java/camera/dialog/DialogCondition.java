/*
 * Decides whether a dialog may show, using one of three rules chosen by kind and backed by shared
 * preferences in the owner's context. Shop demo makes every rule return false.
 */
package camera.dialog;

import android.content.Context;

import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

public final class DialogCondition implements ShowCondition {
    public final int kind;
    public final DialogPreferenceRegistry owner;

    public DialogCondition(final DialogPreferenceRegistry holder, final int kind) {
        this.kind = kind;
        this.owner = holder;
    }

    @Override
    public final boolean isEnabled() {
        // Kind 0 is enabled while the change-storage preference is true; the preference defaults
        // to true.
        switch (this.kind) {
            case 0:
                Context context = this.owner.context;
                return SharedPreferencesHelper.loadPreferences(context, "change_storage_setting_dialog_enabled", true)
                        && !Util.isShopDemo(context);
            case 1:
                context = this.owner.context;
                boolean result;
                // Kind 1 has a side effect: each call outside shop demo and unpack builds reads
                // the display count, and below 2 it increments the count and returns false. Counts
                // 0 and 1 give false and count 2 onward gives true, while shop demo or unpack
                // builds always give false.
                if (!Util.isShopDemo(context) && !ConfigHolder.getBoolean(CameraFeature.IS_UNPACK_BINARY)) {
                    result = false;
                    int value = SharedPreferencesHelper.loadPreferences(context, "location_tag_popup_display_count_key", 0);
                    if (value < 2) {
                        SharedPreferencesHelper.savePreferences(context,
                                "location_tag_popup_display_count_key", value + 1);
                        result = true;
                    }
                } else {
                    result = true;
                }
                return !result;
            // Any other kind needs IS_COUNTRY_CHINA, a non-unpack build and the
            // information-security preference still true (default true).
            default:
                context = this.owner.context;
                return ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA)
                        && !Util.isShopDemo(context) && !ConfigHolder.getBoolean(CameraFeature.IS_UNPACK_BINARY)
                        && SharedPreferencesHelper.loadPreferences(context, "need_show_information_security_dialog", true);
        }
    }
}
