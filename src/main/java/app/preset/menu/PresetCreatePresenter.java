/*
 * Presenter for the preset creation menu. start hides the creation tip and fills the menu with a
 * default name and the last-used lens or zoom, shutter, ISO, EV, focus, white balance and tint
 * values. It then turns the preview blur clamp off and signals that the menu is visible, and stop
 * undoes both. camera must be a Camera, view a CreatePresetMenuView and the session a
 * CommonEngine, or the casts fail. generatePresetName is static and is also used by
 * PresetMenuClickListener when the name field is left empty.
 */
package app.preset.menu;

import android.content.Context;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import app.camera.control.CameraSession;
import app.camera.settings.CameraSettings;
import app.camera.settings.MenuItemType;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera2.CameraPresetHelper;
import com.sec.android.app.camera.engine.CommonEngine;
import menu.AbstractMenuPresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class PresetCreatePresenter extends AbstractMenuPresenter {
    public final CameraSession presetSource;

    public PresetCreatePresenter(ContextProvider contextProvider, CreatePresetMenuView createPresetMenuView, CameraSession cameraSession, MenuItemType menuItemType) {
        super(contextProvider, createPresetMenuView, menuItemType);

        this.presetSource = cameraSession;
    }

    /**
     * For a non-null base, tries base_1, base_2 and so on, and returns the first that is not among
     * the stored preset names for type i. Example: base "24x" with "24x_1" stored gives "24x_2". A
     * null base falls back to generateDefaultName.
     */
    public static String generatePresetName(Context context, String str, int i) {
        if (str != null) {
            HashMap hashMap = CameraPresetHelper.modeItems;
            // contains compares with equals against the map's values, so only values equal to a
            // candidate String block it.
            ArrayList arrayList = new ArrayList(CameraPresetHelper.loadPresetsMap(i, context).values());
            int i2 = 1;
            while (true) {
                String str2 = str + "_" + i2;
                if (!arrayList.contains(str2)) {
                    return str2;
                }
                i2++;
            }
        } else {
            return CameraPresetHelper.generateDefaultName(i, context);
        }
    }

    @Override // menu.AbstractMenuPresenter
    public final void clear() {
    }

    /**
     * Formats the current zoom ratio, rounded to a whole number and followed by the watermark_mm
     * string; for example, ratio 23.6 gives "24" plus that string. A negative ratio returns null,
     * which start treats as no value.
     */
    public final String formatFocusDistance() {
        CameraSession cameraSession = this.presetSource;
        CommonEngine commonEngine = (CommonEngine) cameraSession;
        int currentZoomLevel = commonEngine.getCurrentZoomLevel();
        float f = commonEngine.getZoomRatio(currentZoomLevel);

        if (f < 0.0f) {
            return null;
        }

        int round = Math.round(f);
        Camera camera = (Camera) this.camera;
        return round + camera.getString(R.string.watermark_mm);
    }

    @Override // menu.AbstractMenuPresenter
    public final void start() {

        registerBackInvoked();

        Camera camera = (Camera) this.camera;
        SettingConstants settingConstants = camera.getLayerManagerView().getPopupLayerManager();

        TipType[] tipTypes = {TipType.PRESET_CREATION_TIPS};
        ((PopupLayerView) settingConstants).hidePopups(tipTypes);

        String watermarkText = formatFocusDistance();

        // 1 selects the pro video preset type and 0 the photo one. The same value feeds name
        // generation and shutter formatting.
        int i = this.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU ? 1 : 0;

        PresetMenuView presetMenuView = (PresetMenuView) this.view;
        // Calls formatFocusDistance a second time. A null result makes generatePresetName use the
        // default name.
        String generatedPresetName = generatePresetName(camera, formatFocusDistance(), i);
        CreatePresetMenuView createPresetMenuView = (CreatePresetMenuView) presetMenuView;

        createPresetMenuView.setDefaultName(generatedPresetName);

        String modeName = CameraPresetHelper.getLensName(CameraPresetHelper.getLastUsedLensType(camera), camera);

        CameraSettings cameraSettings = this.settings;

        // The resolution id is passed only for pro video when the effective
        // SHUTTER_UNIT_IN_PRO_VIDEO_MODE value is 1; otherwise the code stays 0 and the flag
        // false.
        boolean resolutionOverride = false;
        if (i == 1) {
            SettingKey key = SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE;
            int value = ((app.camera.settings2.CameraSettingsManager) cameraSettings).getEffectiveValue(key);
            if (value == 1) {
                resolutionOverride = true;
            }

        }

        int resolutionCode = 0;
        if (resolutionOverride) {
            SettingKey key = SettingKey.CAMCORDER_RESOLUTION;
            int value = ((app.camera.settings2.CameraSettingsManager) cameraSettings).getEffectiveValue(key);
            Resolution resolution = Resolution.getResolution(value);
            resolutionCode = resolution.getId();
        }

        String modeSettings = CameraPresetHelper.formatProShutterSpeed(
                camera,
                CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_SHUTTER_SPEED),
                i,
                resolutionOverride,
                resolutionCode);

        String modeWatermark = CameraPresetHelper.formatIso(
                CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_ISO),
                camera);

        String watermark = CameraPresetHelper.formatEv(
                CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_EXPOSURE_VALUE));

        String modeType = CameraPresetHelper.getFocusTitle(
                CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_FOCUS_TYPE),
                camera);

        String focusTitle;
        // An empty focus title falls back to the manual focus label, a space and the formatted
        // stored focus length.
        if (modeType.isEmpty()) {
            String manualFocusLabel = camera.getString(R.string.pro_preset_manual_focus);
            int storedFocusLength = CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_FOCUS_LENGTH);
            String formattedFocus = CameraPresetHelper.formatManualFocus(storedFocusLength, camera);
            focusTitle = manualFocusLabel + " " + formattedFocus;
        } else {
            focusTitle = modeType;
        }

        String balance;
        // A stored white balance of 0 shows the AUTO label; any other value shows the stored
        // Kelvin value, formatted.
        if (CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_WHITE_BALANCE) == 0) {
            balance = camera.getString(R.string.Abb_AUTO);
        } else {
            int storedKelvin = CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_KELVIN_VALUE);
            balance = CameraPresetHelper.formatKelvin(storedKelvin, camera);
        }

        int modeKelvin = CameraPresetHelper.getStoredValue(camera, SettingKey.LAST_USED_COLOR_TINT);

        // Row 0 holds the lens name, replaced by the zoom text whenever formatFocusDistance
        // returned non-null. Rows 1 to 6 map in order to the six value fields set below.
        String[] rows = {modeName, modeSettings, modeWatermark, watermark, focusTitle, balance, String.valueOf(modeKelvin)};
        if (watermarkText != null) {
            rows[0] = watermarkText;
        }

        CreatePresetMenuView createPresetMenuView2 = (CreatePresetMenuView) presetMenuView;

        TextView title = createPresetMenuView2.binding.lensValue;
        String value0 = rows[0];
        Object formattedValue = value0;
        int i3 = 0;
        // Leading digits keep their size; the rest is upper-cased and drawn smaller
        while (i3 < value0.length() && Character.isDigit(value0.charAt(i3))) {
            i3++;
        }
        // Styling applies only when there are both leading digits and other characters. Example:
        // "24x" gives i3=2, so the text becomes "24X" with the size span on "X". "24" or "x24"
        // stay plain.
        if (i3 != 0 && i3 != value0.length()) {
            SpannableString spannableString = new SpannableString(value0.substring(0, i3) + value0.substring(i3).toUpperCase(Locale.getDefault()));
            // The span ends at the new string's length, so it still covers the suffix if
            // upper-casing changed its length. Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            spannableString.setSpan(new AbsoluteSizeSpan(createPresetMenuView2.getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_label_text_size)), i3, spannableString.length(), 33);
            formattedValue = spannableString;
        }
        title.setText((CharSequence) formattedValue);

        createPresetMenuView2.binding.shutterSpeedValue.setText(rows[1]);
        createPresetMenuView2.binding.isoValue.setText(rows[2]);
        createPresetMenuView2.binding.exposureValue.setText(rows[3]);
        createPresetMenuView2.binding.focusValue.setText(rows[4]);
        createPresetMenuView2.binding.whiteBalanceValue.setText(rows[5]);
        createPresetMenuView2.binding.presetIdValue.setText(rows[6]);

        // Blur clamp stays off while the menu is open; stop sets it back to true.
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(false);
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_CREATE_PRESET, true);
    }

    @Override // menu.AbstractMenuPresenter
    public final void stop() {
        // The superclass stop runs before the blur clamp is restored and the hidden event is sent.
        super.stop();

        Camera camera = (Camera) this.camera;
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(true);
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_CREATE_PRESET, false);
    }
}
