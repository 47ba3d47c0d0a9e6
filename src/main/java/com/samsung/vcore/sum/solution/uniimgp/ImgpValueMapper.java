/*
 * Maps one input object to a derived value, with the transformation picked once by the selector
 * given to the constructor. Some selectors read a field or call a getter, some wrap the input in a
 * new object, and selectors 24 and 25 unpack flat int arrays into lists of video stream configs.
 * The input must already be the type its selector expects, or the cast throws ClassCastException.
 */
package com.samsung.vcore.sum.solution.uniimgp;

import app.accessibility.delegate.FilterState;

import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;
import android.view.View;

import app.camera4.IconItem;

import com.samsung.android.camera.core2.CamCapabilityContainer.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.container.SecMeteringRect;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialVideoStreamConfig;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.motionphoto.CaptureEvent;

import app.preview.SelectableThumbnail;

import app.dralatia.DralaTiaDialer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Function;

import app.camera.callback.MeteringRectWrapper;

/**
 * Shared function object that applies one of several mappings chosen by the selector.
 */
public final class ImgpValueMapper implements Function {
    /**
     * Picks the mapping apply uses. The selectors listed have their own case; every other value,
     * negatives included, falls to the default.
     */
    public final int selector;

    /**
     * The selector is fixed for the life of the instance, so one mapper always applies the same
     * transformation.
     */
    public ImgpValueMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case casts obj before use, so the caller must pair the selector with the matching
        // input type.
        switch (this.selector) {
            case 4:
                return ((CaptureRequest.Key) obj).getName();
            case 5:
                // Gives a stream of zero or one element, depending on whether the Optional holds a
                // value.
                return ((Optional) obj).stream();
            case 6:
                return ((CaptureEvent) obj).name();
            case 7:
                // Optional.of throws NullPointerException when the entry's key is null.
                return Optional.of((View) ((AbstractMap.SimpleEntry) obj).getKey());
            case 8:
                return new SelectableThumbnail((FilterState) obj);
            case 9:
                return ((DralaTiaDialer) obj).dimmed;
            case 10:
                return ((DralaTiaDialer) obj).getDisplayLevelImage();
            case 11:
                return ((DralaTiaDialer) obj).getDisplayLevelText();
            case 12:
                return ((FilterState) obj).getIndexAlt();
            case 13:
                return new FilterState((IconItem) obj);
            case 16:
                return new MeteringRectWrapper((MeteringRectangle) obj);
            case 17:
                return new MeteringRectWrapper((SecMeteringRect) obj);
            case 24:
                // A null or misshapen array gives an empty list rather than an exception.
                int[] highSpeedValues = (int[]) obj;
                int highSpeedEntryLength = HighSpeedVideoStreamConfig.ENTRY_LENGTH;
                ArrayList highSpeedConfigs = new ArrayList();
                // Each config is stored as 5 consecutive values: width, height, min fps, max fps, batch size
                if (!(highSpeedValues == null || highSpeedValues.length % 5 > 0)) {
                    // For 10 values this reads indices 0 to 4 and then 5 to 9, giving two configs;
                    // for 11 values the remainder check above is 1, so nothing is read.
                    for (int index = 0; index < highSpeedValues.length; index += 5) {
                        highSpeedConfigs.add(new HighSpeedVideoStreamConfig(new Size(highSpeedValues[index], highSpeedValues[index + 1]), new Range(Integer.valueOf(highSpeedValues[index + 2]), Integer.valueOf(highSpeedValues[index + 3])), highSpeedValues[index + 4]));
                    }
                }
                return highSpeedConfigs;
            case 25:
                int[] specialValues = (int[]) obj;
                int specialEntryLength = SpecialVideoStreamConfig.ENTRY_LENGTH;
                ArrayList specialConfigs = new ArrayList();
                // The first value holds the length of each following config entry
                int configLength = (specialValues == null || specialValues.length <= 0) ? 0 : specialValues[0];
                // A first value of 0 is tested before the modulo, which avoids dividing by zero.
                // For 15 values with a first value of 7, 14 % 7 is 0, so entries start at offsets
                // 1 and 8.
                if (!(specialValues == null || configLength == 0 || (specialValues.length - 1) % configLength > 0)) {
                    // Only a length of 7 is parsed: an id, width, height, min and max fps, and two
                    // more ints.
                    if (configLength == 7) {
                        for (int offset = 1; offset < specialValues.length; offset += configLength) {
                            specialConfigs.add(new SpecialVideoStreamConfig(specialValues[offset], new Size(specialValues[offset + 1], specialValues[offset + 2]), new Range(Integer.valueOf(specialValues[offset + 3]), Integer.valueOf(specialValues[offset + 4])), specialValues[offset + 5], specialValues[offset + 6]));
                        }
                    } else {
                        // Lengths other than 7 are logged and produce an empty list.
                        CLog.e("SpecialVideoStreamConfig", "specialVideoStreamConfigLength(%d) is not supported", Integer.valueOf(configLength));
                    }
                }
                return specialConfigs;
            // 28 and any selector not listed above.
            default:
                // Returns the output sizes that the stream configuration map reports for
                // RAW_SENSOR.
                return ((StreamConfigurationMap) obj).getOutputSizes(ImageFormat.RAW_SENSOR);
        }
    }
}
