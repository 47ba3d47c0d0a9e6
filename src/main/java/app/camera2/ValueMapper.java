/*
 * Gathers many small, unrelated conversions behind one Function, so callers can pass them to
 * Optional and stream chains as map or filter steps. The kind is fixed at construction and read on
 * every apply. Case 8 builds a fresh ValueMapper(5) into its own chain.
 */
package app.camera2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Pair;


import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.SettingBinding;
import app.camera3.CameraParam;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * One Function whose behaviour is chosen by kind. The input is cast to the type that kind expects,
 * so a mismatched input throws ClassCastException. Any kind without its own case, negative ones
 * included, maps to null.
 */
public final class ValueMapper implements Function {

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                String string = (String) o;
                CameraCommand ret = null;
                // Only IllegalArgumentException is caught, so a name with no matching constant
                // yields null.
                try {
                    ret = CameraCommand.valueOf(string);
                } catch (IllegalArgumentException e) {
                    // unknown names map to null
                }
                return ret;
            case 1:
                // With a limit of 2 the string splits at the first colon only: "a:b:c" gives ["a",
                // "b:c"], and kind 2 joins those back to "a:b:c". Input without a colon gives a
                // one-element array.
                return ((String) o).split(":", 2);
            case 2:
                String[] cameraStrings = (String[]) o;
                // Needs at least two elements, and any elements past the second are dropped.
                return cameraStrings[0] + ":" + cameraStrings[1];
            case 3:
                return (String) ((Pair) o).first;
            case 4:
                Integer state = (Integer) o;

                return new WidgetInfo();
            case 5:
                // Boolean.parseBoolean is true only for "true" in any letter case, so "yes" or a
                // null first element gives false. An empty list throws.
                return Boolean.parseBoolean((String) ((List) o).get(0));
            case 7:
                return ((Camera) (ContextProvider) o).isEffectProcessorActive();
            case 8:
                List modeQr = (List) ((HashMap) o).get(CameraParam.PARAM_ID_MODE_QR_SCANNER.getId());
                // A missing entry makes the Optional empty and gives false. Otherwise the list
                // must pass TypeCheckPredicate(1) before kind 5 parses its first element.
                return Optional.ofNullable(modeQr)
                        .filter(new TypeCheckPredicate(1))
                        .map(new ValueMapper(5))
                        .orElse(false);
            case 9:
                return ((SettingBinding) o).type;
            case 10:
                return DeviceUtils.isRatioSupported((AspectRatio) o);
            case 11:
                return DeviceUtils.isRatioAvailable((AspectRatio) o);
            case 12:
                return DeviceUtils.isRatioEnabled((AspectRatio) o);
            case 13:
                return ((List) o).isEmpty();
            case 14:
                return !((String) o).isEmpty();
            case 15:
                return ((Camera) (ContextProvider) o).cameraSettings2.getEffectiveValue(SettingKey.MULTI_WINDOW_MODE);
            case 16:
                return !((String) o).isEmpty();
            case 17:
                final CameraSettings settings = (CameraSettings) o;
                final SettingKey key = SettingKey.MULTI_SCAN_MODE;
                // The settings object must also be an app.camera.settings2.CameraSettings, or this
                // cast throws.
                return ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(key);
            case 18:
                final CameraSettings settings2 = (CameraSettings) o;
                final SettingKey key2 = SettingKey.MULTI_SCAN_MODE;
                return ((app.camera.settings2.CameraSettings) settings2).getEffectiveValue(key2);
            case 19:
                // A first element that isn't a decimal integer throws NumberFormatException.
                return Integer.parseInt((String) ((List) o).get(0));
            case 20:
                return Boolean.parseBoolean((String) ((List) o).get(0));
            case 21:
                return ((Intent) o).getAction().equals("camera.action.SHUTTER_TIMER_CANCELED");
            case 22:
                // Paired with kind 27, which asks for at most one running task, this picks the top
                // task. Kinds 23 and 24 then reach the class name of its top activity.
                return (ActivityManager.RunningTaskInfo) ((List) o).get(0);
            case 23:
                return ((ActivityManager.RunningTaskInfo) o).topActivity;
            case 24:
                return ((ComponentName) o).getClassName();
            case 25:
                return ((ResolveInfo) o).activityInfo;
            case 26:
                ActivityInfo info = (ActivityInfo) o;
                // TextUtils.isEmpty treats null and "" alike, so the declared name is used unless
                // the entry points at a target activity.
                if (TextUtils.isEmpty(info.targetActivity)) {
                    return info.name;
                }
                return info.targetActivity;
            case 27:
                return ((ActivityManager) o).getRunningTasks(1);
            default:
                return null;
        }
    }

    public final int kind;
}
