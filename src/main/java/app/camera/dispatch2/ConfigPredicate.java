/*
 * Groups many unrelated tests in one Predicate class, chosen by mKind. Most kinds test arrays of
 * strings by position, such as those ValueConverter builds by splitting on a separator; others
 * test animators, settings keys, entries, integers or commands. Kinds that index without a length
 * check throw ArrayIndexOutOfBoundsException on short arrays rather than returning false.
 */
package app.camera.dispatch2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;


/**
 * Predicate whose test depends on mKind. Each kind expects one input type, and any other type
 * throws ClassCastException. There are no kinds 0 and 22 (a depth stream config's default mode and
 * a single bokeh node's special effect info): nothing built them, and DepthStreamConfig and
 * SecSingleBokehNode.hasSpecialEffectInfo are declared nowhere. Kind 25 (a recording session with no
 * pending tracks) stands in its builder, recording4's AbstractRecordingModePresenter.hasNoPendingTracks.
 */
public final class ConfigPredicate implements Predicate {

    public final int mKind;

    public ConfigPredicate(final int kind) {
        mKind = kind;
    }

    @Override
    public final boolean test(final Object data) {
        switch (mKind) {
            case 1:
                final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) data;
                return entry.getKey() != null;
            // Kinds 2 and 13 test the same thing: a non-empty array whose first element is
            // non-null and non-empty.
            case 2:
                final String[] event1 = (String[]) data;
                if (event1.length != 0) {
                    final String name = event1[0];
                    if (name != null && !name.isEmpty()) {
                        return true;
                    }
                }
                return false;
            // Boolean.parseBoolean is true only for "true" in any letter case, so "1", "yes" or
            // null give false; the array needs at least four elements. Kind 14 behaves the same.
            case 3:
                return Boolean.parseBoolean(((String[]) data)[3]);
            // Element 2 is read only when element 1 is not true, because || short-circuits; kind
            // 16 behaves the same.
            case 4:
                final String[] event2 = (String[]) data;
                return Boolean.parseBoolean(event2[1]) || Boolean.parseBoolean(event2[2]);
            case 5:
                final String[] state = (String[]) data;
                return Boolean.parseBoolean(state[4]);
            // A name CameraCommand does not know is logged and rejected; a null name makes valueOf
            // throw NullPointerException, which is not caught.
            case 6:
                final String[] event3 = (String[]) data;
                try {
                    CameraCommand.valueOf(event3[0]);
                    return true;
                } catch (final IllegalArgumentException illegalArgumentException) {
                    Log.w("MoreGridListPresenter",
                                 "updateShootingModeLaunchCount : ".concat(event3[0]));
                    return false;
                }
            case 7:
                return (View) data instanceof GridListItemView;
            case 8:
                return ((ObjectAnimator) data).isStarted();
            case 9:
                return Objects.nonNull((Animator) data);
            case 10:
                return ((AnimatorSet) data).isStarted();
            case 11:
                final HashMap ignored0 = RequiredCaptureMetadataProvider.keySetCache;
                return (Class) data != Void.class;
            case 12:
                final Uri uri = TextExtractionView.TRANSLATE_ICON_URI;
                return TextUtils.isEmpty(((OcrData.BlockInfo) data).toString());
            case 13:
                final String[] event4 = (String[]) data;
                if (event4.length != 0) {
                    final String name = event4[0];
                    if (name != null && !name.isEmpty()) {
                        return true;
                    }
                }
                return false;
            case 14:
                return Boolean.parseBoolean(((String[]) data)[3]);
            // Unlike kinds 6 and 28, an unknown name here throws IllegalArgumentException out of
            // test; known commands pass unless they are SHOOTING_MODE_WELNETIX_VISION.
            case 15:
                final String[] values = (String[]) data;
                final CameraCommand command = CameraCommand.valueOf(values[0]);
                return Boolean.parseBoolean(
                        String.valueOf(
                                command != CameraCommand.SHOOTING_MODE_WELNETIX_VISION
                        )
                );
            case 16:
                final String[] event5 = (String[]) data;
                return Boolean.parseBoolean(event5[1]) || Boolean.parseBoolean(event5[2]);
            // The negation of kind 5, so element 4 of "false", "" or "no" passes.
            case 17:
                final String[] litter = (String[]) data;
                return !Boolean.parseBoolean(litter[4]);
            case 18:
                return ((SpringAnimation) data).isRunning();
            case 19:
                return ((SettingKey) data).getPreferenceKey() != null;
            // A null Integer throws NullPointerException on unboxing; zero passes.
            case 20:
                return ((Integer) data).intValue() >= 0;
            case 21:
                return ((ValueAnimator) data).isRunning();
            // The length is checked first, so arrays with fewer than seven elements return false
            // without reading element 0; ValueConverter kind 28 pads arrays to exactly seven.
            case 26:
                final String[] values1 = (String[]) data;
                return values1.length >= 7 && !values1[0].isEmpty();
            case 27:
                return Objects.nonNull((CameraCommand) data);
            case 28:
                // Accepts exactly two elements whose first is a CameraCommand name; an unknown
                // name is swallowed and yields false.
                final String[] commands = (String[]) data;
                if (commands.length == 2) {
                    final String command2 = commands[0];
                    CameraCommand c = null;
                    try {
                        c = CameraCommand.valueOf(command2);
                    } catch (IllegalArgumentException ignored) {
                    }
                    return c != null;
                }
                return false;
            // Every kind not listed above, including negative ones, lands here and checks that
            // element 1 is non-null and non-empty.
            default:
                final String[] block = (String[]) data;
                final String name2 = block[1];
                return name2 != null && !name2.isEmpty();
        }
    }
}
