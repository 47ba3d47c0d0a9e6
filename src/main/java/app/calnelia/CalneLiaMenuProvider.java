/*
 * Builds the ordered lists of menu commands for the mode's top and bottom layers. Each list
 * depends on whether getFacing() returns 1, which is the branch that uses the FRONT_ commands. It
 * also depends on device feature flags read through FeatureChecker. For the other facing, current
 * effective settings and the presenter's night state are consulted too, and getMotionSpeedMenu
 * supplies the speed entry.
 */
package app.calnelia;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.menu.MenuAvailabilityProvider;
import app.recording4.AbstractShootingModePresenter;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CalneLiaMenuProvider extends MenuAvailabilityProvider {
    /**
     * Built once at class load, so its feature-flag checks run only then; getTopLayers copies it
     * before appending, so those calls never grow the shared list.
     */
    public static final ArrayList defaultMenus;
    public final CalneLiaPresenter presenter;

    static {
        ArrayList list = new ArrayList();
        defaultMenus = list;
        list.add(CameraCommand.LAUNCH_SETTING_ACTIVITY);
        list.add(CameraCommand.BACK_TORCH_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
            list.add(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU);
        }
        list.add(CameraCommand.EXPOSURE_VALUE_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT)) {
            list.add(CameraCommand.HYPER_LAPSE_NIGHT_MENU);
        }
        list.add(CameraCommand.BACK_CALNELIA_DURATION_MENU);
    }

    /**
     * The presenter must be a CalneLiaPresenter, or the cast throws ClassCastException.
     */
    public CalneLiaMenuProvider(ContextProvider context, AbstractShootingModePresenter presenter) {
        super(context);
        this.presenter = (CalneLiaPresenter) presenter;
    }

    @Override
    public final List getTopLayers() {
        // Facing 1 gets a fresh list without torch and night entries. The speed entry goes last
        // and prefers the front night variant over the night-auto one. With both flags on it is
        // FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, and with neither it stays
        // RECORDING_MOTION_SPEED_MENU.
        if (((Camera) this.appContext).cameraSettings2.getFacing() == 1) {
            ArrayList frontMenus = new ArrayList();
            frontMenus.add(CameraCommand.LAUNCH_SETTING_ACTIVITY);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                frontMenus.add(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU);
            }
            frontMenus.add(CameraCommand.EXPOSURE_VALUE_MENU);
            frontMenus.add(CameraCommand.FRONT_CALNELIA_DURATION_MENU);
            CameraCommand speedMenu = CameraCommand.RECORDING_MOTION_SPEED_MENU;
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT)) {
                speedMenu = CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU;
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                speedMenu = CameraCommand.FRONT_RECORDING_MOTION_SPEED_MENU;
            }
            frontMenus.add(speedMenu);
            return frontMenus;
        }
        // Copied so that appending the speed entry does not change defaultMenus on each call.
        ArrayList otherMenus = new ArrayList(defaultMenus);
        otherMenus.add(getMotionSpeedMenu());
        return otherMenus;
    }

    @Override
    public final List getBottomLayers() {
        ArrayList menus;
        Camera camera = (Camera) this.appContext;
        if (camera.cameraSettings2.getFacing() == 1) {
            // While isSenderRunning() is true, facing 1 shows no bottom menus; EMPTY_LIST is
            // immutable, so callers must not add to the result.
            if (isSenderRunning()) {
                return Collections.EMPTY_LIST;
            }
            menus = new ArrayList();
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                menus.add(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU);
            }
            menus.add(CameraCommand.EXPOSURE_VALUE_MENU);
            menus.add(CameraCommand.FRONT_CALNELIA_DURATION_MENU);
            CameraCommand speedMenu = CameraCommand.RECORDING_MOTION_SPEED_MENU;
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT)) {
                speedMenu = CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU;
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                speedMenu = CameraCommand.FRONT_RECORDING_MOTION_SPEED_MENU;
            }
            menus.add(speedMenu);
            // The last slot holds CameraCommand.EMPTY when the controller is off, so the list
            // length does not depend on the controller state.
            menus.add(getHlgMenuItem());
            if (isTiltaLensControllerOn()) {
                menus.add(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU);
            } else {
                menus.add(CameraCommand.EMPTY);
            }
        } else if (isSenderRunning()) {
            // && binds before ||, so this reads (stabilization 1 and FLASH_IN_WIDE_LENS not 1) or
            // night mode. Stabilization 1 with FLASH_IN_WIDE_LENS 1 and no night mode still
            // returns the single manual torch entry.
            if (camera.cameraSettings2.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1 && camera.cameraSettings2.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 || this.presenter.isNightCalneLia()) {
                return Collections.EMPTY_LIST;
            }
            return Collections.singletonList(CameraCommand.BACK_MANUAL_TORCH_MENU);
        } else {
            // When the sender is not running, the list holds the defaultMenus entries minus the
            // settings and night ones, plus speed, HLG and the controller slot.
            ArrayList menus2 = new ArrayList();
            menus2.add(CameraCommand.BACK_TORCH_MENU);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                menus2.add(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU);
            }
            menus2.add(CameraCommand.EXPOSURE_VALUE_MENU);
            menus2.add(CameraCommand.BACK_CALNELIA_DURATION_MENU);
            menus2.add(getMotionSpeedMenu());
            menus2.add(getHlgMenuItem());
            if (isTiltaLensControllerOn()) {
                menus2.add(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU);
            } else {
                menus2.add(CameraCommand.EMPTY);
            }
            return menus2;
        }
        return menus;
    }

    /**
     * Without night-auto support the plain speed menu is returned. With it, effective
     * stabilization 1 wins, then astrography support, and otherwise the night variant. For
     * example, stabilization 0 with astrography supported gives
     * BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU.
     */
    public final CameraCommand getMotionSpeedMenu() {
        CameraCommand speedMenu = CameraCommand.RECORDING_MOTION_SPEED_MENU;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            if (((Camera) this.appContext).cameraSettings2.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1) {
                return CameraCommand.BACK_RECORDING_MOTION_SPEED_MENU;
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
                return CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU;
            }
            return CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU;
        }
        return speedMenu;
    }
}
