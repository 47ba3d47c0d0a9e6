/*
 * Supplies a value computed from mOwner on demand, with mKind choosing both how mOwner is cast and
 * what is read from it; a wrong owner type throws ClassCastException on get.
 */
package app.camera.dispatch2;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;

import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

import java.util.function.Supplier;


public final class ValueSupplier implements Supplier {

    public final int mKind;
    public final Object mOwner;

    public ValueSupplier(final Object owner, final int kind) {
        mKind = kind;
        mOwner = owner;
    }

    @Override
    public final Object get() {

        switch (mKind) {
            case 0:
            // The map is read from the characteristics on each call, and CameraCharacteristics.get
            // returns null when the key is absent.
            final ScalerCapability scalerCapability = (ScalerCapability) mOwner;
            return (StreamConfigurationMap) scalerCapability.characteristicsSupplier.getCameraCharacteristics().get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
            );
            case 1:
                final ZoomView zoomView = (ZoomView) mOwner;
                // True when the slider is not focused.
                return !zoomView.sliderFocused;
            default:
                // Any other kind supplies null.
                return null;
        }
    }
}
