/*
 * Tests either a Pair against a setting key (kind 0) or a Resolution against the commands
 * registered for that key (any other kind).
 */
package app.camera.command2;

import androidx.core.util.Pair;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera2.DeviceUtils;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final SettingKey filter;

    public FilterPredicate(SettingKey settingKey, int kind) {
        this.kind = kind;
        this.filter = settingKey;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                // Identity comparison, so the key must be the very object held as the Pair's first
                // element.
                if (((Pair) obj).first == this.filter) {
                    return true;
                }
                return false;
            default:
                Resolution resolution = (Resolution) obj;
                SettingKey key = this.filter;
                // Keys without any registered command accept every resolution
                if (!MenuOptionRegistry.commandSettings.values().stream()
                        .anyMatch(new FilterPredicate(key, 0)))
                    return true;
                // Example: if the index is 2, the resolution passes only when settingCommands
                // holds Pair(key, 2). That lookup uses Pair equality, not identity.
                int index = DeviceUtils.getIndex(resolution.getId());
                return index == -1 || MenuOptionRegistry.settingCommands.get(Pair.create(key, index)) != null;
        }
    }
}
