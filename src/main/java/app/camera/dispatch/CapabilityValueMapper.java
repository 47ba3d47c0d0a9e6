/*
 * Reads int-array camera characteristics for a ControlCapability, packaged as a Function. Kind 0
 * maps a CameraCharacteristics.Key straight to its value. Any other kind maps a
 * ControlCapabilityType: it tries the primary key first and then, through a nested kind-0 mapper,
 * the secondary key.
 */
package app.camera.dispatch;

import android.hardware.camera2.CameraCharacteristics;

import app.imageprocess.ScanObjectFactory;

import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

import java.util.Optional;
import java.util.function.Function;

public final class CapabilityValueMapper implements Function {

    public final int kind;
    public final ControlCapability capability;

    public CapabilityValueMapper(ControlCapability controlCapability, int i) {
        this.kind = i;
        this.capability = controlCapability;
    }

    @Override
    public final Object apply(Object obj) {
        // Only kind 0 is handled on its own; every other value takes the fallback path below.
        switch (this.kind) {
            case 0:
                return (int[]) SemCameraCharacteristics.getCharacteristic(this.capability.characteristicsSupplier.getCharacteristics(), (CameraCharacteristics.Key) obj);
            default:
                ControlCapabilityType controlCapabilityType = (ControlCapabilityType) obj;
                ControlCapability capability = this.capability;
                Object obj2 = (int[]) SemCameraCharacteristics.getCharacteristic(capability.characteristicsSupplier.getCharacteristics(), controlCapabilityType.getPrimaryKey());
                if (obj2 == null) {
                    // Reached when the primary key gives null. A missing secondary key and a null
                    // read both leave the Optional empty, so the ScanObjectFactory(2) supplier
                    // then gives the result.
                    obj2 = (int[]) Optional.ofNullable(controlCapabilityType.getSecondaryKey()).map(new CapabilityValueMapper(capability, 0)).orElseGet(new ScanObjectFactory(2));
                }
                return obj2;
        }
    }
}
