/*
 * Static helpers that each write one entry into a map and return a value for the caller to keep
 * building with, plus one that logs a setting's current value for analytics.
 */
package app.galbefen;

import android.util.Pair;

import app.analytics.SaLogUtil;
import app.camera.feature.CameraFeature;
import app.feature2.FeatureLoader;
import app.camera4.BaseEntry;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.filter.FilterMap;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ParamMapHelper {
    /**
     * Stores i under pair; the returned Pair holds num and num2 and does not include i.
     */
    public static Pair putAndPair(int i, FilterMap filterMap, Pair pair, Integer num, Integer num2) {
        filterMap.put(pair, i);
        return Pair.create(num, num2);
    }

    /**
     * Like putAndPair, but stores num and pairs the int with num2.
     */
    public static Pair putAndKey(FilterMap filterMap, Pair pair, Integer num, int i, Integer num2) {
        filterMap.put(pair, num);
        return Pair.create(i, num2);
    }

    /**
     * Advances it by one and returns, without throwing, a new ClassCastException; next throws
     * NoSuchElementException on an exhausted iterator, and getClass throws NullPointerException on
     * a null element.
     */
    public static ClassCastException unexpectedElementError(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    public static Integer putAndNext(int i, FilterMap filterMap, Pair pair, int i2) {
        filterMap.put(pair, i);
        return i2;
    }

    public static void putBeautyLevel(int i, int i2, int i3, EnumMap enumMap, CameraCommand cameraCommand) {
        enumMap.put(cameraCommand, new BaseEntry(i, i2, i3));
    }

    public static void putFlagFromSettings(String str, boolean z, EnumMap enumMap, CameraFeature cameraFeature) {
        enumMap.put(cameraFeature, Boolean.valueOf(FeatureLoader.getBooleanFeature(str, z)));
    }

    /**
     * If str equals str2, the second put wins and the key ends up mapped to i.
     */
    public static void putPairEntries(HashMap hashMap, String str, Integer num, int i, String str2) {
        hashMap.put(str, num);
        hashMap.put(str2, Integer.valueOf(i));
    }

    /**
     * Only reads the setting; nothing is written back.
     */
    public static void sendBeautyCommand(CameraSettings cameraSettings, SettingKey settingKey, SaLogEventId cameraButtonId) {
        SaLogUtil.sendDetailString(cameraButtonId, String.valueOf(cameraSettings.getEffectiveValue(settingKey)));
    }
}
