/*
 * Packs many unrelated tests into one Predicate class, chosen by a type fixed at construction. The
 * argument is cast to whatever the chosen test expects. Types 0 to 3 read fields of a string row.
 * The other tests check a path's owner, nullness, animator state, view visibility, resolution
 * support, lens commands and storage subsystems. Types with no case of their own, such as 4 to 14
 * and 17, also use the storage test.
 */
package app.accessibility.delegate;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.Resolution;
import app.keyframes.IndexedEntry;

import app.camera2.DeviceUtils;
import app.camera2.StorageInfo;

import com.samsung.android.camera.core2.util.FileUtils;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Each instance runs one fixed test chosen by type when it is built. Any type outside 0 to 22,
 * including negatives, falls through to the StorageInfo test.
 */
public final class SwitchPredicate implements Predicate {
    public final int type;

    public SwitchPredicate(int type) {
        this.type = type;
    }

    // Evaluates the predicate body selected by type.
    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        int i = this.type;
        boolean matched = false;
        switch (i) {
            case 0:
                // An empty row fails. Otherwise the row passes only if its first field is non-null
                // and non-empty.
                if (((String[]) item).length == 0) {
                    return false;
                }
                String first = ((String[]) item)[0];
                if (first != null && !first.isEmpty()) {
                    matched = true;
                    return matched;
                }
                return matched;
            case 1:
                // parseBoolean is true only for "true", ignoring case, so "yes" or null fails. A
                // row with fewer fields than the index read throws ArrayIndexOutOfBoundsException.
                return Boolean.parseBoolean(((String[]) item)[3]);
            case 2:
                // Passes if field 1 or field 2 is "true". Field 2 is parsed only when field 1 is
                // not.
                return Boolean.parseBoolean(((String[]) item)[1]) || Boolean.parseBoolean(((String[]) item)[2]);
            case 3:
                // This test is inverted: field 4 passes unless it reads "true", so null and "no"
                // both pass.
                return !Boolean.parseBoolean(((String[]) item)[4]);
            case 15:
                return FileUtils.isOwnedByMyUser((Path) item);
            case 16:
                // This is the only type that accepts null. Every other type dereferences item.
                return Objects.nonNull(item);
            case 18:
                // isStarted is already true during a start delay, while the animation is not yet
                // running.
                return ((ValueAnimator) item).isStarted();
            case 19:
                // INVISIBLE and GONE both fail.
                return ((View) item).getVisibility() == View.VISIBLE ? true : matched;
            case 20:
                return DeviceUtils.isSupportedResolution((Resolution) item);
            case 21:
                CameraCommand cameraCommand = ((IndexedEntry) item).item;
                // Passes only for the three normal X3 lens commands, in their zoom, video and
                // bokeh forms.
                return cameraCommand == CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3 || cameraCommand == CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X3 || cameraCommand == CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X3;
            case 22:
                return ((ObjectAnimator) item).isStarted();
            default:
                // The subsystem must equal "sd" or "usb" exactly, with case counting. Null or any
                // other value fails.
                return Objects.equals(((StorageInfo) item).subsystem, "sd") || Objects.equals(((StorageInfo) item).subsystem, "usb") ? true : matched;
        }
    }
}
