/*
 * Lets one dimmer, identified by dimmerKey, temporarily override the values of other settings and
 * later undo the override. setDim adds the dimmer to a SettingValue's listeners list, stores the
 * override in lastValue and can snapshot the current value into savedValue. restoreDim removes the
 * dimmer from each key it dimmed, and only when no other dimmer remains does it clear the override
 * and, if the visible value changes, persist it and notify. Integer.MIN_VALUE marks both "no
 * override" and "no snapshot". The SettingValue objects come from the map handed in by the caller.
 */
package app.camera.settings2;

import android.util.Log;

import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;

public final class Dimmer implements Iterable {
    /**
     * Keys this dimmer has dimmed, each held at most once, in the order they were first dimmed;
     * iterator() walks this list.
     */
    public final ArrayList dimmedKeys = new ArrayList();
    public final CameraSettings owner;
    public final EnumMap settingValues;
    public final SettingKey dimmerKey;

    public Dimmer(CameraSettings cameraSettings, EnumMap enumMap, SettingKey settingKey) {
        this.owner = cameraSettings;
        this.settingValues = enumMap;
        this.dimmerKey = settingKey;
    }

    public final void restoreDim() {
        boolean changed;
        Log.d("Dimmer", "restoreDim");
        Iterator it = this.dimmedKeys.iterator();
        while (it.hasNext()) {
            SettingKey settingKey = (SettingKey) it.next();
            SettingValue settingValue = (SettingValue) this.settingValues.get(settingKey);
            if (settingValue != null) {
                ArrayList arrayList = settingValue.listeners;
                SettingKey valueKey = settingValue.key;
                // remove returns false when this dimmer never dimmed the value, and a true result
                // with other dimmers still listed leaves the override in place; either way nothing
                // is restored.
                if (arrayList.remove(this.dimmerKey) && arrayList.isEmpty()) {
                    int overrideValue = settingValue.lastValue;
                    int restoredValue = settingValue.value;
                    int savedValue = settingValue.savedValue;
                    // A ready snapshot takes priority: the value is restored to savedValue, and
                    // this counts as a change if either the value or the override differs from it.
                    // For example, with value 3, override 5 and snapshot 3, the call notifies (5,
                    // 3). Without a snapshot, a change is reported only when a real override
                    // differs from the value.
                    if (settingValue.ready && savedValue != Integer.MIN_VALUE) {
                        if (restoredValue == savedValue && overrideValue == savedValue) {
                            restoredValue = savedValue;
                            changed = false;
                        } else {
                            changed = true;
                            restoredValue = savedValue;
                        }
                    } else if (overrideValue != Integer.MIN_VALUE && overrideValue != restoredValue) {
                        changed = true;
                    } else {
                        changed = false;
                    }
                    // The override, snapshot and ready flag are cleared before notifying, so the
                    // state is reset whether or not a change is reported.
                    settingValue.lastValue = Integer.MIN_VALUE;
                    settingValue.savedValue = Integer.MIN_VALUE;
                    settingValue.ready = false;
                    if (changed) {
                        // The preference is written only for keys that have a preference key and
                        // for values marked preference-backed.
                        if (valueKey.getPreferenceKey() != null && settingValue.preferenceBacked) {
                            DeviceUtils.putIntPreference(settingValue.world.getApplicationContext(), valueKey.getPreferenceKey(), restoredValue);
                        }
                        settingValue.notifyChanged(overrideValue, restoredValue);
                    }
                }
                if (arrayList.size() == 0) {
                    Log.v("Dimmer", "restoreDim : " + settingKey.name() + ", dimCount=" + arrayList.size() + ", restored value=" + settingValue.value + ", dimmer=" + this.dimmerKey);
                } else {
                    Log.v("Dimmer", "restoreDim : " + settingKey.name() + ", dimCount=" + arrayList.size() + ", overriddenValue=" + settingValue.lastValue + ", dimmer=" + this.dimmerKey);
                }
            }
        }
    }

    public final void setDim(int overrideValue, SettingKey settingKey, boolean saveSnapshot) {
        int previousValue;
        SettingValue settingValue = (SettingValue) this.settingValues.get(settingKey);
        if (settingValue != null) {
            ArrayList arrayList = settingValue.listeners;
            // Each snapshot overwrites savedValue with the current value, even when another dimmer
            // saved one earlier.
            if (saveSnapshot) {
                settingValue.savedValue = settingValue.value;
                settingValue.ready = true;
            }
            settingValue.waitInitialization();
            // The old value for notification is the pending override when other dimmers are
            // active, otherwise the stored value. For example, with value 3, setDim(5) notifies
            // (3, 5), and a second dimmer's setDim(7) then notifies (5, 7).
            if (arrayList.isEmpty() || (previousValue = settingValue.lastValue) == Integer.MIN_VALUE) {
                previousValue = settingValue.value;
            }
            // The dimmer is added only once, so repeated setDim calls from one dimmer are undone
            // by a single restoreDim.
            if (!arrayList.contains(this.dimmerKey)) {
                arrayList.add(this.dimmerKey);
            }
            settingValue.lastValue = overrideValue;
            // An override of Integer.MIN_VALUE registers the dimmer without notifying anyone; an
            // override equal to the old value also stays silent.
            if (!(overrideValue == Integer.MIN_VALUE || overrideValue == previousValue)) {
                settingValue.notifyChanged(previousValue, overrideValue);
            }
            ArrayList arrayList3 = this.dimmedKeys;
            if (!arrayList3.contains(settingKey)) {
                arrayList3.add(settingKey);
            }
            StringBuilder append = new StringBuilder("setDim : ").append(settingKey.name()).append(" - savedValue=");
            int savedValue = settingValue.savedValue;
            StringBuilder append2 = append.append(savedValue).append(", overrideValue=").append(settingValue.lastValue).append(", dimCount=").append(arrayList.size()).append(", dimmers=");
            Log.i("Dimmer", append2.append(arrayList.size() == 0 ? null : arrayList).toString());
        }
    }

    public final void setDimWithOverride(SettingKey settingKey, boolean saveSnapshot, boolean useDefault) {
        // With useDefault the override is the owner's stored default for the key. Otherwise
        // Integer.MIN_VALUE is passed, which dims the key without overriding its value.
        setDim(useDefault ? this.owner.settingsStore.getDefaultValue(settingKey) : Integer.MIN_VALUE, settingKey, saveSnapshot);
    }

    @Override
    public final Iterator iterator() {
        return this.dimmedKeys.iterator();
    }
}
