/*
 * Puts many one-line conversions used by camera settings code behind one Function, chosen by a
 * final mode. They split strings, read resolution ids and request key names, and build smoothing
 * filters from rectangles or float arrays. Others read camera characteristic arrays, look up
 * commands, build media paths, hash names and split aspect ratios into parts. The default builds
 * resource info for picture-size commands.
 */
package app.accessibility.delegate;

import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

import app.camera.command2.MenuOptionRegistry;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.DeviceUtils;
import app.camera4.QuickIconResources;
import app.camera4.SettingItem;
import app.camera4.TextStyle2;
import app.camera4.VisibilityMode;
import app.latestmedia.LatestMediaProvider;
import smoothing.QuadSmoothingFilter;
import smoothing.RectSmoothingFilter;

import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

import java.util.AbstractMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * mode picks the conversion, and the input must have the type that case casts to, or
 * ClassCastException is thrown; modes without a case build a picture-size SettingItem.
 */
public final class ResultMapper implements Function {
    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                // This is the same colon split as MappingFunction mode 1, so "4:3" gives ["4",
                // "3"].
                return ((String) input).split(":");
            case 1:
                return ((Resolution) input).getId();
            case 6:
                Integer num = (Integer) input;
                return new ConcurrentHashMap();
            case 7:
                // Only the entry's key is kept; a key that isn't a View throws ClassCastException.
                return (View) ((AbstractMap.SimpleEntry) input).getKey();
            case 8:
                return ((CaptureRequest.Key) input).getName();
            case 9:
                // Returns the CameraCommand that SettingMenuItem's equals and hashCode are based
                // on.
                return ((SettingMenuItem) input).key;
            case 10:
                // Each call builds a new filter around the given rectangle.
                return new RectSmoothingFilter((RectF) input);
            case 11:
                // Null when the device doesn't report this key.
                return (int[]) ((CameraCharacteristics) input).get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_MODES);
            case 13:
                return SemCameraCharacteristics.get((CameraCharacteristics) input, SemCameraCharacteristics.availableFeatures);
            case 16:
                return SecStreamConfig.parse((int[]) input);
            case 18:
                // Null when the device doesn't report face detect modes.
                return (int[]) ((CameraCharacteristics) input).get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
            case 20:
                return MenuOptionRegistry.getValue((CameraCommand) input);
            case 21:
                // A zoom shortcut's command id to the command of the same name, which the slider's
                // ticks read the zoom level of (MenuOptionRegistry.getZoomLevel).
                return CameraCommand.valueOf(((CommandId) input).name());
            case 22:
                // "a,,b," gives [a, "", b], because the empty middle piece is kept and trailing
                // empty pieces are dropped.
                return ((String) input).split(",");
            case 23:
                return androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder(), LatestMediaProvider.mediaRoot, (String) input);
            case 24:
                // Locale.ROOT keeps the result the same on every device locale; "ABC" and "abc"
                // both give the text of "abc".hashCode(), which is 96354.
                return String.valueOf(((String) input).toLowerCase(Locale.ROOT).hashCode());
            case 25:
                // Modes 25, 26 and 27 take the width, height and label of the ratio from
                // DeviceUtils.
                return DeviceUtils.getAspectRatioWidth((AspectRatio) input);
            case 26:
                return DeviceUtils.getAspectRatioHeight((AspectRatio) input);
            case 27:
                return DeviceUtils.getAspectRatioLabel((AspectRatio) input);
            case 28:
                return new QuadSmoothingFilter((float[]) input);
            default:
                // Builds the resource info of a picture size command from its registered resolution icons.
                CameraCommand cameraCommand = (CameraCommand) input;
                // The command maps to a resolution name, which is parsed into the Resolution key
                // used by the icon tables below.
                Resolution resolution = Resolution.getResolution((String) QuickIconResources.pictureSizeResolutions.get(cameraCommand));
                if (QuickIconResources.resolutionIcons.get(resolution) != null) {
                    // Icon lists are read by position: index 0 of each list is an icon id, and
                    // index 1 of the main list is also passed to SettingItem; a shorter list
                    // throws IndexOutOfBoundsException.
                    int iconResId = ((Integer) ((List) QuickIconResources.resolutionIcons.get(resolution)).get(0)).intValue();
                    int indicatorIconResId = ((Integer) ((List) QuickIconResources.indicatorResolutionIcons.get(resolution)).get(0)).intValue();
                    return new SettingItem(iconResId, indicatorIconResId, com.sec.android.app.camera.R.string.Abb_Title_Resolution, com.sec.android.app.camera.R.plurals.tts_photo_size, 0, ((Integer) ((List) QuickIconResources.resolutionIcons.get(resolution)).get(1)).intValue(), true, false, TextStyle2.FORMAT_VALUE_WITH_QUANTITY_STRING, VisibilityMode.SHOW_IF_VALUE_CHANGED);
                }
                // Reached when resolutionIcons has no list for the resolution; the message names
                // it.
                throw new UnsupportedOperationException(resolution + " is not registered");
        }
    }
}
