/*
 * Maps one input to a result picked by the type fixed at construction. Type 0 turns a MappingEntry
 * into a ProCustomOptionItem and asks the host for its option level. Every other type resolves a
 * SettingKey from a SettingKey[][] through the host and then queries the host Camera's settings.
 */
package app.camera.mapping;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import java.util.List;
import java.util.function.Function;

final public class ResultMapper implements Function
{
    final public int type;
    final public ProCustomButtonController host;

    public ResultMapper(final ProCustomButtonController host, final int type)
    {
        this.type = type;
        this.host = host;
    }

    @Override
    public final Object apply(final Object o)
    {
        return switch (type) {
            case 0 -> {
                final MappingEntry spec = (MappingEntry) o;

                yield new ProCustomOptionItem(spec.title, spec.icon, spec.key, spec.description, host.getOptionLevel(spec.key));
            }
            case 1 -> {
                final SettingKey slot = host.resolveSlot((SettingKey[][]) o);
                // An unresolved slot gives false and skips the settings lookup.
                yield slot != null && ((Camera) host.host).cameraSettings2.isSettingChanged(slot);
            }
            case 2 -> {
                final SettingKey slot = host.resolveSlot((SettingKey[][]) o);
                final List l = slot == null ? null : ((Camera) host.host).cameraSettings2.getSettingOptions(slot);

                yield l != null && !l.isEmpty();
            }
            default -> {
                final SettingKey slot = host.resolveSlot((SettingKey[][]) o);
                // An unresolved slot gives Integer 0 through autoboxing.
                yield slot != null ? ((Camera) host.host).cameraSettings2.getEffectiveValue(slot) : 0;
            }
        };
    }
}
