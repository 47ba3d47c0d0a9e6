/*
 * Adapts one of several two-argument operations to BiConsumer, with kind choosing the operation
 * and target serving as the receiver that both arguments are applied to. Most cases cast the
 * arguments and forward them in one call: they put string pairs into a tool builder or Bundle,
 * measure view bounds, store caption keys, or copy one setting's value to another. Case 18 fans
 * out over an EnumMap by wrapping the ScanManager in a BoundConsumer of kind 8. Case 19 logs a
 * joined summary of a list.
 */
package app.popup;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;


import app.analytics.CameraOptionMapper;
import app.camera.dispatch2.ConfigPredicate;
import app.camera.mapping.SwitchFunction;
import app.camera.settings.QualityMode;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.dispatch3.ScanManager;
import functions.BiMapper;
import app.dralatia.DralaTiaDialer;
import app.settings.ShotSuggestionsFragment;
import audiopanel.AudioSliderDialer;
import animators.MenuItemMap;
import imageprocess.ImageProcessQueue;

import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionAllowedTools;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/** BiConsumer whose behaviour is chosen by {@code kind}; {@code target} is the captured receiver. */
public final class DispatchConsumer implements BiConsumer {
    /**
     * Any value without its own case falls to default, which casts target to AudioSliderDialer, so
     * a target of another type throws ClassCastException there.
     */
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 4:
                ((ChatCompletionAllowedTools.Tool.Builder) obj3).putAdditionalProperty((String) obj, (String) obj2);
                return;
            case 5:
                ((Bundle) obj3).putString((String) obj, (String) obj2);
                return;
            case 12:
                ((DralaTiaDialer) obj3).getViewBounds((View) obj, (RectF) obj2);
                return;
            case 14:
                ((BiMapper) obj3).invoke(obj, obj2);
                return;
            case 17:
                ArrayList arrayList2 = (ArrayList) obj3;
                QualityMode qualityMode2 = (QualityMode) obj;
                ((ImageProcessQueue) obj2).removeScanTask(arrayList2, null);
                return;
            case 18:
                ScanManager scanManager = (ScanManager) obj3;
                QualityMode qualityMode = (QualityMode) obj;
                EnumMap enumMap = (EnumMap) obj2;
                // Each ProcessStep-to-ScanProcessor entry reaches BoundConsumer case 8 with this
                // manager and quality mode. Each initialized processor in the map is therefore
                // released, or deferred if it is still executing.
                enumMap.forEach(new BoundConsumer(8, scanManager, qualityMode));
                return;
            case 19:
                Camera camera2 = (Camera) obj3;
                String str = (String) obj;
                List list2 = (List) obj2;
                // An empty list logs nothing, and the application context and settings are not
                // read.
                if (!list2.isEmpty()) {
                    Context applicationContext = camera2.getApplicationContext();
                    CameraSettings cameraSettings = camera2.cameraSettings2;
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    // The list is filtered with ConfigPredicate 19 and mapped through
                    // SwitchFunction 23, which is bound to the camera settings. The results are
                    // joined with underscores and no prefix or suffix, so surviving strings a, b,
                    // c log as a_b_c under the key str.
                    DeviceUtils.logStatus(applicationContext, str, (String) list2.stream().filter(new ConfigPredicate(19)).map(new SwitchFunction(cameraSettings, 23)).collect(Collectors.joining("_", "", "")));
                    return;
                }
                return;
            case 25:
                ShotSuggestionsFragment shotSuggestionsFragment = (ShotSuggestionsFragment) obj3;
                SettingKey settingKey9 = (SettingKey) obj;
                String str7 = (String) obj2;
                // The map is keyed by caption string, so a repeated caption replaces the
                // SettingKey stored earlier.
                shotSuggestionsFragment.captionKeyToSetting.put(str7, settingKey9);
                return;
            case 27:
                CameraSettings cameraSettings2 = (CameraSettings) obj3;
                SettingKey settingKey10 = (SettingKey) obj;
                // The first argument's current value is written to the second argument's key, so
                // the pair reads as (source, destination).
                cameraSettings2.applyValue((SettingKey) obj2, cameraSettings2.getValue(settingKey10));
                return;
            default:
                ((AudioSliderDialer) obj3).getViewBounds((View) obj, (RectF) obj2);
                return;
        }
    }
}
