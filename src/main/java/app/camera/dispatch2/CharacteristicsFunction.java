/*
 * Reads camera characteristics values for a ControlCapability, fetching the characteristics from
 * its supplier on every call. Kind 0 maps a ControlCapabilityType to an int array through its
 * primary key, with fallbacks. Any other kind maps a CameraCharacteristics.Key straight to its
 * stored value, and kind 0 reuses that path for its fallback lookup.
 */
package app.camera.dispatch2;

import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.core2.container.DefaultValueSupplier;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

import java.util.Optional;
import java.util.function.Function;

public final class CharacteristicsFunction implements Function {

    public final int mKind;
    public final ControlCapability mOwner;

    public CharacteristicsFunction(final ControlCapability owner, final int kind) {
        mKind = kind;
        mOwner = owner;
    }

    @Override
    public final Object apply(final Object arg) {
        switch (mKind) {
            case 0:
                final ControlCapabilityType type = (ControlCapabilityType) arg;
                final ControlCapability capability = mOwner;
                int[] array = (int[]) SemCameraCharacteristics.getValue(
                        capability.characteristicsSupplier.getCharacteristics(), type.getKey()
                );
                // Optional.map turns a null result into an empty Optional. So the default supplier
                // is also used when the fallback key exists but has no value, not only when the
                // key itself is null.
                if (array == null) {
                    // Falls back to the secondary key, or to the default supplier when there is none
                    array = (int[]) Optional.ofNullable(
                            type.getFallbackKey()
                    ).map(
                            new CharacteristicsFunction(capability, 1)
                    ).orElseGet(
                            new DefaultValueSupplier(10)
                    );
                }
                return array;
            default:
                return SemCameraCharacteristics.getValue(
                        mOwner.characteristicsSupplier.getCharacteristics(), (CameraCharacteristics.Key) arg
                );
        }
    }
}
