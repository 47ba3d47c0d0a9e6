/*
 * Combines several two-value matching checks into one Predicate. An operand stored at construction
 * is compared against each tested object by the static check that kind picks. Neither operand nor
 * kind ever changes, so one instance can test many objects in a row against the same size, sensor
 * pixel mode, maker, image or class.
 */
package com.samsung.android.camera.core2.maker;

import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;

import java.util.function.Predicate;

public final class MakerFilterPredicate implements Predicate {
    public final int kind;
    /**
     * Must be of the type the chosen kind casts it to: a Size, a maker, a SensorPixelMode, an
     * Image or a Class.
     */
    public final Object operand;

    public MakerFilterPredicate(Object obj, int i) {
        this.kind = i;
        this.operand = obj;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.operand;
        switch (i) {
            case 0:
                return AiHighResPhotoMaker.isMatchingSize((Size) obj2, (SecStreamConfig) obj);
            case 1:
                return PortraitZoomPhotoMaker.matchesResultRatio((PortraitZoomPhotoMaker) obj2, (SecStreamConfig) obj);
            case 2:
                return ProPhotoMaker.matchesSensorPixelMode((SensorPixelMode) obj2, (SecStreamConfig) obj);
            case 3:
                return SaliencyFoodPhotoMaker.matchesAfResult((Image) obj2, (SaliencyFoodPhotoMaker.AfDetector.AfResult) obj);
            case 4:
                return StereoPhotoMaker.matchesResultRatio((StereoPhotoMaker) obj2, (SecStreamConfig) obj);
            // Kind 5 and any other value treat the operand as a Class and test whether the object
            // is an instance of it; a null object gives false.
            default:
                return ((Class) obj2).isInstance((CallbackForwarder) obj);
        }
    }
}
