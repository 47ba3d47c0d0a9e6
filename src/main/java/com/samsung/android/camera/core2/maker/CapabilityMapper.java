/*
 * Runs one of four unrelated lookups, chosen by the mode given at construction, and source and
 * argument mean different things for each mode. Mode 0 hands preview surface sizing to MakerBase.
 * Mode 1 turns a view into its bounds on a rotated key screen. Mode 2 lists the distinct sizes of
 * one image format from a stream configuration characteristic. Any other mode converts a raw
 * configuration array through a caller-supplied function. Modes 2 and above return an unmodifiable
 * list, or an empty list when the characteristic is absent.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.view.Surface;
import android.view.View;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.StreamConfig;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import keyscreen.NormalKeyScreenView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class CapabilityMapper implements Function {
    public final int mode;
    public final Object argument;
    public final Object source;

    /**
     * Argument order is mode, source, argument. Source and argument must match the types the
     * chosen mode casts them to, or apply throws ClassCastException.
     */
    public CapabilityMapper(int mode, Object source, Object argument) {
        this.mode = mode;
        this.source = source;
        this.argument = argument;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                return MakerBase.getPreviewSurfaceSize((CamCapability) source, (Integer) argument, (Surface) input);
            case 1: {
                NormalKeyScreenView normalKeyScreenView = (NormalKeyScreenView) source;
                BiConsumer biConsumer = (BiConsumer) argument;
                View view = (View) input;
                int[] location = new int[2];
                // The BiConsumer must write the view's x into location[0] and its y into
                // location[1]; any entry it leaves untouched stays 0.
                biConsumer.accept(view, location);
                int x = location[0];
                int y = location[1];
                int width = view.getWidth();
                int height = view.getHeight();
                Rect rect = new Rect();
                int orientation = normalKeyScreenView.orientation;
                // Width and height swap when the key screen is rotated by 90 degrees either way
                if (orientation == -90) {
                    // At -90 degrees the right edge is the anchor. A view 100 wide and 40 high at
                    // (200, 50) gives the rect (160, 50, 200, 150).
                    rect.set(x - height, y, x, width + y);
                } else if (orientation != 90) {
                    rect.set(x, y, x + width, height + y);
                } else {
                    // At 90 degrees the bottom-left corner is the anchor, so the same view gives
                    // (200, -50, 240, 50).
                    rect.set(x, y - width, x + height, y);
                }
                return rect;
            }
            case 2: {
                ScalerCapability scalerCapability = (ScalerCapability) source;
                CameraCharacteristics.Key key = (CameraCharacteristics.Key) argument;
                SemImageFormat semImageFormat = (SemImageFormat) ((Map.Entry) input).getValue();
                int[] rawConfigs = (int[]) SemCameraCharacteristics.get(scalerCapability.supplier.getCharacteristics(), key);
                List sizeList;
                if (rawConfigs == null) {
                    sizeList = Collections.EMPTY_LIST;
                } else {
                    ArrayList configs = StreamConfig.parse(rawConfigs);
                    // A set drops a size that several stream entries list for the same format
                    // before the list is sorted.
                    HashSet sizes = new HashSet<>();
                    for (StreamConfig config : (ArrayList<StreamConfig>) configs) {
                        // Formats are compared with ==, so only the identical format instance
                        // matches.
                        if (config.format == semImageFormat) {
                            sizes.add(config.size);
                        }
                    }
                    sizeList = Collections.unmodifiableList(ArrayUtils.sortSizeList(new ArrayList<>(sizes), 0));
                }
                return sizeList;
            }
            default: {
                ScalerCapability scalerCapability = (ScalerCapability) source;
                Function function = (Function) argument;
                StreamConfigType streamConfigType = (StreamConfigType) input;
                int[] rawConfigs = (int[]) SemCameraCharacteristics.get(scalerCapability.supplier.getCharacteristics(), streamConfigType.getCharacteristicsKey());
                List result;
                if (rawConfigs != null) {
                    List converted = (List) function.apply(rawConfigs);
                    // Only stream config types that ask for sorting are sorted in place, which
                    // needs Comparable elements in the converted list.
                    if (streamConfigType.needsSorting()) {
                        Collections.sort(converted);
                    }
                    result = Collections.unmodifiableList(converted);
                } else {
                    result = Collections.EMPTY_LIST;
                }
                return result;
            }
        }
    }
}
